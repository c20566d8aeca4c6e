/*
 * Formats epoch milliseconds with a pattern. A new SimpleDateFormat is built per call, so no
 * formatter is shared between threads.
 */
package com.pelbelia.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {

    /** Today as yyyyMMdd. */
    public static String getCurTimeString3() {
        return getDateToString(System.currentTimeMillis(), "yyyyMMdd");
    }

    public static String getDateToString(long millis, String pattern) {
        // Locale.CHINA fixes digits and names whatever the device language is; the time zone is
        // the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
