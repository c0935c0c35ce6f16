/*
 * A checkbox that takes the Material checkbox style through a theme overlay and can tint its
 * button from theme colours. The constructor wraps the context and reads an explicit buttonTint
 * and the useMaterialThemeColors flag. When the view is attached with that flag on and no tint
 * set, it builds a four-state tint list from colorControlActivated, colorOnSurface and
 * colorSurface, cached per instance. setUseMaterialThemeColors switches between that cached list
 * and no tint.
 */
package app.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class ThemeCheckBox extends AppCompatCheckBox {

    /**
     * Rows match indexes 0..3 of the colors array built below. ColorStateList takes the first row
     * whose states all match, and a negated id means that state must be absent.
     */
    private static final int[][] stateList = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    private static final int defStyleRes = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

    private ColorStateList tintList;
    private boolean useThemeColors;

    public ThemeCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    public ThemeCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);

        // Reassigned to the overlay-wrapped context held by the view, so attributes and later
        // colour lookups resolve against the overlay theme.
        context = getContext();

        TypedArray attributes =
                ThemeEnforcement.obtainStyledAttributes(
                        context,
                        attrs,
                        R.styleable.MaterialCheckBox,
                        defStyleAttr,
                        defStyleRes);

        // An explicit buttonTint set here is non-null, so onAttachedToWindow leaves it in place
        // even with useMaterialThemeColors on.
        if (attributes.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(
                    this,
                    MaterialResources.getColorStateList(
                            context, attributes,
                            R.styleable.MaterialCheckBox_buttonTint));
        }

        useThemeColors = attributes.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);

        // Recycled after the last read; the TypedArray must not be used after this.
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {

        // Built on first use only; later calls return the same list without reading the theme
        // again.
        if (tintList != null) {
            return tintList;
        }

        int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
        int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
        int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);

        int[] colors =
                new int[stateList.length];
        // Each colour is a theme colour at the given alpha layered over colorSurface. Enabled and
        // checked uses colorControlActivated at full alpha, and enabled and unchecked uses
        // colorOnSurface at medium alpha. Both disabled rows get the same colorOnSurface at
        // disabled alpha, so checked state does not show when disabled.
        colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, MaterialColors.ALPHA_FULL);
        colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, MaterialColors.ALPHA_MEDIUM);
        colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, MaterialColors.ALPHA_DISABLED);
        colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, MaterialColors.ALPHA_DISABLED);

        tintList =
                new ColorStateList(stateList, colors);

        return tintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applied only when useThemeColors is set and no button tint list is set yet.
        if (useThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false clears the button tint list; the cached list is kept for later use.
     */
    public void setUseMaterialThemeColors(boolean useThemeColors) {
        this.useThemeColors = useThemeColors;
        CompoundButtonCompat.setButtonTintList(
                this,
                useThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
