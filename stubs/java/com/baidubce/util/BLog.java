// Part of the working replacement for the BOS object-storage client (not served): switches on the
// client's request log.
package com.baidubce.util;

public class BLog {
    private static volatile boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
