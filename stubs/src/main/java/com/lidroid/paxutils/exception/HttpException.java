// Stand-in for xUtils 2 (com.lidroid.paxutils, a renamed copy), not the real one: no registry
// serves it. A small working replacement written from the app's callers, over the served Apache
// HttpClient 4.5 / httpmime 4.5.
package com.lidroid.paxutils.exception;

/** A failed request; exceptionCode is the HTTP status, or 0 when no response came. */
public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
