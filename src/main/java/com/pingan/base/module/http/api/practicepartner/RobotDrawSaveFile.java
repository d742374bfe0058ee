/*
 * Uploads one drawing-step audio recording as a multipart POST. The text parameters go through
 * getRequestBodyMap, and the file at the given path goes as an "audioFile" part. build() derives a
 * client from the shared OkHttp client with 30-second connect, read and write timeouts for this
 * upload, then calls the multipart Api.of. The reply is a plain ZNResp with no typed payload.
 */
package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import paokhttp3.MediaType;
import paokhttp3.MultipartBody;
import paokhttp3.RequestBody;

import paretrofit2.http.Headers;
import paretrofit2.http.Multipart;
import paretrofit2.http.POST;
import paretrofit2.http.Part;
import paretrofit2.http.PartMap;
import paretrofit2.http.Url;

public class RobotDrawSaveFile extends ZNApi<ZNResp> {

    /**
     * These three strings are the text parameters; audioTime is passed as a string, not a number.
     */
    @ApiParam
    private String drawExtId;
    @ApiParam
    private String idMlnItrainQuestionRecord;
    @ApiParam
    private String audioTime;

    private String path;

    public RobotDrawSaveFile(String drawExtId, String idMlnItrainQuestionRecord, String audioTime, String path) {
        this.drawExtId = drawExtId;
        this.idMlnItrainQuestionRecord = idMlnItrainQuestionRecord;
        this.audioTime = audioTime;
        this.path = path;
    }

    @Override
    public Flowable<ZNResp> build() {
        // newBuilder copies the shared client's settings into a new client, so the 30-second
        // timeouts apply only to this call and the shared client is left unchanged.
        return createApiCustomClient(Api.class,
                HttpCore.getInstance().getOkHttpClient().newBuilder().connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS).build())
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/irobot/saveFile.do"), getRequestBodyMap(), prepareFilePart("audioFile", path));
    }

    /**
     * The file is not checked here. RequestBody.create with a File reads it only when the body is
     * written, so a missing file fails during the upload. The media type is always audio/mp3,
     * whatever the extension.
     */
    private MultipartBody.Part prepareFilePart(String partName, String filePath) {
        File file = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("audio/mp3"), file);

        // The form filename is the last path segment; for example, "/tmp/rec1.mp3" is sent as
        // "rec1.mp3".
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }


    public interface Api {
        @POST
        @Headers("Accept-Encoding:gzip")
        @Multipart
        Flowable<ZNResp> of(@Url String url, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);
    }

}
