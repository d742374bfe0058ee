// Stand-in for xUtils 2 (com.lidroid.paxutils, a renamed copy), not the real one: no registry
// serves it. A small working replacement written from the app's callers, over the served Apache
// HttpClient 4.5 / httpmime 4.5.
package com.lidroid.paxutils.http.client.multipart;

public enum HttpMultipartMode {
    /** what browsers send: only Content-Disposition headers, with the file name */
    BROWSER_COMPATIBLE(org.apache.http.entity.mime.HttpMultipartMode.BROWSER_COMPATIBLE);

    final org.apache.http.entity.mime.HttpMultipartMode mime;

    HttpMultipartMode(org.apache.http.entity.mime.HttpMultipartMode mime) {
        this.mime = mime;
    }
}
