package com.ta2.security.crypto;

/**
 * Stand-in for the DES decryption of the SDK's config asset. The asset hides the SDK's config
 * from a reader, so this build has no decoder: every input is refused with
 * InvalidDataException, and the config keeps its defaults.
 */
public class DESUtil {

    public static String decrypt(String key, String data) throws InvalidDataException {
        throw new InvalidDataException("no decoder for encrypted config in this build");
    }
}
