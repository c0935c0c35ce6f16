/*
 * Holds two fixed integer ids as public constants.
 */
package app.util;

public final class LayoutResIds {
    public static final int firstLayoutId = 2131558625;
    public static final int secondLayoutId = 2131558626;
}
