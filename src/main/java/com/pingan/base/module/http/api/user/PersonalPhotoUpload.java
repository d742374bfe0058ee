/*
 * Uploads a profile photo as a multipart POST. build() sends the @ApiParam fields as a part map
 * from getRequestBodyMap() and the image as a separate part built by createPart from imgFile. The
 * response Entity returns the stored image URL. The sole constructor is where imgFile gets
 * created, so build() depends on that constructor having run.
 */
package com.pingan.base.module.http.api.user;

import android.net.Uri;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.model.UploadFileEntity;

import io.reactivex.Flowable;

import java.util.Map;

import paokhttp3.MultipartBody;
import paokhttp3.RequestBody;

import paretrofit2.http.Headers;
import paretrofit2.http.Multipart;
import paretrofit2.http.POST;
import paretrofit2.http.Part;
import paretrofit2.http.PartMap;
import paretrofit2.http.Url;

public class PersonalPhotoUpload extends ZNApi<GenericResp<PersonalPhotoUpload.Entity>> {

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/personalPhotoUpload.do"), getRequestBodyMap(), createPart(imgFile));
    }

    @ApiParam
    public String defaultavatar="";
    public UploadFileEntity imgFile;

    public PersonalPhotoUpload(String defaultavatar, Uri uri, String ua) {
        // The third argument repeats the field name imgFile, while uri and ua are passed through
        // unchanged.
        imgFile = new UploadFileEntity(uri, ua, "imgFile");
        this.defaultavatar = defaultavatar;
    }

    public interface Api {
        @Multipart
        @POST
        @Headers("Accept-Encoding:gzip")
        Flowable<GenericResp<Entity>> of(@Url String url, @PartMap Map<String, RequestBody> map, @Part MultipartBody.Part part);
    }

    public static class Entity {
        public String imageUrl;

    }
}
