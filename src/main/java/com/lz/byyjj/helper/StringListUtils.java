/*
 * Joins a list of strings with a separator and splits text back apart by a regular expression.
 */
package com.lz.byyjj.helper;

import java.util.List;

public class StringListUtils {
    public static String join(List<String> list, String separator) {
        String joined = "";
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // A separator follows every item and the last one is cut off below: [a, b] with
                // ',' gives 'a,b'.
                joined = joined + list.get(i) + separator;
            }
        }
        if (joined.isEmpty()) {
            return joined;
        }
        return joined.substring(0, joined.length() - separator.length());
    }

    public static String[] split(String text, String separator) {
        // String.split treats separator as a regex and drops trailing empty strings.
        return text.split(separator);
    }
}
