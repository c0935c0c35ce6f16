/*
 * Holds one Context in a public static field that any caller may assign or read.
 */
package app.util;

import android.content.Context;

public class ActivityRegistry {
    public static Context appContext;

}
