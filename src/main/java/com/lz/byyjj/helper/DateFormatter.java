/*
 * Formats a millisecond timestamp with the given SimpleDateFormat pattern in the default locale
 * and time zone.
 */
package com.lz.byyjj.helper;

import java.text.SimpleDateFormat;

public class DateFormatter {
    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(time);
    }
}
