/*
 * Drawable resource ids held as fixed numbers; BottomSheetHelper uses sheetBackground.
 */
package app.util;

public final class DrawableRes {

    public static final int iconDrawable = 2131230833;

    public static final int sheetBackground = 2131230972;

}
