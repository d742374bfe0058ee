package com.pingan.common.core.http.core.exception;

import java.io.IOException;

/**
 * A response whose code is one of {@link ErrorCode#sServerApiError}; the message is the server's
 * own text.
 */
public class ZNApiException extends IOException {
    private final int code;

    public ZNApiException(int code, String message) {
        // The message holds only the server's text; the code is read through getCode.
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
