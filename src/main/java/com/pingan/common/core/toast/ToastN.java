/*
 * Shows toasts from any thread. Both public paths reject a null context or empty text, take the
 * application context, then build and show the toast on the main thread through runOnMain.
 * showToast cancels the toast in lastToast, wraps the new one in ToastCompat and records its base
 * toast, so only the newest one stays on screen.
 */
package com.pingan.common.core.toast;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.core.toast.compat.ToastCompat;

/**
 * 全局Toast：同一时间只显示一个，新的会取消旧的；可在任意线程调用
 */
public class ToastN {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Only read and written inside runOnMain's Runnable, so it is touched on the main thread alone
     * and needs no locking.
     */
    private static Toast lastToast;

    /**
     * @param duration Toast.LENGTH_SHORT(0)或Toast.LENGTH_LONG(1)
     */
    public static void show(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The application context keeps a posted Runnable from holding an Activity alive.
        final Context appContext = context.getApplicationContext();
        final CharSequence msg = text;
        final int time = duration;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                showToast(appContext, Toast.makeText(appContext, msg, time));
            }
        });
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        // getString throws if resId is not a string resource.
        show(context, context.getString(resId), duration);
    }

    /**
     * 屏幕中间显示，背景为backgroundRes
     */
    public static void showCenterCommon(Context context, final String text, final int backgroundRes) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // 12dp in px; at density 2.0 this gives 24px top and bottom and 48px left and
                // right.
                int padding = (int) (12 * appContext.getResources().getDisplayMetrics().density);
                TextView view = new TextView(appContext);
                view.setText(text);
                view.setTextColor(Color.WHITE);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundResource(backgroundRes);
                view.setPadding(padding * 2, padding, padding * 2, padding);
                Toast toast = new Toast(appContext);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view);
                showToast(appContext, toast);
            }
        });
    }

    private static void showToast(Context context, Toast toast) {
        // Cancelled first so the old and new toasts do not queue one after the other.
        if (lastToast != null) {
            lastToast.cancel();
        }
        ToastCompat compat = ToastCompat.makeCompat(context, toast);
        // The base toast is kept because ToastCompat.cancel only forwards to it.
        lastToast = compat.getBaseToast();
        compat.show();
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the Runnable runs at once, keeping the order of calls; from other
        // threads it is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
