// Stands for OkHttp 4's okhttp3.internal.Util (e8.Internal only; the project's OkHttp 3 has intersect with another parameter order), reduced to intersect.
package e8;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Util {
    // The elements of first that match an element of second under comparator, in first's order
    public static String[] intersect(String[] first, String[] second, Comparator<? super String> comparator) {
        List<String> result = new ArrayList<>();
        for (String a : first) {
            for (String b : second) {
                if (comparator.compare(a, b) == 0) {
                    result.add(a);
                    break;
                }
            }
        }
        return result.toArray(new String[0]);
    }
}
