/*
 * Describes one upload: a target URL, a map of form fields whose values may be strings or files,
 * and a listener. It is built through remote(url) and the Builder, then passed to ZnUploader.
 */
package com.pingan.common.core.download.upload;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

public class UploadParam {

    private String remoteUrl;

    private HashMap<String, Object> body;

    private UploadListener mListener;

    public UploadParam(String remoteUrl, HashMap<String, Object> body, UploadListener listener) {
        this.remoteUrl = remoteUrl;
        this.body = body;
        this.mListener = listener;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public HashMap<String, Object> getBody() {
        return body;
    }

    public UploadListener getListener() {
        return mListener;
    }

    public static Builder remote(String remoteUrl) {
        return new Builder(remoteUrl);
    }

    public static class Builder {

        private String remoteUrl;

        private HashMap<String, Object> body;

        private UploadListener mListener;


        public Builder(String remoteUrl) {
            this.remoteUrl = remoteUrl;
        }

        /**
         * Creates the map on first use; a repeated key replaces the earlier value, so the order of
         * addBody calls decides which value wins.
         */
        public Builder addBody(String key, Object value) {

            if (body == null) {
                body = new HashMap<>();
            }
            body.put(key, value);
            return this;
        }

        /**
         * Copies every entry of a non-empty map; a null or empty map adds nothing but still
         * creates the body map, so after any addBody call the built body is non-null.
         */
        public Builder addBody(Map<String, String> map) {

            if (body == null) {
                body = new HashMap<>();
            }

            if (!ObjectUtils.isEmpty(map))
                body.putAll(map);

            return this;
        }

        public Builder callback(UploadListener listener) {
            this.mListener = listener;
            return this;
        }

        /**
         * Hands over the builder's own map without copying it.
         */
        public UploadParam build() {
            return new UploadParam(remoteUrl, body, mListener);
        }

    }
}
