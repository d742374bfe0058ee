/*
 * Shows a centered, short custom toast with the given text, and cancels the previous one first, so
 * repeated calls show only the latest message.
 */
package com.pingan.course.module.ai.face.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.core.toast.compat.ToastCompat;
import com.pingan.course.module.ai.R;

public class VerifySuccessToast {

    /**
     * Shared by every call; it holds the toast last shown so the next call can cancel it.
     */
    private static Toast OLD_TOAST;

    public static void show(Context context,String content) {
        if (OLD_TOAST != null) {
            OLD_TOAST.cancel();
        }
        View toastView  = LayoutInflater.from(context).inflate(R.layout.ai_verify_success_toast_layout, null);
        TextView mTvContent=  (TextView) toastView.findViewById(R.id.content_tv);
        mTvContent.setText(content);
        // The application context keeps the toast from holding on to the caller's Context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        ToastCompat compat = ToastCompat.makeCompat(context, toast);
        // The base toast from the compat wrapper is stored, so the next cancel targets the toast
        // that is actually shown.
        OLD_TOAST = compat.getBaseToast();
        compat.show();

    }

}
