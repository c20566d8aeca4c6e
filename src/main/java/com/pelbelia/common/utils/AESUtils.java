/*
 * Decrypts Base64 text with AES in ECB mode without padding, shaping the key through ArrayUtils
 * and trimming the result the same way. Any failure is logged and turned into an empty string.
 */
package com.pelbelia.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES without padding: the key is cut or zero-filled to 16 bytes, the text zero-filled to whole
 * blocks before encryption, and the data travels as Base64.
 */
public class AESUtils {

    /** The plain text, or "" when the data is no Base64 of whole blocks. */
    public static String decrypt(String data, String key) {
        try {
            // Appending 16 zero bytes lets even a short key fill the 16 bytes that noPadding is
            // asked for; for example, a 5-byte key becomes 21 bytes before that call.
            byte[] keyBytes = ArrayUtils.noPadding(ArrayUtils.concat(key.getBytes(StandardCharsets.UTF_8), new byte[16]), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            // Without padding, the decoded data must be a whole number of 16-byte blocks;
            // otherwise doFinal throws and the catch returns an empty string. A null result from
            // noPadding also gives an empty string.
            byte[] plain = ArrayUtils.noPadding(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), 0);
            return plain == null ? "" : new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            L.e("AESUtils", "decrypt failed: " + e);
            return "";
        }
    }
}
