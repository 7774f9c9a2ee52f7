package com.tencent.tmf.core.api;

/**
 * Shark error codes are a category (a multiple of 10000: -50000 is a TCP failure, -550000 a TCP
 * timeout, ...) plus a detail below 10000.
 */
public final class ErrorCodes {

    private ErrorCodes() {
    }

    public static int getCategory(int code) {
        return code / 10000 * 10000;
    }
}
