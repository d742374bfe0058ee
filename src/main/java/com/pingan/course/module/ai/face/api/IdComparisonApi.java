/*
 * Describes a form-encoded POST to idComparison.do on SERVER_HOST carrying a national id, a name,
 * a base64 face image and an identify image path. The constructor also fills in the device model
 * from Build.MODEL and the fixed image type "JPG". The response code arrives as a string, and
 * Entity.getCode turns it into an int that can be compared with the CODE_ constants.
 */
package com.pingan.course.module.ai.face.api;

import android.os.Build;

import com.pingan.base.util.NumberUtil;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import paretrofit2.http.FieldMap;
import paretrofit2.http.FormUrlEncoded;
import paretrofit2.http.Headers;
import paretrofit2.http.POST;
import paretrofit2.http.Url;

public class IdComparisonApi extends ZNApi<GenericResp<IdComparisonApi.Entity>> {

    /**
     * Integer result codes meant for comparison with Entity.getCode(), not with the raw string
     * code.
     */
    public static final int CODE_SUCCESS = 23000;
    public static final int CODE_INFO_FAIL = 23401;
    public static final int CODE_FACE_FAIL = 23402;
    public static final int CODE_PIC_FAIL = 23403;
    public static final int CODE_ALIVE_FAIL = 23404;
    public static final int CODE_BG_FAIL = 23405;

    @ApiParam
    private String nationalId;
    @ApiParam
    private String name;
    @ApiParam
    private String faceImgBase64;
    @ApiParam
    String phoneModel;
    @ApiParam
    private String faceImgType;
    @ApiParam
    String identifyImgPath;

    public IdComparisonApi(String nationalId, String name, String faceImgBase64, String identifyImgPath) {
        this.nationalId = nationalId;
        this.name = name;
        this.faceImgBase64 = faceImgBase64;
        // Read at construction, so each request reports the device it was built on.
        this.phoneModel = Build.MODEL;
        this.faceImgType = "JPG";
        this.identifyImgPath = identifyImgPath;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/user/verify/idComparison.do"), getRequestMap());
    }

    public interface Api {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> requestMap);
    }

    public static class Entity {
        private String code;

        /**
         * A code longer than three characters loses its last two characters before parsing. For
         * example, "2300001" has length 7, becomes "23000" and matches CODE_SUCCESS. A code of
         * three characters or fewer, such as "1", is parsed whole. code must be non-null, since
         * length() is called on it first.
         */
        public int getCode() {
            if (code.length() > 1 && code.length() > 3) {
                return NumberUtil.toInt(code.substring(0, code.length() - 2));
            }
            return NumberUtil.toInt(code);
        }

        private String message;

        public String getMsg() {
            return message;
        }
    }
}
