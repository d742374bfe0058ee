package com.pingan.courseserver;

import static com.pingan.courseserver.CourseServer.answer;
import static com.pingan.courseserver.CourseServer.body;
import static com.pingan.courseserver.CourseServer.list;
import static com.pingan.courseserver.CourseServer.map;
import static com.pingan.courseserver.CourseServer.ok;
import static com.pingan.courseserver.LearningApi.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

/**
 * The course platform's "Exams and identity" endpoints over data.json's users: an image captcha
 * drawn from a code kept per user name; a one-time code sent to the user's phone on file, which the
 * log prints as an SMS gateway would send it; the identity on file (no OCR: a card picture that
 * decodes reads as that identity); real-name verification against it, which personDetail then
 * shows as verifyStatus "1" (a face picture without colour fails its liveness check);
 * manual-review requests (verifyStatus "2"); and the user's face on file. The stand-in matches no
 * faces: a face check passes when the user has a face on file and the picture decodes.
 */
class IdentityApi {

    static final Logger LOG = Logger.getLogger(CourseServer.class.getName());

    private static final String VERIFY = "/learn/app/clientapi/user/verify/";
    /** The captcha's digits, 3 x 5 cells each, rows from the top. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};
    private static final int CELL = 6;
    /** How far apart a grey pixel's red, green and blue may lie (a JPEG's rounding). */
    private static final int GREY = 8;

    private final CourseServer server;
    /** The captcha last drawn for each user name. */
    private final Map<String, String> captchas = new HashMap<>();
    private final Random random = new Random();

    IdentityApi(CourseServer server) {
        this.server = server;
    }

    void register() {
        server.open("/learn-login/getSafeImgCaptcha.do", this::captcha);
        server.api("/learn-login/sendVerCodeCaptcha.do", this::sendCode);
        server.api("/learn-login/checkOpt.do", this::checkCode);
        server.api(VERIFY + "uploadIdentifyImage.do", this::identify);
        server.api(VERIFY + "idComparison.do", this::compare);
        server.api(VERIFY + "applyArtificialVerify.do", this::review);
        server.api("/learn-login/clientapi/user/uploadFaceImg.do", this::uploadFace);
        server.api("/learn-login/clientapi/user/verifyFace.do", c -> ok(body("code", matches(c, "faceImgBase64") ? 1 : 0)));
        server.api("/learn/app/clientapi/exam/faceRecognition.do", c -> ok(body("isPass", matches(c, "faceImage") ? 1 : 0)));
    }

    /** A PNG of four new digits, kept as the captcha of the user named. */
    private Object captcha(CourseServer.Call c) throws Exception {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(c.param("userName"), code);
        LOG.info("captcha for \"" + c.param("userName") + "\": " + code);
        BufferedImage picture = new BufferedImage((4 * 4 + 1) * CELL, 7 * CELL, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                String glyph = DIGITS[code.charAt(Math.min(3, x / CELL / 4)) - '0'];
                int column = x / CELL % 4 - 1;
                int row = y / CELL - 1;
                boolean ink = column >= 0 && row >= 0 && row < 5 && glyph.charAt(row * 3 + column) == '1';
                picture.setRGB(x, y, ink ? 0x334466 : 0xEEEEEE);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return png.toByteArray();
    }

    /** The captcha drawn for mobilePhone must be the one typed (validate); then a code goes to the user's phone. */
    private Object sendCode(CourseServer.Call c) {
        String captcha = captchas.remove(c.param("mobilePhone"));
        if (captcha == null || !captcha.equalsIgnoreCase(c.param("validate"))) {
            return sent("-13", "图形验证码错误，请重新输入");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        c.user.put("smsCode", code);
        LOG.info("SMS to " + person(c).get("phoneNum") + ": 您的验证码是 " + code);
        return sent("0", "验证码已发送");
    }

    private static Map<String, Object> sent(String returnCode, String message) {
        Map<String, Object> answer = answer(0, message);
        answer.put("returnCode", returnCode);
        return answer;
    }

    /** The user's code, once. */
    private Object checkCode(CourseServer.Call c) {
        if (c.param("otp").isEmpty() || !c.param("otp").equals(c.user.get("smsCode"))) {
            return answer(1, "验证码错误");
        }
        c.user.remove("smsCode");
        return answer(0, "");
    }

    private Object identify(CourseServer.Call c) {
        Map<String, Object> identity = map(c.user.get("identity"));
        Map<String, Object> body = new LinkedHashMap<>();
        if (image(c.param("identifyImgBase64")) == null || identity.isEmpty()) {
            body.put("code", "2340300");
            body.put("message", "无法识别证件");
            return ok(body);
        }
        body.put("code", "2300000");
        body.put("message", "");
        body.put("name", identity.get("name"));
        body.put("nationalId", identity.get("nationalId"));
        body.put("identifyImgPath", "/identity/" + c.user.get("umId") + ".jpg");
        return ok(body);
    }

    /**
     * 2340500 when the face does not decode or fails liveness (a picture without colour), 2340100 when
     * name or id differ from the identity, else verified.
     */
    private Object compare(CourseServer.Call c) {
        Map<String, Object> identity = map(c.user.get("identity"));
        BufferedImage face = image(c.param("faceImgBase64"));
        String code;
        if (face == null || grey(face)) {
            code = "2340500";
        } else if (!c.param("name").trim().equals(identity.get("name"))
                || !c.param("nationalId").trim().equalsIgnoreCase(String.valueOf(identity.get("nationalId")))) {
            code = "2340100";
        } else {
            code = "2300000";
            keepFace(c, c.param("faceImgBase64"));
            person(c).put("verifyStatus", "1");
        }
        return ok(body("code", code));
    }

    /**
     * The liveness rule: a picture in which no pixel's red, green and blue lie more than GREY apart
     * has no colour, as a black-and-white print held to the camera; a live face has some.
     */
    private static boolean grey(BufferedImage picture) {
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                int rgb = picture.getRGB(x, y);
                int r = rgb >> 16 & 0xFF;
                int g = rgb >> 8 & 0xFF;
                int b = rgb & 0xFF;
                if (Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b)) > GREY) {
                    return false;
                }
            }
        }
        return true;
    }

    private Object review(CourseServer.Call c) {
        Map<String, Object> request = new LinkedHashMap<>();
        for (String key : new String[]{"realName", "nationalId", "identifyImgPath"}) {
            request.put(key, c.param(key));
        }
        request.put("faceImage", image(c.param("faceImgBase64")) != null);
        list(c.user, "reviews").add(request);
        person(c).put("verifyStatus", "2");
        return ok(new LinkedHashMap<>());
    }

    private Object uploadFace(CourseServer.Call c) {
        boolean kept = image(c.param("faceImgBase64")) != null;
        if (kept) {
            keepFace(c, c.param("faceImgBase64"));
        }
        Map<String, Object> answer = kept ? answer(0, "") : answer(1, "人脸图片无效");
        answer.put("data", kept);
        return answer;
    }

    private static void keepFace(CourseServer.Call c, String base64) {
        c.user.put("face", base64);
        person(c).put("faceImgUploaded", true);
    }

    /** A face on file (data.json's path, or the last one uploaded) and a picture that decodes. */
    private static boolean matches(CourseServer.Call c, String param) {
        return c.user.get("face") != null && image(c.param(param)) != null;
    }

    private static Map<String, Object> person(CourseServer.Call c) {
        return map(c.user.get("person"));
    }
}
