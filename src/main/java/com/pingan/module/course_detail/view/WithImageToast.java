/*
 * Builds toasts with custom layouts for drawing results, undo/redo and signature completion. One
 * static slot, OLD_TOAST, holds the last built toast. Every builder cancels that toast first, so a
 * new toast replaces the old one instead of queueing behind it, and then stores the new base
 * toast. Each builder inflates a layout, fills in its image and text, wraps the Toast with
 * ToastCompat.makeCompat and returns it without calling show. clear releases both the slot and the
 * undo/redo auto-cancel timer.
 */
package com.pingan.module.course_detail.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.toast.compat.ToastCompat;
import com.pingan.module.course_detail.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WithImageToast {

    /**
     * Base toast of the last one built. The next builder, the undo/redo timer or clear cancels it.
     */
    private static Toast OLD_TOAST;
    /**
     * Pending auto-cancel timer from getDoToast, if there is one.
     */
    private static Disposable subscribe;

    public static Toast getDrawResultToast(Activity activity, String summit, int result) {
        if (OLD_TOAST != null) {
            OLD_TOAST.cancel();
        }
        View inflate = activity.getLayoutInflater().inflate(R.layout.zn_toast_draw_result, null);
        ImageView imageView = inflate.findViewById(R.id.toast_img);
        // result 1 selects draw_right and 2 selects icon_red_cross. Any other value keeps whatever
        // image the layout declares.
        if (result == 1) {
            imageView.setImageResource(R.drawable.draw_right);
        } else if (result == 2) {
            imageView.setImageResource(R.drawable.icon_red_cross);
        }
        TextView textView = inflate.findViewById(R.id.toast_msg);
        textView.setText(summit);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        ToastCompat compat=ToastCompat.makeCompat(activity,toast);
        // The base toast is stored so that later builders, the timer and clear can cancel it.
        OLD_TOAST = compat.getBaseToast();
        return compat;
    }

    /**
     * imageType 1 selects draw_undo and 2 selects draw_redo; other values keep the layout's image.
     * The toast sits at the bottom with an offset of 80 passed through SizeUtils.dp2pix.
     */
    public static Toast getDoToast(Activity activity, String summit, int imageType) {
        if (OLD_TOAST != null) {
            OLD_TOAST.cancel();
        }
        View inflate = activity.getLayoutInflater().inflate(R.layout.zn_toast_redo_undo, null);
        ImageView imageView = inflate.findViewById(R.id.toast_img);
        if (imageType == 1) {
            imageView.setImageResource(R.drawable.draw_undo);
        } else if (imageType == 2) {
            imageView.setImageResource(R.drawable.draw_redo);
        }
        TextView textView = inflate.findViewById(R.id.toast_msg);
        textView.setText(summit);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, SizeUtils.dp2pix(activity, 80));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        ToastCompat compat=ToastCompat.makeCompat(activity,toast);
        OLD_TOAST = compat.getBaseToast();
        // Only one timer is kept. Disposing the previous one stops it from firing and cancelling
        // this newer toast early.
        if (subscribe != null) {
            subscribe.dispose();
        }
        // After 1200 ms, on the main thread, cancels whatever OLD_TOAST holds at that moment.
        subscribe = Observable.timer(1200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (OLD_TOAST != null) {
                            OLD_TOAST.cancel();
                        }
                    }
                });
        return compat;
    }

    /**
     * Shows the signature layout exactly as inflated, at the top with an offset of 40 passed
     * through SizeUtils.dp2pix.
     */
    public static Toast getSignatureFinish(Activity activity) {
        if (OLD_TOAST != null) {
            OLD_TOAST.cancel();
        }
        View inflate = activity.getLayoutInflater().inflate(R.layout.zn_toast_signature_finish, null);
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.TOP, 0, SizeUtils.dp2pix(activity, 40));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        ToastCompat compat=ToastCompat.makeCompat(activity,toast);
        OLD_TOAST = compat.getBaseToast();
        return compat;
    }

    /**
     * isSuccess picks the image and both texts from the success or failed string resources.
     * Placement matches the one-argument overload.
     */
    public static Toast getSignatureFinish(Activity activity, boolean isSuccess) {
        if (OLD_TOAST != null) {
            OLD_TOAST.cancel();
        }
        View inflate = activity.getLayoutInflater().inflate(R.layout.zn_toast_signature_finish, null);
        ImageView imageView = inflate.findViewById(R.id.toast_img);
        if (isSuccess) {
            imageView.setImageResource(R.drawable.draw_right);
            TextView mSignatureFinishTv = inflate.findViewById(R.id.toast_signature_finish);
            mSignatureFinishTv.setText(activity.getResources().getString(R.string.exam_signature_success));
            TextView mToastTitle = inflate.findViewById(R.id.toast_title);
            mToastTitle.setText(activity.getResources().getString(R.string.exam_signature_success_message));
        } else {
            imageView.setImageResource(R.drawable.icon_red_cross);
            TextView mSignatureFinishTv = inflate.findViewById(R.id.toast_signature_finish);
            mSignatureFinishTv.setText(activity.getResources().getString(R.string.exam_signature_failed));
            TextView mToastTitle = inflate.findViewById(R.id.toast_title);
            mToastTitle.setText(activity.getResources().getString(R.string.exam_signature_failed_message));
        }
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setGravity(Gravity.TOP, 0, SizeUtils.dp2pix(activity, 40));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        ToastCompat compat=ToastCompat.makeCompat(activity,toast);
        OLD_TOAST = compat.getBaseToast();
        return compat;
    }

    /**
     * Disposes the timer and cancels and forgets the last toast, so no pending toast or timer
     * remains afterwards.
     */
    public static void clear() {
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
            subscribe = null;
        }
        if (OLD_TOAST != null) {
            OLD_TOAST.cancel();
            OLD_TOAST = null;
        }
    }
}
