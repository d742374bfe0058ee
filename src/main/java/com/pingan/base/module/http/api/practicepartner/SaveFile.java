/*
 * Uploads the audio answer to one question of a study record as a multipart POST. questionId,
 * studyRecordId and audioTime go as text parts from getRequestBodyMap, and the file at path is
 * attached as "audioFile". build() uses a copy of the shared client with 30-second timeouts. The
 * structure matches RobotDrawSaveFile; only the parameters and the endpoint path differ.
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

public class SaveFile extends ZNApi<ZNResp> {
    @ApiParam
    private String questionId;
    @ApiParam
    private String studyRecordId;
    /**
     * The audio length is sent as a string; no format is checked here.
     */
    @ApiParam
    private String audioTime;

    private String path;

    public SaveFile(String questionId, String studyRecordId, String audioTime, String path) {
        this.questionId = questionId;
        this.studyRecordId = studyRecordId;
        this.audioTime = audioTime;
        this.path = path;
    }

    @Override
    public Flowable<ZNResp> build() {
        // The derived client gets longer timeouts for the upload without changing the shared
        // instance from HttpCore.
        return createApiCustomClient(Api.class,
                HttpCore.getInstance().getOkHttpClient().newBuilder().connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS).build())
                .of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/question/saveFile.do"), getRequestBodyMap(), prepareFilePart("audioFile", path));
    }

    /**
     * The File is only wrapped here, so a bad path shows up as a failure while the body is
     * written. The part is always labelled audio/mp3.
     */
    private MultipartBody.Part prepareFilePart(String partName, String filePath) {
        File file = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("audio/mp3"), file);

        // Only the file's own name, not its directory, is sent as the form filename.
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }


    /**
     * The parameter order must match build(): URL, then the text part map, then the file part.
     */
    public interface Api{
        @POST
        @Headers("Accept-Encoding:gzip")
        @Multipart
        Flowable<ZNResp> of(@Url String url, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);
    }

}
