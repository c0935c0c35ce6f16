/*
 * Colour resource ids as constants: two fixed numbers and one read from R.
 */
package app.util;

import com.mt.classystockmanagementapp.R;

public final class ColorResources {

    public static final int toastColor = 2131099713;

    public static final int accentColor = 2131099715;

    public static final int barColor = R.color.colorPrimaryDark;

}
