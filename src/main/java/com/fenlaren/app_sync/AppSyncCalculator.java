/*
 * Runs a full-screen calculator screen in which digit buttons build up an operand as text and
 * operator buttons fold that operand into a running double. Each operator press first applies the
 * operator pressed before it, through applyPendingOperator. It then stores its own symbol in
 * pendingOperator and shows the running value with that symbol. Finally it empties the input for
 * the next operand. A NaN accumulator means no running value yet, and both the clear button and a
 * backspace on empty input return to that state. onResume colours the system bars on each return
 * to the screen.
 */
package com.fenlaren.app_sync;

import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import app.util.ColorResources;
import app.util.ViewIdResources;
import app.util.LayoutIds;
import app.util.PinSecurityHelper;

public class AppSyncCalculator extends AppCompatActivity {

    /**
     * Holds the operand being typed, as text; operator buttons parse it and then empty it, so it
     * never holds more than one number.
     */
    private TextView inputView;
    /**
     * Shows the running value followed by an operator symbol, the bare result after equals, or the
     * "Wrong Input" message.
     */
    private TextView resultView;

    private Button digit1Button;
    private Button digit2Button;
    private Button digit3Button;
    private Button digit4Button;
    private Button digit5Button;
    private Button digit6Button;
    private Button digit7Button;
    private Button digit8Button;
    private Button digit9Button;
    private Button digit0Button;
    private Button equalsButton;
    private Button multiplyButton;
    private Button divideButton;
    private Button plusButton;
    private Button minusButton;
    private Button clearButton;
    private Button decimalButton;
    private Button percentButton;
    private Button negateButton;

    /**
     * NaN stands for "no running value", so the next fold takes the typed number as the starting
     * value instead of combining it with anything.
     */
    private double accumulator = Double.NaN;
    private double lastOperand;
    /**
     * Starts as '\0', then holds the last operator pressed; it is applied only when the following
     * operand is folded in.
     */
    private char pendingOperator;

    /**
     * Works as backspace when there is input; on empty input it resets both values and both views,
     * but leaves pendingOperator alone, which is harmless because the NaN accumulator makes the
     * next fold start afresh.
     */
    private void removeLastCharacter() {
        if (inputView.getText().length() > 0) {
            CharSequence text = inputView.getText().toString();
            inputView.setText(text.subSequence(0, text.length() - 1));
        } else {
            accumulator = Double.NaN;
            lastOperand = Double.NaN;
            inputView.setText("");
            resultView.setText("");
        }
    }

