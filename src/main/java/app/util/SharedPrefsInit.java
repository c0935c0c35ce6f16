/*
 * Reads the default SharedPreferences on construction and discards the returned object.
 */
package app.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPrefsInit {

    public SharedPrefsInit(Context context) {

        PreferenceManager.getDefaultSharedPreferences(context);

    }

}
