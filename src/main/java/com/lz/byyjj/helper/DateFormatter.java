package com.lz.byyjj.helper;

import java.text.SimpleDateFormat;

public class DateFormatter {
    public static String formatDate(long j, String str) {
        return new SimpleDateFormat(str).format(Long.valueOf(j));
    }
}