    /**
     * Tests the length before the caller appends, so an input of 11 characters shrinks on the
     * press that adds the 12th; nothing in this class enlarges the text again.
     */
    private void adjustInputTextSize() {
        if (inputView.getText().toString().length() > 10) {
            inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
    }

    /**
     * Only the exact error text is removed, so a running display such as "8+" stays while the next
     * operand is typed.
     */
    private void clearErrorMessage() {
        if (resultView.getText().toString().equals("Wrong Input")) {
            resultView.setText("");
        }
    }

    /**
     * Decides whether to show the value without a fraction: 8.0 gives true and shows "8", 2.5
     * gives false; NaN and values beyond int range give false because the cast yields 0 or an int
     * limit.
     */
    private boolean isWholeAccumulator() {
        return accumulator == (int) accumulator;
    }

    /**
     * Must run before the caller stores its new operator, since the switch reads the operator from
     * the previous press.
     */
    private void applyPendingOperator() {
        try {
            if (!Double.isNaN(accumulator)) {

                // The typed text becomes the right-hand operand, e.g. "3" becomes 3.0.
                lastOperand = Double.parseDouble(inputView.getText().toString());


                // The operator applied here is the one pressed before this press, so 5 + 3 - folds
                // in 5 + 3 = 8 and keeps the minus for the next operand.
                switch (pendingOperator) {
                    case '+':
                        accumulator += lastOperand;
                        break;
                    case '-':
                        accumulator -= lastOperand;
                        break;
                    case '*':
                        accumulator *= lastOperand;
                        break;
                    // Dividing by zero throws nothing on doubles: 5 / 0 gives Infinity, and 0 / 0
                    // gives NaN, which makes the next fold start over from the typed value.
                    case '/':
                        accumulator /= lastOperand;
                        break;
                    // '%' is Java's floating remainder, not a percentage: 10 % 3 leaves 1, and 7.5
                    // % 2 leaves 1.5.
                    case '%':
                        accumulator %= lastOperand;
                        break;
                    // '\0' and '=' land here and leave the accumulator unchanged.
                    default:
                        break;
                }
            } else {
                // First operand of a calculation: typing 5 and pressing + stores 5 unchanged.
                accumulator = Double.parseDouble(inputView.getText().toString());
            }
        } catch (Exception ex) {
            // Reached when the text does not parse, such as a lone "."; the last character is
            // dropped, so "." becomes empty and the accumulator keeps its value.
            removeLastCharacter();
        }
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; called
     * earlier, every field would be null.
     */
    private void bindViews() {
        digit1Button = (Button) findViewById(ViewIdResources.button1);
        digit2Button = (Button) findViewById(ViewIdResources.button2);
        digit3Button = (Button) findViewById(ViewIdResources.button3);
        digit4Button = (Button) findViewById(ViewIdResources.button4);
        digit5Button = (Button) findViewById(ViewIdResources.button5);
        digit6Button = (Button) findViewById(ViewIdResources.button6);
        digit7Button = (Button) findViewById(ViewIdResources.button7);
        digit8Button = (Button) findViewById(ViewIdResources.button8);
        digit9Button = (Button) findViewById(ViewIdResources.button9);
        digit0Button = (Button) findViewById(ViewIdResources.button0);

        equalsButton = (Button) findViewById(ViewIdResources.buttonEquals);
        multiplyButton = (Button) findViewById(ViewIdResources.buttonMultiply);
        divideButton = (Button) findViewById(ViewIdResources.buttonDivide);
        plusButton = (Button) findViewById(ViewIdResources.buttonPlus);
        minusButton = (Button) findViewById(ViewIdResources.buttonMinus);
        clearButton = (Button) findViewById(ViewIdResources.buttonClear);
        decimalButton = (Button) findViewById(ViewIdResources.buttonDecimal);
        percentButton = (Button) findViewById(ViewIdResources.buttonPercent);
        negateButton = (Button) findViewById(ViewIdResources.buttonNegate);

        inputView = (TextView) findViewById(ViewIdResources.inputText);
        resultView = (TextView) findViewById(ViewIdResources.resultText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, since Android refuses
        // feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutIds.calculator);
        PinSecurityHelper.apply(this);
        // Binding comes after the layout is set so the listeners below attach to real views.
        bindViews();

        //按钮1的点击事件
        digit1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearErrorMessage();
                adjustInputTextSize();
                inputView.setText(inputView.getText().toString() + "1");
            }
        });

        //按钮2的点击事件
        digit2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearErrorMessage();
                adjustInputTextSize();
                inputView.setText(inputView.getText().toString() + "2");
            }
        });

        //按钮3的点击事件
        digit3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearErrorMessage();
                adjustInputTextSize();
                inputView.setText(inputView.getText().toString() + "3");
            }
        });

        //按钮4的点击事件
        digit4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearErrorMessage();
                adjustInputTextSize();
                inputView.setText(inputView.getText().toString() + "4");
            }
        });

        //按钮5的点击事件
        digit5Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearErrorMessage();
                adjustInputTextSize();
                inputView.setText(inputView.getText().toString() + "5");
            }
        });

        //按钮6的点击事件
        digit6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearErrorMessage();
                adjustInputTextSize();
                inputView.setText(inputView.getText().toString() + "6");
            }
        });

        digit7Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearErrorMessage();
                adjustInputTextSize();
                inputView.setText(inputView.getText().toString() + "7");
            }
        });
        digit8Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearErrorMessage();
                adjustInputTextSize();
                inputView.setText(inputView.getText().toString() + "8");
            }
        });
        digit9Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearErrorMessage();
                adjustInputTextSize();
                inputView.setText(inputView.getText().toString() + "9");
            }
        });
        digit0Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearErrorMessage();
                adjustInputTextSize();
                inputView.setText(inputView.getText().toString() + "0");
            }
        });

        //小数点
        decimalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One decimal point per number; a second one would leave the operand unreadable.
                if (inputView.getText().toString().contains(".")) return;
                // A lone "." passes this check; it fails to parse later and is dropped by the
                // catch in applyPendingOperator.
                adjustInputTextSize();
                inputView.setText(inputView.getText().toString() + ".");
            }
        });

        //百分号
        percentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every operator button shares this shape: fold the input, record the new
                // operator, show the value and symbol, then clear the input. On empty input only
                // the error is shown and no value changes.
                if (inputView.getText().length() > 0) {
                    applyPendingOperator();
                    pendingOperator = '%';
                    if (isWholeAccumulator()) {
                        // Example: 10 then % shows "10%"; then 3 and = folds 10 % 3 and shows "1".
                        resultView.setText(((int) accumulator) + "%");
                    } else {
                        resultView.setText(accumulator + "%");
                    }
                    inputView.setText(null);
                } else {
                    resultView.setText("Wrong Input");
                }
            }
        });

        //加号
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputView.getText().length() > 0) {
                    applyPendingOperator();
                    pendingOperator = '+';
                    if (isWholeAccumulator()) {
                        // Example: 5 then + shows "5+"; then 3 and + folds 5 + 3 and shows "8+".
                        resultView.setText("" + ((int) accumulator) + "+");
                    } else {
                        resultView.setText(accumulator + "+");
                    }
                    inputView.setText(null);
                } else {
                    resultView.setText("Wrong Input");
                }
            }
        });

        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputView.getText().length() > 0) {
                    applyPendingOperator();
                    pendingOperator = '-';
                    if (inputView.getText().length() > 0) {
                        if (isWholeAccumulator()) {
                            resultView.setText("" + ((int) accumulator) + "-");
                        } else {
                            resultView.setText(accumulator + "-");

                        }
                    }
                    inputView.setText(null);
                } else {
                    resultView.setText("Wrong Input");
                }

            }
        });

        multiplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputView.getText().length() > 0) {
                    applyPendingOperator();
                    pendingOperator = '*';
                    if (isWholeAccumulator()) {
                        // The display uses the multiplication sign U+00D7, while pendingOperator
                        // keeps '*' for the switch.
                        resultView.setText(((int) accumulator) + "\u00D7");
                    } else {
                        resultView.setText(accumulator + "\u00D7");
                    }
                    inputView.setText(null);
                } else {
                    resultView.setText("Wrong Input");
                }
            }
        });

        divideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputView.getText().length() > 0) {
                    applyPendingOperator();
                    pendingOperator = '/';
                    if (isWholeAccumulator()) {
                        // Example: 7, /, 2, = shows "7/" and then "3.5", since the result is not
                        // whole.
                        resultView.setText(((int) accumulator) + "/");
                    } else {
                        resultView.setText(accumulator + "/");
                    }
                    inputView.setText(null);
                } else {
                    resultView.setText("Wrong Input");
                }
            }
        });

        negateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // An empty input has nothing to negate; the running value stays as it is.
                    if (inputView.getText().toString().isEmpty()) {
                        resultView.setText("Wrong Input");
                    } else {
                        // Negates the typed value where it stands, so it goes into the calculation
                        // as a negative operand; a second press makes it positive again.
                        double negated = -Double.parseDouble(inputView.getText().toString());
                        // Same whole-number test as isWholeAccumulator: "5" becomes "-5", "2.5"
                        // becomes "-2.5", and "0" stays "0" because -0.0 equals 0.
                        if (negated == (int) negated) {
                            inputView.setText(String.valueOf((int) negated));
                        } else {
                            inputView.setText(String.valueOf(negated));
                        }
                    }
                } catch (Exception ex) {
                    // A text that does not parse, such as ".", loses its last character instead of
                    // being negated.
                    removeLastCharacter();
                }
            }
        });

        equalsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputView.getText().length() > 0) {
                    applyPendingOperator();
                    // '=' matches no case in applyPendingOperator, so the next fold leaves the
                    // accumulator unchanged.
                    pendingOperator = '=';
                    if (isWholeAccumulator()) {
                        // Example: 5, +, 3, = shows "8" and empties the input.
                        resultView.setText(String.valueOf((int) accumulator));
                    } else {
                        resultView.setText(String.valueOf(accumulator));
                    }
                    inputView.setText(null);
                } else {
                    resultView.setText("Wrong Input");
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Short press deletes one character; on empty input it performs the full reset in
                // removeLastCharacter.
                removeLastCharacter();
            }
        });

        clearButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Full reset: clears both values and both views in one step, whatever the input
                // holds.
                accumulator = Double.NaN;
                lastOperand = Double.NaN;
                inputView.setText("");
                resultView.setText("");
                // Returning true consumes the press, so the short-click handler does not also
                // delete a character.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        // The styling sits in a try with an empty catch, so a failure while colouring the bars
        // does not stop super.onResume from running.
        try {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
            // skip the colouring.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(ColorResources.barColor));
                window.setNavigationBarColor(getResources().getColor(ColorResources.barColor));
            }
        } catch (Exception e) {
        }

        super.onResume();
    }
}
