package com.pingan.common.core.http.core.exception;

import java.io.IOException;

/**
 * The device has no connected network, so the request was not sent.
 */
public class ConnectionException extends IOException {

    /**
     * Extends IOException, so code that catches I/O failures also catches this one.
     */
    public ConnectionException() {
        super("no network connection");
    }
}
