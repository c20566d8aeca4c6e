/*
 * Formats counts for display and parses integers leniently.
 */
package com.pelbelia.common.utils;

public class StringUtil {

    /** A popularity count: 9999 as is, 12345 as 1.2万. */
    public static String transferRenQiFormat(int hot) {
        if (hot < 10000) {
            return String.valueOf(hot);
        }
        // One decimal place in the CHINA locale, rounded: 19999 gives "2.0万".
        return String.format(java.util.Locale.CHINA, "%.1f万", hot / 10000f);
    }

    public static int parseString2Int(String s, int defaultValue) {
        try {
            // The text is trimmed first, so " 42 " gives 42. Null, empty, non-numeric or
            // overflowing text gives the default.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static int parseString2Int(String s) {
        return parseString2Int(s, 0);
    }
}
