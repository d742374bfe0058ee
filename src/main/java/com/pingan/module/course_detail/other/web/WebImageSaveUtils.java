/*
 * Lets a user save an image from a WebView to the phone's public Pictures folder. A long press on
 * an image asks for storage permission and then shows a confirm dialog. On confirm, createTask
 * turns each image source into a file, decoding base64 data URIs directly and fetching other
 * sources through Glide. The result goes to the caller's subscriber if one was given, otherwise to
 * a short toast.
 */
package com.pingan.module.course_detail.other.web;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pabumptech.glide.Glide;
import com.pabumptech.glide.request.FutureTarget;
import com.pabumptech.glide.request.target.Target;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.jar.utils.Base64;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.module.course_detail.other.factory.DialogFactory;
import com.pingan.module.course_detail.view.SystemDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class WebImageSaveUtils {
    private static final String TAG = "WebImageSaveUtils";

    /**
     * 给webview增加长按事件，保存图片
     */
    public static void saveImageByLongClick(final Activity activity, final WebView webview, final ZNApiSubscriber<File> subscriber) {
        // With no WebView there is nothing to attach to, so no listener is registered.
        if (webview == null) {
            return;
        }

        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult hitTestResult = webview.getHitTestResult();
                // Only image hits are handled; getExtra then holds the image source, either a URL
                // or a data URI.
                if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
                    String extra = hitTestResult.getExtra();
                    ZNLog.d(TAG, "extra = " + extra);
                    if (!TextUtils.isEmpty(extra)) {
                        showDialog(activity, subscriber, extra);
                    }
                }
                // Returns true for every long press, even off an image, so the event is always
                // consumed.
                return true;
            }
        });
    }

    /**
     * Each Permission emitted by requestEach opens the "save image?" dialog. Confirm runs
     * createTask through ZNApiExecutor; cancel runs no action of its own.
     */
    private static void showDialog(final Activity context, final ZNApiSubscriber<File> subscriber, final String... url) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        DialogFactory.showCommonSystemDialog(context, SystemDialog.SystemDialogType.COMMON, "", "是否保存图片", "确认", "取消",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A caller-supplied subscriber gets the file or error
                                        // unchanged; without one the outcome is only shown as a
                                        // toast.
                                        ZNApiExecutor.execute(createTask(context, url), new ZNApiSubscriber<File>(){
                                            @Override
                                            public void onNext(File file) {
                                                if (subscriber != null) {
                                                    subscriber.onNext(file);
                                                } else {
                                                    ToastN.show(context, "保存成功", Toast.LENGTH_SHORT);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                if (subscriber != null) {
                                                    subscriber.onError(t);
                                                } else {
                                                    // Exceptions thrown inside createTask carry the
                                                    // "保存失败" message, so their text is shown as is;
                                                    // other Throwables get the same generic text.
                                                    if (t instanceof Exception) {
                                                        ToastN.show(context, t.getMessage(), Toast.LENGTH_SHORT);
                                                    } else {
                                                        ToastN.show(context, "保存失败", Toast.LENGTH_SHORT);
                                                    }
                                                }
                                            }
                                        }, context);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                    }
                });
    }

    /**
     * Null gives false. Only the jpeg, png, jpg and wildcard prefixes count, so a gif data URI
     * returns false and would be handed to Glide as a URL.
     */
    public static boolean isBase64Image(String base64Str) {
        return base64Str != null &&
                (base64Str.startsWith("data:image/jpeg;base64,")
                        || base64Str.startsWith("data:image/png;base64,")
                        || base64Str.startsWith("data:image/*;base64,")
                        || base64Str.startsWith("data:image/jpg;base64,"));
    }

    /**
     * Emits one File per source, in the given order. An error stops the stream, so sources after a
     * failing one are not saved. The Glide branch waits on get(), so the work blocks its thread
     * until the image loads.
     */
    public static Flowable<File> createTask(final Activity activity, String... url) {
        return Flowable.fromArray(url)
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String s) throws Exception {
                        String imageUrl = s;
                        byte[] imageBytes;
                        if (isBase64Image(imageUrl)) {
                            // Splitting on commas and taking element 1 keeps the payload after the
                            // "base64," prefix.
                            imageBytes = Base64.decode(imageUrl.split(",")[1], 0);
                        } else {
                            // The image is loaded at its original size as a bitmap and transcoded
                            // to a byte array.
                            FutureTarget<byte[]> bitmapFutureTarget = Glide.with(CommonUtil.getContext())
                                    .load(imageUrl)
                                    .asBitmap()
                                    .toBytes()
                                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                            imageBytes = bitmapFutureTarget.get();
                        }
                        // Null or empty bytes stop this item with the generic failure message,
                        // which reaches onError.
                        if (imageBytes == null || imageBytes.length == 0) {
                            ZNLog.d(TAG, "bitmap = null");
                            throw new Exception("保存失败");
                        }
                        long timeMillis = System.currentTimeMillis();
                        // Target folder is the public Pictures directory plus a subfolder named
                        // after the app.
                        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), CommonUtil.getAppName(activity));
                        // A folder that cannot be created fails the same way as an empty image.
                        if (!path.exists()) {
                            boolean mkdirs = path.mkdirs();
                            if (!mkdirs) {
                                throw new Exception("保存失败");
                            }
                        }
                        // Named from the current time in milliseconds with a .jpg extension
                        // whatever the source format. Two saves in the same millisecond get the
                        // same name, and the later write replaces the earlier file.
                        File file = new File(path, String.valueOf(timeMillis) + ".jpg");

                        FileOutputStream fos = new FileOutputStream(file);
                        BufferedOutputStream bos = new BufferedOutputStream(fos);

                        bos.write(imageBytes);
                        // Flushing writes the buffered bytes to the file stream before that stream
                        // is closed on the next line.
                        bos.flush();
                        fos.close();
                        bos.close();

                        CommonUtil.updatePhotoMedia(file, activity);
                        return file;
                    }
                });
    }
}
