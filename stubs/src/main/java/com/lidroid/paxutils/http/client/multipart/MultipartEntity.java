// Stand-in for xUtils 2 (com.lidroid.paxutils, a renamed copy), not the real one: no registry
// serves it. A small working replacement written from the app's callers, over the served Apache
// HttpClient 4.5 / httpmime 4.5.
package com.lidroid.paxutils.http.client.multipart;

import java.nio.charset.Charset;

/** A multipart/form-data body (an HttpEntity); parts are added with addPart(name, ContentBody). */
@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

    public MultipartEntity() {
        super();
    }

    public MultipartEntity(HttpMultipartMode mode) {
        super(mode.mime);
    }

    public MultipartEntity(HttpMultipartMode mode, String boundary, Charset charset) {
        super(mode.mime, boundary, charset);
    }
}
