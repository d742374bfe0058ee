/*
 * Upload listener whose extra onSuccess takes the parsed message, code and returned URL; it does
 * nothing unless overridden.
 */
package com.pingan.common.core.download.upload;

/**
 * @description 文件上传监听器，继承 UploadListener
 */
public abstract class FileUploadListener extends UploadListener{

    private static final String TAG = "FileUploadListener";

    public void onSuccess(String message, int code, String url) {
    }
}
