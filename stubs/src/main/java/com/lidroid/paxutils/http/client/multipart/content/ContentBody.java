// Stand-in for xUtils 2 (com.lidroid.paxutils, a renamed copy), not the real one: no registry
// serves it. A small working replacement written from the app's callers, over the served Apache
// HttpClient 4.5 / httpmime 4.5.
package com.lidroid.paxutils.http.client.multipart.content;

/** One part of a multipart body. */
public interface ContentBody extends org.apache.http.entity.mime.content.ContentBody {
}
