/*
 * Computes MD5 digests as lower-case hex; the string overload encodes its input as UTF-8 and hands
 * the bytes to the byte overload.
 */
package com.ta2.security.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex, used for request signs and the bundle signature.
 */
public class MD5Util {

    public static String md5(String raw) {
        return md5(raw.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so "%02x" prints
                // "ff" and each of the 16 digest bytes gives exactly two characters, 32 in all.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
