/*
 * Holds four fixed integer ids as public constants, with no behavior.
 */
package app.util;

public final class ColorResIds {
    public static final int firstColorId = 2131100307;
    public static final int secondColorId = 2131100308;
    public static final int thirdColorId = 2131100311;
    public static final int fourthColorId = 2131100312;
}
