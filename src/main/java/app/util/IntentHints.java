/*
 * Copies decode hints from an Intent's extras into a map keyed by DecodeHintType. Each hint type's
 * name is looked up as an extra key. Flag hints are stored as TRUE, and other hints are kept only
 * when the extra has the type the hint expects. Three hint types are always skipped.
 */
package app.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

import com.google.zxing.DecodeHintType;

public final class IntentHints {

    private static final String TAG = "d";

    private static final Pattern COMMA = Pattern.compile(",");

    public static Map<DecodeHintType,Object> extractHints(Intent intent) {
        Bundle bundle = intent.getExtras();
        // Returns null, not an empty map, when there are no extras, so callers must handle null.
        if (bundle == null || bundle.isEmpty()) {
            return null;
        }
        Map<DecodeHintType,Object> hints = new EnumMap<>(DecodeHintType.class);

        for (DecodeHintType hintKey : DecodeHintType.values()) {
            if (hintKey == DecodeHintType.CHARACTER_SET ||
                    hintKey == DecodeHintType.NEED_RESULT_POINT_CALLBACK ||
                    hintKey == DecodeHintType.POSSIBLE_FORMATS) {
                // dont support these
                continue;
            }
            String key = hintKey.name();
            if (bundle.containsKey(key)) {
                Object value = null;
                // For a flag hint, the presence of the key is enough; its value is never read, so
                // even a false extra turns the flag on.
                if (hintKey.getValueType().equals(Void.class)) {
                    // Void hints are just flags
                    value = Boolean.TRUE;
                } else {
                    Object bundleValue = bundle.get(key);
                    // A value of the wrong type is logged and dropped instead of failing the whole
                    // extraction.
                    if (hintKey.getValueType().isInstance(bundleValue)) {
                        value = bundleValue;
                    } else {
                        Log.w(TAG, "Ignoring hint " + hintKey + " because it is not assignable from " + bundleValue);
                    }
                }
                if (value != null) {
                    hints.put(hintKey, value);
                }
            }
        }

        Log.i(TAG, "Hints from the Intent: " + hints);
        // Can be empty when extras exist but none match a supported hint name.
        return hints;
    }

}
