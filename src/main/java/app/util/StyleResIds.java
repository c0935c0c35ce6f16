/*
 * Holds three fixed integer ids as public constants.
 */
package app.util;

public final class StyleResIds {
    public static final int firstStyleId = 2131886243;
    public static final int secondStyleId = 2131886244;
    public static final int thirdStyleId = 2131886245;
}
