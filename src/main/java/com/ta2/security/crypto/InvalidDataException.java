package com.ta2.security.crypto;

/**
 * Thrown when data cannot be decrypted.
 */
public class InvalidDataException extends Exception {

    public InvalidDataException(String message) {
        super(message);
    }
}
