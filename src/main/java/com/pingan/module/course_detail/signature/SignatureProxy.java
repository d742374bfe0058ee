/*
 * Wraps a SignatureLayout: it forwards the pad's stroke changes to one SignatureListener, clears
 * the pad, shows the watermark and locks the pad, and renders the whole layout to a bitmap.
 * saveImgFileAndUpload turns that bitmap into PNG bytes, writes them to the cache directory and
 * sends them Base64-encoded to the sign-image API, only logging the outcome.
 */
package com.pingan.module.course_detail.signature;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.module.course_detail.http.UploadSignImageApi;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 手写签名的操作：清屏、笔画状态回调、显示水印、保存签名图片并上传
 */
public class SignatureProxy {
    private static final String TAG = SignatureProxy.class.getSimpleName();

    private final SignatureLayout mSignatureLayout;
    private SignatureListener mSignatureListener;

    /**
     * hasStrokes 为 true 时签名板上有笔画
     */
    public interface SignatureListener {
        void haveDraw(boolean hasStrokes);
    }

    public SignatureProxy(SignatureLayout signatureLayout) {
        mSignatureLayout = signatureLayout;
        // Registered once here; stroke changes are dropped until a listener is set.
        mSignatureLayout.getSignaturePad().setOnStrokeListener(new SignatureLayout.SignaturePad.OnStrokeListener() {
            @Override
            public void onStrokeChanged(boolean hasStrokes) {
                if (mSignatureListener != null) {
                    mSignatureListener.haveDraw(hasStrokes);
                }
            }
        });
    }

    public void setSignatureListener(SignatureListener listener) {
        mSignatureListener = listener;
        // Reports the current state at once so a late listener starts in sync, which means the
        // listener must not be null.
        listener.haveDraw(mSignatureLayout.getSignaturePad().hasStrokes());
    }

    public void screenClear() {
        // Only clears strokes; a pad locked by showWaterMarkView stays disabled.
        mSignatureLayout.getSignaturePad().clear();
    }

    /**
     * 显示水印(用户名和日期)，之后签名板不再接受书写
     */
    public void showWaterMarkView() {
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        mSignatureLayout.getWatermarkView().setWatermarkText(LoginBusiness.getInstance().getUserName() + " " + date);
        mSignatureLayout.getWatermarkView().setVisibility(View.VISIBLE);
        // A disabled pad returns false from onTouchEvent, so writing stops.
        mSignatureLayout.getSignaturePad().setEnabled(false);
    }

    /**
     * 签名区域(含水印)的图片
     */
    public Bitmap getSignatureBitmap() {
        int width = Math.max(mSignatureLayout.getWidth(), 1);
        int height = Math.max(mSignatureLayout.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted white first so any transparent area of the layout stays white in the image.
        canvas.drawColor(Color.WHITE);
        // Draws the children too, so a visible watermark is part of the picture; before layout,
        // the result is a 1 by 1 white bitmap.
        mSignatureLayout.draw(canvas);
        return bitmap;
    }

    /**
     * 保存签名图片到缓存目录，并以BASE64上传
     */
    public void saveImgFileAndUpload(String courseId) {
        Bitmap bitmap = getSignatureBitmap();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] bytes = out.toByteArray();
        // One file per course id, overwritten by the next save for the same course.
        File file = new File(mSignatureLayout.getContext().getCacheDir(), "signature_" + courseId + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
        } catch (Exception e) {
            // A failed write is only logged; the upload below still uses the same bytes.
            ZNLog.printStacktrace(e);
        }
        // NO_WRAP keeps the Base64 text on one line.
        String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
        ZNApiExecutor.globalExecute(new UploadSignImageApi(courseId, base64).build(),
                new ZNApiSubscriber<GenericResp<UploadSignImageApi.Entity>>() {
                    @Override
                    public void onNext(GenericResp<UploadSignImageApi.Entity> resp) {
                        // Logs true only when the body is present and reports success.
                        ZNLog.i(TAG, "uploadSignImage : " + (resp.getBody() != null && resp.getBody().isSuccess()));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ZNLog.e(TAG, "uploadSignImage error : " + throwable.getMessage());
                    }
                });
    }
}
