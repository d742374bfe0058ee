/*
 * Uploads one existing file through ZnUploader to SERVER_HOST plus either a caller path or the
 * default path, sending the shared default parameters and the caller's fields. The server's JSON
 * reply is reduced to code, message and body.url, which reach the caller's three-argument
 * onSuccess. Failures and progress are forwarded unchanged.
 */
package com.pingan.common.core.download.upload;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.log.ZNLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import paokhttp3.Call;
import paokhttp3.Response;

/**
 * @description 文件上传
 */
public class ZnFileUploader {

    private static final String TAG = ZnFileUploader.class.getSimpleName();

    private static final String DEFAULT_FILE_UPLOAD_URL = "/learn/app/clientapi/live/shortVideo/upload.do";

    public static final String CODE = "code";

    public static final String FILE = "file";

    public static final String MSG = "message";

    public static final String BODY = "body";

    public static final String URL = "url";

    /**
     * 单例
     *
     * @return
     */
    public static ZnFileUploader getInstance() {

        return Holder.instance;
    }

    private ZnFileUploader() {
    }

    /**
     * 上传文件
     *
     * @param file
     * @param listener
     */
    public void upload(File file, FileUploadListener listener) {

        // Uses the default path and no extra fields.
        upload(file, null, null, listener);
    }

    public void upload(File file, String url, Map<String, String> body, FileUploadListener listener) {

        // listener must be non-null, since it is called directly; a null or missing file fails
        // with a null Call before any request is made.
        if (file == null || !file.exists()) {
            listener.onFailure(null, new FileNotFoundException());
            return;
        }
        boolean isEmpty = StringUtils.isEmpty(url);
        // With url null or empty the target is SERVER_HOST + DEFAULT_FILE_UPLOAD_URL; with
        // "/x/up.do" it is SERVER_HOST + "/x/up.do".
        String uploadUrl =   EnvConfig.getConfig("SERVER_HOST").concat(isEmpty ? DEFAULT_FILE_UPLOAD_URL : url);

        // Fields go in as defaults, then caller fields, then the file under "file", so a caller
        // field overrides a default of the same name and the file always keeps its key.
        ZnUploader.getInstance().upload(UploadParam.remote(uploadUrl)
                .addBody(HttpDataSource.getInstance().getDefaultParam())
                .addBody(body)
                .addBody(FILE, file)
                .callback(new UploadListener() {
                    @Override
                    public void onSuccess(Call call, Response response, JSONObject json) {

                        String msg = "";
                        // These values stand when the reply is null; optInt gives 0 and optString
                        // gives "" when a key is missing.
                        int code = -1;
                        String fileUrl = "";

                        if (json != null) {

                            code = json.optInt(CODE);
                            msg = json.optString(MSG);
                            ZNLog.d(TAG, "uploadLog code " + code);

                            JSONObject body = json.optJSONObject(BODY);
                            if (body != null) {
                                fileUrl = body.optString(URL);
                            }
                        }

                        listener.onSuccess(msg, code, fileUrl);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {

                        listener.onFailure(call, e);
                    }

                    @Override
                    public void onUpLoading(long total, long cur) {
                        super.onUpLoading(total, cur);

                        listener.onUpLoading(total, cur);
                    }
                }).build());

    }

    public static class Holder {
        private static ZnFileUploader instance = new ZnFileUploader();
    }

}
