package com.pingan.courseserver;

import static com.pingan.courseserver.CourseServer.find;
import static com.pingan.courseserver.CourseServer.kept;
import static com.pingan.courseserver.CourseServer.list;
import static com.pingan.courseserver.CourseServer.map;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The open platform's endpoints (OPEN_PLATFORM_HOST) over data.json's "openPlatform": an H5 app's
 * appId and appKey; a corp page's signature, which the platform computes from the corp's secret
 * (signature = MD5 of "nonceStr=..&secret=..&timeStamp=..&url=..", lower-case hex) and answers as
 * sign_encrypt = MD5(url + signature + signKey), the key the app also holds; and a one-time login
 * code for a known corp. Answers are {errcode, errmsg, ...}; errcode 0 is success.
 */
class OpenPlatformApi {

    private static final String OPEN = "/open-platform/app/";
    private static final int INVALID_CORP = 40013;
    private static final int INVALID_APP = 40001;

    private final CourseServer server;

    OpenPlatformApi(CourseServer server) {
        this.server = server;
    }

    void register() {
        server.open(OPEN + "h5Validate.do", this::validate);
        server.open(OPEN + "config.do", this::config);
        server.api(OPEN + "simulateLogin.do", this::login);
    }

    private Map<String, Object> platform() {
        return map(server.data.get("openPlatform"));
    }

    private Map<String, Object> corp(CourseServer.Call c) {
        return find(list(platform(), "corps"), "corpId", c.param("corpId"));
    }

    private Object validate(CourseServer.Call c) {
        for (Map<String, Object> app : list(platform(), "apps")) {
            if (c.param("appId").equals(app.get("appId")) && c.param("appKey").equals(app.get("appKey"))) {
                return result(0, "ok");
            }
        }
        return result(INVALID_APP, "appId或appKey无效");
    }

    private Object config(CourseServer.Call c) throws Exception {
        Map<String, Object> corp = corp(c);
        if (corp == null) {
            return result(INVALID_CORP, "corpId无效");
        }
        String url = c.param("url");
        String signature = md5("nonceStr=" + c.param("nonceStr") + "&secret=" + corp.get("secret")
                + "&timeStamp=" + c.param("timeStamp") + "&url=" + url);
        Map<String, Object> answer = result(0, "ok");
        answer.put("sign_encrypt", md5(url + signature + platform().get("signKey")));
        return answer;
    }

    /** A code for the calling user in the corp; it is not a number, as the app's client reads a numeric "code" as a failure. */
    private Object login(CourseServer.Call c) {
        Map<String, Object> corp = corp(c);
        if (corp == null) {
            return result(INVALID_CORP, "corpId无效");
        }
        String code = "OP" + UUID.randomUUID().toString().replace("-", "");
        kept(corp, "codes").put(code, c.user.get("umId"));
        Map<String, Object> answer = result(0, "ok");
        answer.put("code", code);
        return answer;
    }

    private static Map<String, Object> result(int errcode, String errmsg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("errcode", errcode);
        answer.put("errmsg", errmsg);
        return answer;
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
