package app.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.u_2;
import androidx.core.widget.d_2;

import com.google.android.material.internal.m_2;

import color.ThemeColors;
import materialres.AttrIds;
import materialres.StyleIds;
import materialres.StyleableIds;
import resources.ResourceLookup;
import theme.ThemeOverlay;

/**
 * Check box that can take a button tint from the CheckBox_buttonTint attribute and, when
 * useThemeColors is set, a tint built from theme colours.
 */
public class ThemeCheckBox extends u_2 {

    /**
     * Rows are matched in order and the first match wins, so each row must stay at the same index
     * as its entry in colors.
     */
    private static final int[][] stateList = new int[][] {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    private static final int defStyleRes = StyleIds.checkBoxDefault;

    private ColorStateList tintList;
    private boolean useThemeColors;

    public ThemeCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, AttrIds.checkBoxStyle);
    }

    public ThemeCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped before super, so the view and every attribute read below use the
        // overlaid theme.
        super(ThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);

        // The wrapped context is read back so attributes and colours resolve against the overlay,
        // not the caller's context.
        context = getContext();

        TypedArray attributes =
                m_2.h(
                        context,
                        attrs,
                        StyleableIds.CheckBox,
                        defStyleAttr,
                        defStyleRes);

        if (attributes.hasValue(StyleableIds.CheckBox_buttonTint)) {
            d_2.c(
                    this,
                    ResourceLookup.getColorStateList(
                            context, attributes,
                            StyleableIds.CheckBox_buttonTint));
        }

        // Only stored here; the theme tint is applied on attach, not in the constructor.
        useThemeColors = attributes.getBoolean(StyleableIds.CheckBox_useThemeColors, false);

        // The TypedArray is recycled after the last read; it must not be used after this line.
        attributes.recycle();
    }

    /**
     * Built once per view and cached; later theme changes do not rebuild it.
     */
    private ColorStateList getMaterialThemeColorsTintList() {

        if (tintList != null) {
            return tintList;
        }

        int colorSurface = ThemeColors.resolve(this, AttrIds.colorActive);
        int colorOnSurface = ThemeColors.resolve(this, AttrIds.colorInactive);
        int colorPrimary = ThemeColors.resolve(this, AttrIds.colorBase);

        int[] colors =
                new int[stateList.length];
        // The third argument is 1 for enabled checked, 0.54 for enabled unchecked and 0.38 for
        // both disabled rows.
        colors[0] = ThemeColors.layer(colorPrimary, colorSurface, 1f);
        colors[1] = ThemeColors.layer(colorPrimary, colorOnSurface, 0.54f);
        colors[2] = ThemeColors.layer(colorPrimary, colorOnSurface, 0.38f);
        colors[3] = ThemeColors.layer(colorPrimary, colorOnSurface, 0.38f);

        tintList =
                new ColorStateList(stateList, colors);

        return tintList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applied only when useThemeColors is set and d_2.b(this) returns null.
        if (useThemeColors && d_2.b(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Passing false hands null to d_2.c; the cached list is kept for later use.
     */
    public void setUseMaterialThemeColors(boolean useThemeColors) {
        this.useThemeColors = useThemeColors;
        d_2.c(
                this,
                useThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
