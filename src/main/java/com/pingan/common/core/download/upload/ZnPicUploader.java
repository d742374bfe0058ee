/*
 * Uploads one image file to SERVER_HOST plus the fixed image path through ZnUploader.uploadSync,
 * sending the shared default parameters and the file under "image". The reply is reduced to code,
 * message and body.imageUrl for the caller's onSuccess. Every listener call is skipped when the
 * listener is null.
 */
package com.pingan.common.core.download.upload;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.log.ZNLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

import paokhttp3.Call;
import paokhttp3.Response;

/**
 * @description 上传图片(同步)
 */
public class ZnPicUploader {

    private static final String TAG = ZnPicUploader.class.getSimpleName();

    private static final String DEFAULT_IMAGE_UPLOAD_URL = "/learn/app/clientapi/live/image/uploadImage.do";

    public static final String CODE = "code";

    public static final String MSG = "message";

    public static final String BODY = "body";

    public static final String IMGEURL = "imageUrl";

    /**
     * 单例
     *
     * @return
     */
    public static ZnPicUploader getInstance() {

        return Holder.instance;
    }

    private ZnPicUploader() {
    }


    public void uploadImage(String path, final FileUploadListener listener) {
        String uploadUrl =   EnvConfig.getConfig("SERVER_HOST").concat(DEFAULT_IMAGE_UPLOAD_URL);
        // A null path makes the File constructor throw NullPointerException before the existence
        // check.
        final File file = new File(path);
        // A missing file is reported as a failure with a null Call, and no request is sent.
        if (!file.exists()) {

            if (listener != null) {
                listener.onFailure(null, new FileNotFoundException());
            }

            return;
        }

        // Unlike ZnFileUploader, there is no caller path and there are no extra fields, and
        // progress is not forwarded: onUpLoading is left to the base, which only logs.
        ZnUploader.getInstance().uploadSync(UploadParam.remote(uploadUrl)
                .addBody(HttpDataSource.getInstance().getDefaultParam())
                .addBody("image", file)
                .callback(new UploadListener() {
                    @Override
                    public void onSuccess(Call call, Response response, JSONObject json) {

                        if (listener == null) {
                            return;
                        }

                        // code stays -1 and both strings stay empty when the reply is null; a
                        // missing imageUrl key gives an empty string.
                        int code = -1;
                        String msg = "";
                        String imageUrl = "";
                        if (json != null) {

                            code = json.optInt(CODE);
                            msg = json.optString(MSG);
                            ZNLog.d(TAG, "uploadLog code " + code);

                            JSONObject body = json.optJSONObject(BODY);
                            if (body != null) {
                                imageUrl = body.optString(IMGEURL);
                            }
                        }

                        listener.onSuccess(msg, code, imageUrl);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                        if (listener != null) {

                            listener.onFailure(call, e);

                        }
                    }
                }).build());
    }

    public static class Holder {
        private static ZnPicUploader instance = new ZnPicUploader();
    }
}
