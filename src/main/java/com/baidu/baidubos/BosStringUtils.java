/*
 * Builds parts of object keys: a time-plus-random name prefix and a path's extension.
 */
package com.baidu.baidubos;

import android.text.TextUtils;

import java.util.Random;

public class BosStringUtils {

    public static String generateFileName2() {
        // Digits are joined without a separator; for example, millis 1000 and random 7 give
        // "android_10007".
        return "android_" + System.currentTimeMillis() + new Random().nextInt(9999);
    }

    /**
     * Returns the part from the last dot on: "x.tar.gz" gives ".gz", no dot gives "", and null or
     * empty gives null.
     */
    public static String lastName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (filePath.lastIndexOf(".") == -1){
            return "";
        }
        return filePath.substring(filePath.lastIndexOf("."));
    }
}
