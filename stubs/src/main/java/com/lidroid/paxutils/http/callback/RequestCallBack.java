// Stand-in for xUtils 2 (com.lidroid.paxutils, a renamed copy), not the real one: no registry
// serves it. A small working replacement written from the app's callers, over the served Apache
// HttpClient 4.5 / httpmime 4.5.
package com.lidroid.paxutils.http.callback;

import com.lidroid.paxutils.exception.HttpException;
import com.lidroid.paxutils.http.ResponseInfo;

/** The result of HttpUtils.send, on the main thread. */
public abstract class RequestCallBack<T> {

    public void onStart() {
    }

    /** Progress of the upload (isUploading) or download, in bytes. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
