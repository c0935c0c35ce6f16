/*
 * Groups three fixed integer arrays with named index constants for reading them. Several names
 * share a value (startIndex and firstIndex are both 0, middleIndex and secondIndex are both 1), so
 * either name picks the same element. attrsThird has one element, so only index 0 is in range for
 * it.
 */
package app.util;

public final class AttrResIds {
    public static final int[] attrsFirst = new int[]{2130969735, 2130969736, 2130969738, 2130969741};
    public static final int[] attrsSecond = new int[]{2130969737, 2130969739, 2130969742, 2130969743};
    public static final int[] attrsThird = new int[]{2130969740};

    public static final int startIndex = 0;
    public static final int firstIndex = 0;
    public static final int middleIndex = 1;
    public static final int secondIndex = 1;
    public static final int endIndex = 2;
    public static final int thirdIndex = 2;
    public static final int lastIndex = 3;
    public static final int fourthIndex = 3;

    public static final int defaultIndex = 0;
}
