// Stand-in for xUtils 2 (com.lidroid.paxutils, a renamed copy), not the real one: no registry
// serves it. A small working replacement written from the app's callers, over the served Apache
// HttpClient 4.5 / httpmime 4.5.
package com.lidroid.paxutils.http;

/** A successful response: its status code and its body. */
public final class ResponseInfo<T> {

    public final int statusCode;
    public final T result;

    public ResponseInfo(int statusCode, T result) {
        this.statusCode = statusCode;
        this.result = result;
    }
}
