/*
 * Builds and shows toasts with a custom view through chained setters. show() inflates a fixed card
 * layout, fills its card with backgroundColor, puts the message in android.R.id.message, turns the
 * text white on dark backgrounds and shows the icon if one is set. showLayout() inflates the
 * caller's layoutRes instead and fills its title and message views. Each setter stores a value and
 * returns this, so settings reach only toasts shown from the same instance.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.core.graphics.ColorUtils;

public class CustomToast {

    /**
     * Per toast: setBackgroundColor on one instance leaves later toasts white.
     */
    private int backgroundColor = Color.WHITE;
    private int duration = Toast.LENGTH_SHORT;
    private Context context;
    private String message, title;
    /**
     * Defaults to 0; showLayout() inflates this id, so setLayoutRes must be called first.
     */
    private int layoutRes;
    private Drawable icon;

    public CustomToast(Context context) {
        this.context = context;
    }

    /**
     * The layout must contain views with the titleView and messageView ids, or setTypeface below
     * throws on a null view.
     */
    private void showLayoutToast(final Context context) {

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final Toast toast = new Toast(context);
        final View layoutView = inflater.inflate(layoutRes, null);

        final TextView titleView = layoutView.findViewById(ViewIdResources.titleView);
        final TextView messageView = layoutView.findViewById(ViewIdResources.messageView);

        titleView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        messageView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));

        // A null message or title leaves the text the layout already has.
        if (message != null) {
            messageView.setText(message + "");

        }

        if (title != null) {
            titleView.setText(title + "");

        }

        // Placed at the top, centred horizontally, 50 pixels down.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 50);
        toast.setView(layoutView);
        toast.setDuration(duration);
        toast.show();

    }

    private Toast buildToast(final Context context, final Drawable icon) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Returns null when the inflater service is unavailable; show() calls show() on this
        // result directly.
        if (inflater == null) {
            return null;
        }

        Toast toast = new Toast(context);

        View toastView = inflater.inflate(LayoutIds.toastLayout, null);

        CardView cardView = toastView.findViewById(ViewIdResources.toastCard);
        cardView.setCardBackgroundColor(backgroundColor);
        AppCompatTextView messageView = toastView.findViewById(android.R.id.message);
        messageView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
        if (message != null) {
            messageView.setText(message);
        }

        // A dark card gets white text; a light one keeps the layout's text colour. Color.BLACK has
        // luminance 0 and switches; Color.WHITE has luminance 1 and does not.
        if (isDarkColor(backgroundColor)) {
            messageView.setTextColor(Color.WHITE);
        }

        toast.setView(toastView);

        // The icon view is made visible only when an icon is given.
        if (icon != null) {
            AppCompatImageView imageIcon = toastView.findViewById(ViewIdResources.toastIcon);
            imageIcon.setVisibility(View.VISIBLE);
            imageIcon.setImageDrawable(icon);
        }

        toast.setDuration(duration);
        return toast;
    }

    private static boolean isDarkColor(int color) {
        // calculateLuminance returns 0..1, so 0.5 splits the range in half.
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    public CustomToast setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public CustomToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public CustomToast setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomToast setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public CustomToast setTitle(String title) {
        this.title = title;
        return this;
    }

    public void show() {
        buildToast(context, icon).show();
    }

    public void showLayout() {
        showLayoutToast(context);
    }
}
