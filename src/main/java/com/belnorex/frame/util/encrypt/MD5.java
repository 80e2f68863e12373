/*
 * Gives hex MD5 digests and the raw text that request signs are built from.
 */
package com.belnorex.frame.util.encrypt;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /** The app's signing key; the server signs with the same key. */
    private static final String SIGN_KEY = "belnorex-sign-2016";

    public static String getMessageDigest(byte[] bytes) {
        try {
            // BigInteger drops leading zero bytes and %032x pads the number back to 32 digits, so
            // a digest whose first byte is 0x0a still prints starting with 0a.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5Password(String password) {
        return getMessageDigest(password.getBytes(StandardCharsets.UTF_8));
    }

    public static String getSign(String phone, String randStr, long time, int ccode) {
        // Only concatenates the parts; AppTest shows that the sign sent is the uppercase MD5 hex
        // of this text.
        return phone + randStr + time + ccode + SIGN_KEY;
    }
}
