/*
 * Byte array helpers that join two arrays, or trim one to a fixed length or past its trailing zero
 * bytes.
 */
package com.pelbelia.common.utils;

public class ArrayUtils {

    public static byte[] concat(byte[] a, byte[] b) {
        if (a == null || b == null) {
            return null;
        }

        // For inputs of lengths 2 and 3, the result has length 5, and b starts at index 2.
        byte[] c = new byte[a.length + b.length];
        System.arraycopy(a, 0, c, 0, a.length);
        System.arraycopy(b, 0, c, a.length, b.length);

        return c;
    }

    public static byte[] noPadding(byte[] input, int length) {
        if (input == null) {
            return null;
        }

        byte[] temp;
        if (length > 0) {
            if (input.length > length) {
                temp = new byte[length];
                System.arraycopy(input, 0, temp, 0, length);
            } else {
                // An input no longer than length is returned as the same array, not a copy.
                temp = input;
            }
        } else {
            // Without a positive length, trailing zero bytes are stripped: {1,2,0,0} gives {1,2}.
            // Input with no nonzero byte, including an empty array, gives null.
            int index = paddingIndex(input);
            temp = null;
            if (index > 0) {
                temp = new byte[index];
                System.arraycopy(input, 0, temp, 0, index);
            }
        }
        return temp;
    }

    private static int paddingIndex(byte[] input) {
        for (int i = input.length - 1; i >= 0; i--) {
            if (input[i] != '\0') {
                return i + 1;
            }
        }
        return -1;
    }
}
