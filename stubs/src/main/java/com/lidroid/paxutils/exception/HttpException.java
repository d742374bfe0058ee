// Stand-in for xUtils 2 (com.lidroid.paxutils, a renamed copy), not the real one: no registry
// serves it. A small working replacement written from the app's callers, over the served Apache
// HttpClient 4.5 / httpmime 4.5.
package com.lidroid.paxutils.exception;

/** A failed request: an HTTP status of 300 or more, or no response. */
public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
