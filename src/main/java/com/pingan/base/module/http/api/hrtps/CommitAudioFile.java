/*
 * Uploads one audio file to the recruitment server as a multipart POST and returns a fileId for
 * it. build() copies the shared OkHttp client with longer timeouts, wraps the file at path as a
 * form part named "audio", and passes it with the base class's body map to the Retrofit interface
 * Api.
 */
package com.pingan.base.module.http.api.hrtps;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import paokhttp3.MediaType;
import paokhttp3.MultipartBody;
import paokhttp3.RequestBody;

import paretrofit2.http.Multipart;
import paretrofit2.http.POST;
import paretrofit2.http.Part;
import paretrofit2.http.PartMap;
import paretrofit2.http.Url;

public class CommitAudioFile extends ZNApi<GenericResp<CommitAudioFile.Entity>> {

    /**
     * Local filesystem path of the audio file; it becomes a File only inside build(), so a bad
     * path shows up when the request runs, not at construction.
     */
    private String path;

    public CommitAudioFile(String path) {
        this.path = path;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // newBuilder() keeps the shared client's settings and raises only the connect, read and
        // write timeouts, to 60 seconds each; the shared client itself is not changed.
        return createApiCustomClient(Api.class, HttpCore.getInstance().getOkHttpClient()
                        .newBuilder()
                        .connectTimeout(60L, TimeUnit.SECONDS)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .writeTimeout(60L, TimeUnit.SECONDS)
                        .build()).of(
                getUrl(HttpCore.HostType.SERVER_HOST_EMPLOY, "/recruitment-web-app/upload/uploadAudio"),
                getRequestBodyMap(), prepareFilePart("audio", path));
    }

    private MultipartBody.Part prepareFilePart(String fieldName, String path) {// 封装数据
        File file = new File(path);
        // OkHttp reads the file's bytes when it writes the request. The body is labelled
        // audio/vnd.wave whatever the file really holds.
        RequestBody fbody = RequestBody.create(MediaType.parse("audio/vnd.wave"), file);
        // The part is sent under the given field name with the file's own name, e.g.
        // /sdcard/a/q1.wav is sent as q1.wav.
        return MultipartBody.Part.createFormData(fieldName, file.getName(), fbody);
    }

    public interface Api {
        @POST
        @Multipart
        public Flowable<GenericResp<Entity>> of(
                @Url String url,
                @PartMap Map<String, RequestBody> map,
                @Part MultipartBody.Part file);
    }

    /**
     * Response payload; its fileId is the value CommitFileId takes to link this upload to an
     * answer.
     */
    public static class Entity{
        private String fileId;

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }
    }
}
