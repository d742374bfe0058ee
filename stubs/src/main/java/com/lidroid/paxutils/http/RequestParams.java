// Stand-in for xUtils 2 (com.lidroid.paxutils, a renamed copy), not the real one: no registry
// serves it. A small working replacement written from the app's callers, over the served Apache
// HttpClient 4.5 / httpmime 4.5.
package com.lidroid.paxutils.http;

import com.lidroid.paxutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.paxutils.http.client.multipart.MultipartEntity;
import com.lidroid.paxutils.http.client.multipart.content.FileBody;
import com.lidroid.paxutils.http.client.multipart.content.StringBody;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The body of a request: form fields, and files (which make it multipart). */
public class RequestParams {

    private final List<NameValuePair> mBodyParams = new ArrayList<>();
    private final Map<String, File> mFileParams = new LinkedHashMap<>();

    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        if (nameValuePairs != null) {
            mBodyParams.addAll(nameValuePairs);
        }
    }

    public void addBodyParameter(String name, File file) {
        mFileParams.put(name, file);
    }

    /** The request body: multipart/form-data when there are files, else a urlencoded form. */
    public HttpEntity getEntity() {
        if (mFileParams.isEmpty()) {
            return new UrlEncodedFormEntity(mBodyParams, StandardCharsets.UTF_8);
        }
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, StandardCharsets.UTF_8);
        for (NameValuePair pair : mBodyParams) {
            entity.addPart(pair.getName(), new StringBody(pair.getValue()));
        }
        for (Map.Entry<String, File> file : mFileParams.entrySet()) {
            entity.addPart(file.getKey(), new FileBody(file.getValue(), file.getValue().getName(), "application/octet-stream", null));
        }
        return entity;
    }
}
