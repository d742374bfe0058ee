package com.pingan.common.core.http.core.exception;

import java.io.IOException;

/**
 * The server answered with an HTTP status outside 2xx.
 */
public class StatusCodeException extends IOException {
    private final int code;

    public StatusCodeException(int code, String message) {
        // The message reads like "404 Not Found"; getCode returns the number on its own.
        super(code + " " + message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
