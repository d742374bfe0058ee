// Stand-in for xUtils 2 (com.lidroid.paxutils, a renamed copy), not the real one: no registry
// serves it. A small working replacement written from the app's callers, over the served Apache
// HttpClient 4.5 / httpmime 4.5.
package com.lidroid.paxutils.http.client;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

/** A request of any method that may carry a body. */
public class HttpRequest extends HttpEntityEnclosingRequestBase {

    public enum HttpMethod {
        GET, POST, PUT, HEAD, DELETE
    }

    private final HttpMethod mMethod;

    public HttpRequest(HttpMethod method, String uri) {
        mMethod = method;
        setURI(URI.create(uri));
    }

    @Override
    public String getMethod() {
        return mMethod.name();
    }
}
