/*
 * Serialises any object to a JSON string with a default Gson.
 */
package app.util;

import com.google.gson.Gson;

public class JsonHelper {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

}
