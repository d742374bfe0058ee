/*
 * Opens the system crop screen for an image URI and asks it to write the result to a new
 * timestamped .jpg in the app's image directory, then hands that file path to an
 * ImageCropListener. cropPhoto must run before imageUpload1, because it sets mOutPutPath, which
 * imageUpload1 reports. The crop is started with request code 8 on the activity passed to the
 * constructor.
 */
package com.pingan.course.module.ai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.Toast;

import com.blankj.utilcode.util.ImageUtils;
import com.pingan.base.util.ImgHelperTemplate;
import com.pingan.common.core.toast.ToastN;
import com.pingan.course.module.ai.R;
import com.pingan.jar.utils.file.FileUtils;

import java.io.File;

public class IDCardSelectHelper extends ImgHelperTemplate {

    private ImageCropListener mImageCropListener;
    private Context mContext;
    private String mOutPutPath;

    public IDCardSelectHelper(Activity activity, ImageCropListener imageCropListener,
                              headInterface handler) {
        super(activity, handler);
        mImageCropListener = imageCropListener;
        mContext = activity;
    }

    @Override
    protected boolean hasDefaultHeadItem() {
        return false;
    }

    @Override
    public void initHandler() {
    }

    @Override
    public void setDefaultHeadImg(Button iv) {
    }

    @Override
    public void cropPhoto(Uri uri) {
        mOutPutPath = getOutPutPath();
        Uri outPutUri = Uri.fromFile(new File(mOutPutPath));
        String type = ImageUtils.getImageType(mOutPutPath);
        if (TextUtils.isEmpty(type)) {
            ToastN.show(mContext, R.string.ai_image_type_error, Toast.LENGTH_SHORT);
            return;
        }
        // Only JPEG, PNG, JPG and BMP, matched without regard to case, start the crop; any other
        // type gets the same error toast as an empty type.
        if ("JPEG".equalsIgnoreCase(type)||"PNG".equalsIgnoreCase(type)||"JPG".equalsIgnoreCase(type)||"BMP".equalsIgnoreCase(type)) {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.setDataAndType(uri, "image/*");
            cropIntent.putExtra("crop", "circle");
            cropIntent.putExtra("scale", true);
            // With return-data false and an output URI, the cropped image is expected in the
            // output file rather than in the result intent, which is why imageUpload1 ignores its
            // data argument.
            cropIntent.putExtra("return-data", false);
            cropIntent.putExtra("output", outPutUri);
            cropIntent.putExtra("noFaceDetection", true);
            ((Activity) mContext).startActivityForResult(cropIntent, 8);
        } else {
            ToastN.show(mContext, R.string.ai_image_type_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void imageUpload1(Intent data) {
        if (mImageCropListener != null) {
            mImageCropListener.onCropFinish(mOutPutPath);
        }

    }

    /**
     * Each call builds a new name from the current time in milliseconds, so two crops in the same
     * millisecond would share a file name.
     */
    public String getOutPutPath() {
        return FileUtils.getImgDir(mContext) + System.currentTimeMillis()
                + ".jpg";
    }

    public interface ImageCropListener {
        public void onCropFinish(String path);
    }

}
