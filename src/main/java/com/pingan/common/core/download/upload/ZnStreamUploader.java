/*
 * Uploads one chunk or file through ZnUploader to SERVER_HOST plus either a caller path or the
 * default chunk path, placing the file under a key the caller chooses. Unlike ZnFileUploader, it
 * passes the raw JSON reply to the listener's abstract onSuccess(call, response, json) and does
 * not check that the file exists.
 */
package com.pingan.common.core.download.upload;

import com.blankj.utilcode.util.StringUtils;
import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.core.HttpDataSource;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.json.JSONObject;

import paokhttp3.Call;
import paokhttp3.Response;

/**
 * @description 分片上传文件
 */
public class ZnStreamUploader {

    private static final String TAG = "ZnStreamUploader";

    private static final String DEFAULT_FILE_UPLOAD_URL = "/learn/app/clientapi/live/shortVideo/uploadChunkFile.do";

    public static final String CODE = "code";

    public static final String MSG = "message";

    public static final String BODY = "body";

    public static final String URL = "url";

    /**
     * 单例
     *
     * @return
     */
    public static ZnStreamUploader getInstance() {

        return Holder.instance;
    }

    private ZnStreamUploader() {
    }

    public void upload(String url, String key, File file,
                         Map<String, String> data, final FileUploadListener listener) {

        boolean isEmpty = StringUtils.isEmpty(url);
        String uploadUrl = EnvConfig.getConfig("SERVER_HOST").concat(isEmpty ? DEFAULT_FILE_UPLOAD_URL : url);

        // Fields go in as defaults, then the file, then data, so an entry in data with the same
        // name as key replaces the file.
        ZnUploader.getInstance().upload(UploadParam.remote(uploadUrl)
                .addBody(HttpDataSource.getInstance().getDefaultParam())
                .addBody(key, file)
                .addBody(data)
                .callback(new UploadListener() {
                    @Override
                    public void onSuccess(Call call, Response response, JSONObject json) {
                        // listener must be non-null, since each callback calls it directly.
                        listener.onSuccess(call, response, json);
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        listener.onFailure(call, e);
                    }

                    @Override
                    public void onUpLoading(long total, long cur) {
                        // super logs the progress before it is forwarded.
                        super.onUpLoading(total, cur);
                        listener.onUpLoading(total, cur);
                    }
                }).build());
    }

    public static class Holder {
        private static ZnStreamUploader instance = new ZnStreamUploader();
    }
}
