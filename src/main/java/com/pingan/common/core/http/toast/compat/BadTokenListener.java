package com.pingan.common.core.http.toast.compat;

import android.widget.Toast;

public interface BadTokenListener {
    /**
     * Called when a WindowManager$BadTokenException is caught.
     *
     * @param toast the Toast to be shown.
     */
    void onBadTokenCaught(Toast toast);
}
