// Stand-in for xUtils 2 (com.lidroid.paxutils, a renamed copy), not the real one: no registry
// serves it. A small working replacement written from the app's callers, over the served Apache
// HttpClient 4.5 / httpmime 4.5.
package com.lidroid.paxutils.http.client.multipart.content;

import org.apache.http.entity.ContentType;

import java.nio.charset.StandardCharsets;

/** A text part, text/plain in UTF-8. */
public class StringBody extends org.apache.http.entity.mime.content.StringBody implements ContentBody {

    public StringBody(String text) {
        super(text, ContentType.create("text/plain", StandardCharsets.UTF_8));
    }
}
