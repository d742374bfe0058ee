package com.pingan.module.course_detail.openplatform.http;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.env.EnvConstants;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.HttpRequest;
import com.pingan.jar.utils.http.HttpRequestParam;

import java.util.Map;

/**
 * 开放平台模拟登录: posts {"corpId":…} to the open platform and hands the raw answer
 * (an {@link OPLoginResponse}) to the listener as the packet's result.
 */
public class OPLoginHttpClient {

    /**
     * Appended to the open platform host of the active environment.
     */
    private static final String PATH = "/open-platform/app/simulateLogin.do";

    public void request(BaseHttpController.HttpListener listener, String jsonBody) {
        HttpRequest request = new HttpRequest(listener, createParam(PATH, jsonBody));
        request.run();
    }

    /**
     * POST to the open platform host; each member of the JSON body is one form field, a
     * non-string member is sent as its JSON text.
     */
    static HttpRequestParam createParam(String path, String jsonBody) {
        HttpRequestParam param = new HttpRequestParam();
        param.setUrl(EnvConfig.getConfig(EnvConstants.KEY_OPEN_PLATFORM_HOST) + path);
        param.setMethod(HttpRequestParam.METHOD_POST);
        // The body must be a JSON object; other text throws here, and nothing in this method
        // catches it.
        JsonObject body = new JsonParser().parse(jsonBody).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            JsonElement value = entry.getValue();
            // A null member is left out, not sent as the text "null".
            if (value.isJsonNull()) {
                continue;
            }
            // {"corpId":"c1","n":2,"list":["a"]} gives the fields corpId=c1, n=2 and list=["a"].
            param.addBodyParameter(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return param;
    }

    public static class OPLoginResponse {
        private int errcode;
        private String errmsg;
        private String code;

        public boolean isSuccess() {
            return errcode == 0;
        }

        public String getCode() {
            return code;
        }

        public int getErrcode() {
            return errcode;
        }

        public String getErrmsg() {
            return errmsg;
        }
    }
}
