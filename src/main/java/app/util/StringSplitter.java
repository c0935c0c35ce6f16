/*
 * Splits a string by a regex and returns the first piece when part is 1, else the second.
 */
package app.util;

public class StringSplitter {

    public static String splitPart(String value, String regex, int part) {

        final String[] split = ("" + value).split(regex);
        final String first = split[0];
        // Needs at least one match of regex; with none, split has one element and this index
        // throws.
        final String second = split[1];

        if (part == 1) {
            return first;

        } else {

            return second;
        }

    }

}
