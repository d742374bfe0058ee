/*
 * Shows a short, centered toast built from a custom layout with the given message. The last toast
 * shown is kept in a static field and cancelled before the next one appears, so rapid calls
 * replace each other instead of queuing.
 */
package com.pingan.common.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.common.core.toast.compat.ToastCompat;
import com.pingan.common.ui.R;

public class SuccessToast {

    private static Toast OLD_TOAST;

    public static void show(Context context,String error) {
        if (OLD_TOAST != null) {
            OLD_TOAST.cancel();
        }
        View view = LayoutInflater.from(context).inflate(R.layout.common_success_toast_layout, null);

        ((TextView) view.findViewById(R.id.content_tv)).setText(error);

        // The toast is built with the application context rather than the caller's context.
        Toast toast = new Toast(context.getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setView(view);
        ToastCompat mCompat = ToastCompat.makeCompat(context, toast);
        // Keeps the toast the compat wrapper actually shows, so the next call cancels that one.
        OLD_TOAST = mCompat.getBaseToast();
        mCompat.show();
    }
	
}
