package com.oblatix.simulatorgame.puzzle;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes text reversibly, as Base64 of its UTF-8 bytes, for the account id in the support mail.
 */
public class EncodeAndDecode {

    public static String Encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
