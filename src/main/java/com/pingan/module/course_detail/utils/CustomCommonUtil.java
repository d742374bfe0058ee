/*
 * Loads a user avatar into an ImageView, falling back to a male or female default image chosen
 * from the sex code.
 */
package com.pingan.module.course_detail.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pabumptech.glide.Glide;
import com.pingan.module.course_detail.R;

/**
 * 通用界面工具
 */
public class CustomCommonUtil {

    /**
     * 加载头像，按性别显示默认头像("0"为女，其余为男)，url为空时只显示默认头像
     */
    public static void loadHeadImg(Context context, ImageView imageView, String sex, String url) {
        int defaultHead = "0".equals(sex) ? R.drawable.course_head_female : R.drawable.course_head_male;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultHead);
            return;
        }
        // The default image shows while loading and again if loading fails; dontAnimate turns off
        // Glide's transition effect so the image swaps in directly.
        Glide.with(context).load(url).placeholder(defaultHead).error(defaultHead).dontAnimate().into(imageView);
    }
}
