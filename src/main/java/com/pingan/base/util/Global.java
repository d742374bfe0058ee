/*
 * Holds app-wide values: one eagerly created instance with a detail fragment slot, and static
 * width and height that start at 0.
 */
package com.pingan.base.util;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.Button;

/**
 * 用途：保存全局参数
 */
public class Global {
    private static final Global instance = new Global();
    public Fragment mDetailFragment;
    public static int mWidth = 0;
    public static int mHeight = 0;

    public Global() {
    }

    public static synchronized Global getInstance() {
        return instance;
    }

    /**
     * Only a BitmapDrawable background is cleared; other backgrounds and a null button are left as
     * they are.
     */
    public static void RecycleBmp(Button imapButton) {
        if (imapButton == null) {
            return;
        }
        if (imapButton.getBackground() instanceof BitmapDrawable) {
            imapButton.setBackgroundDrawable(null);
        }
    }
}
