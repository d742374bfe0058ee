/*
 * Recovers form fields from an already built multipart body as a name-to-value map. It serializes
 * the whole body to text and collects field names from the Content-Disposition lines in order. It
 * then walks the parts and reads the value of each multipart/form-data part, pairing the i-th part
 * with the i-th name. Any exception is logged, and the map built so far is returned.
 */
package com.pingan.common.core.http.util;

import com.pingan.common.core.log.ZNLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import paokhttp3.MediaType;
import paokhttp3.MultipartBody;
import paokhttp3.RequestBody;

import paokio.Buffer;

/**
 * 获取接口请求参数
 */
public class MultipartBodyUtil {

    public static HashMap<String, String> getApiParams(MultipartBody multipartBody) {
        HashMap<String, String> map = new HashMap<>();
        try {
            Buffer buffer = new Buffer();
            multipartBody.writeTo(buffer);

            String s1 = buffer.readUtf8();

            // Each name is taken by stripping the header prefix, quotes and carriage return, so a
            // line reading Content-Disposition: form-data; name="uid" yields uid. The index
            // pairing below relies on one such line per part, in part order.
            String[] strs = s1.split("\n");
            List<String> strKey = new ArrayList<>();
            for (String str : strs) {
                if (str.contains("Content-Disposition")) {
                    String s = str.replace("Content-Disposition: form-data; name=", "")
                            .replace("\"", "")
                            .replace("\r", "");
                    strKey.add(s);
                }
            }

            List<MultipartBody.Part> parts = multipartBody.parts();
            for (int i = 0; i < parts.size(); i++) {

                RequestBody requestBody = parts.get(i).body();
                MediaType mediaType = requestBody.contentType();
                // A part without a content type ends the scan, returning only the fields read
                // before it.
                if (mediaType == null) {
                    return map;
                }

                // Only bodies typed multipart/form-data are read, the type createBodyFromString
                // gives text parts; parts with any other type, such as files, are skipped.
                if ("multipart".equals(mediaType.type()) && "form-data".equals(mediaType.subtype())) {
                    Buffer buffer2 = new Buffer();
                    requestBody.writeTo(buffer2);
                    String value = buffer2.readUtf8();
                    map.put(strKey.get(i), value);
                }

            }
        } catch (Exception e) {
            ZNLog.printStacktrace(e);
        }
        return map;
    }
}
