/*
 * Posts a page's domain check to the open platform and hands the raw answer to the listener. A
 * caller fills a ConfigRequestModel, turns it into a JSON string and passes it to request(). It
 * reads the outcome from a ConfigResponseModel through isSuccess() and the encrypted signature.
 */
package com.pingan.module.course_detail.openplatform.http;

import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.HttpRequest;

/**
 * 域名合法性校验 (znConfig): posts the page url, corpId, nonce, time stamp and API list to the open
 * platform, which answers a {@link ConfigResponseModel} with the signature it expects, encrypted.
 */
public class ZNConfigHttpClient {

    private static final String PATH = "/open-platform/app/config.do";

    public void request(BaseHttpController.HttpListener listener, String jsonBody) {
        // createParam from OPLoginHttpClient builds the form: each non-null JSON member becomes
        // one field. The jsApiList array is not a primitive, so it is sent as its JSON text, e.g.
        // ["a","b"].
        HttpRequest request = new HttpRequest(listener, OPLoginHttpClient.createParam(PATH, jsonBody));
        request.run();
    }

    public static class ConfigRequestModel {
        private String url;
        private String corpId;
        private String[] jsApiList;
        private String nonceStr;
        private int timeStamp;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCorpId(String corpId) {
            this.corpId = corpId;
        }

        public void setJsApiList(String[] jsApiList) {
            this.jsApiList = jsApiList;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setTimeStamp(int timeStamp) {
            this.timeStamp = timeStamp;
        }
    }

    public static class ConfigResponseModel {
        private int errcode;
        private String errmsg;
        private String sign_encrypt;

        /**
         * Only errcode 0 counts as success. In that case getSign_encrypt holds the server's
         * signature; otherwise errcode and errmsg say why.
         */
        public boolean isSuccess() {
            return errcode == 0;
        }

        public String getSign_encrypt() {
            return sign_encrypt;
        }

        public int getErrcode() {
            return errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }
    }
}
