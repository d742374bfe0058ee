/*
 * Describes one download with no setters: source URL, target path, optional extra request headers
 * and an optional progress notifier. Callers build it fluently through remote(url) and the
 * Builder, then hand it to ZnDownloader.download, which passes it to the active backend.
 */
package com.pingan.common.core.download;

import java.util.HashMap;

public class DownloadParam {

    private String remoteUrl;

    private String localPath;

    /**
     * Null when no header was added; the backend then sends only its own headers.
     */
    private HashMap<String, String> headers;

    /**
     * Not checked for null here; the download strategy skips the callback when it is null.
     */
    private DownloadNotifier mNotifier;

    public DownloadParam(String remoteUrl, String localPath, HashMap<String, String> headers, DownloadNotifier notifier) {
        this.remoteUrl = remoteUrl;
        this.localPath = localPath;
        this.headers = headers;
        this.mNotifier = notifier;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public DownloadNotifier getNotifier() {
        return mNotifier;
    }

    public static Builder remote(String url) {
        return new Builder(url);
    }

    public static class Builder {
        private String remoteUrl;

        private String localPath;

        private HashMap<String, String> headers;

        private DownloadNotifier mNotifier;

        public Builder(String url) {
            this.remoteUrl = url;
        }

        public Builder local(String path) {
            this.localPath = path;
            return this;
        }

        public Builder callback(DownloadNotifier notifier) {
            this.mNotifier = notifier;
            return this;
        }

        /**
         * Creates the map on the first call only, so build() leaves headers null if this is never
         * called; a repeated key replaces the earlier value.
         */
        public Builder addHeader(String key, String value){
            if(headers == null){
                headers = new HashMap<>();
            }
            headers.put(key,value);

            return  this;
        }

        /**
         * Passes the builder's own map without copying, so headers added to this builder after
         * build() also show up in the built param.
         */
        public DownloadParam build() {
            return new DownloadParam(remoteUrl, localPath, headers, mNotifier);
        }

    }
}
