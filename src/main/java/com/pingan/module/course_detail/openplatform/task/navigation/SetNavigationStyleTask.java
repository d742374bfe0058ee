/*
 * Restyles the native navigation bar from a page request: type picks a layout, and item is an
 * array of JSON objects, one per bar slot by index. call first hides the optional views, then for
 * type "1" or "2" applies the background, back button image, texts, avatar or right button from
 * the matching slots. Any other type leaves the bar in its reset state. Image names are mapped to
 * drawables by getResByName, and background images from a URL arrive later through Glide.
 */
package com.pingan.module.course_detail.openplatform.task.navigation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.google.gson.JsonObject;
import com.pabumptech.glide.Glide;
import com.pabumptech.glide.request.animation.GlideAnimation;
import com.pabumptech.glide.request.target.SimpleTarget;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.openplatform.annotation.RequestField;
import com.pingan.module.course_detail.openplatform.annotation.TaskMethod;
import com.pingan.module.course_detail.openplatform.task.TaskResult;
import com.pingan.module.course_detail.openplatform.task.ZNTask;
import com.pingan.module.course_detail.openplatform.view.webview.IZNWebView;

import java.util.ArrayList;

public class SetNavigationStyleTask extends ZNTask {
    /**
     * Keys looked up inside each item object; a background item is checked for color first, then
     * image, then imageUrl.
     */
    private static final String KEY_COLOR = "color";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_IMAGEURL = "imageUrl";
    private static final String KEY_TEXT = "text";

    @RequestField
    private String type;
    // 0=背景, 1=返回, 2=预留, 3=右侧按钮, 4=预留
    @RequestField
    private JsonObject[] item;

    public SetNavigationStyleTask(String taskName, IZNWebView webView, ArrayList<String> params) {
        super(taskName, webView, params);
    }

    @TaskMethod
    @Override
    public TaskResult call() throws Exception {
        // Hiding first makes each call replace the previous style instead of layering on it.
        // TextView3 and ImageView1 stay hidden because neither branch shows them again.
        resetViews();
        // 根据不同的type，设置导航条上面的内容和样式
        if (type.equals("1")) {
            // Type 1 reads slots 0, 1, 2 and 4, so item needs at least five entries. Slot 3 is
            // ignored, and the avatar is shown unconditionally.
            JsonObject itemBackground = item[0];
            setBackground(itemBackground);

            JsonObject itemBack = item[1];
            if (itemBack.has(KEY_IMAGE)) {
                int imageId = getResByName(itemBack.get(KEY_IMAGE).getAsString());
                getNavigationAdapter().getLeftButton().setBackgroundResource(imageId);
            }

            // 预留
            JsonObject itemReserved2 = item[2];
            if (itemReserved2.has(KEY_TEXT)) {
                getNavigationAdapter().getTextView1().setVisibility(View.VISIBLE);
                getNavigationAdapter().getTextView1().setText(itemReserved2.get(KEY_TEXT).getAsString());
            }

            // 头像
            getNavigationAdapter().getRoundedImageView1().setVisibility(View.VISIBLE);

            // 预留
            JsonObject itemReserved4 = item[4];
            if (itemReserved4.has(KEY_TEXT)) {
                getNavigationAdapter().getTextView2().setVisibility(View.VISIBLE);
                getNavigationAdapter().getTextView2().setText(itemReserved4.get(KEY_TEXT).getAsString());
            }
        } else if (type.equals("2")) {
            // Type 2 reads slots 0 to 3, so item needs at least four entries. The right button is
            // shown only when slot 3 has an image.
            JsonObject itemBackground = item[0];
            setBackground(itemBackground);

            JsonObject itemBack = item[1];
            if (itemBack.has(KEY_IMAGE)) {
                int imageId = getResByName(itemBack.get(KEY_IMAGE).getAsString());
                getNavigationAdapter().getLeftButton().setBackgroundResource(imageId);
            }

            JsonObject itemText = item[2];
            if (itemText.has(KEY_TEXT)) {
                getNavigationAdapter().getTextView1().setVisibility(View.VISIBLE);
                getNavigationAdapter().getTextView1().setText(itemText.get(KEY_TEXT).getAsString());
            }

            JsonObject itemBtn = item[3];
            if (itemBtn.has(KEY_IMAGE)) {
                getNavigationAdapter().getRightButton().setVisibility(View.VISIBLE);
                int imageId = getResByName(itemBtn.get(KEY_IMAGE).getAsString());
                getNavigationAdapter().getRightButton().setBackgroundResource(imageId);
            }
        }
        return createSuccessResult();
    }

    /**
     * Applies at most one background source: a color wins over a bundled image, which wins over a
     * URL. An item with none of the three keys leaves the layout's background untouched.
     */
    private void setBackground(JsonObject itemBackground) {
        if (itemBackground.has(KEY_COLOR)) {
            // The color arrives without a leading hash, e.g. "1E90FF" becomes "#1E90FF" before
            // Color.parseColor, which throws IllegalArgumentException on text it cannot parse.
            String color = String.format("#%s", itemBackground.get(KEY_COLOR).getAsString());
            getNavigationAdapter().getLayout().setBackgroundColor(Color.parseColor(color));
        } else if (itemBackground.has(KEY_IMAGE)) {
            getNavigationAdapter().getLayout().setBackgroundResource(getResByName(itemBackground.get(KEY_IMAGE).getAsString()));
        } else if (itemBackground.has(KEY_IMAGEURL)) {
            // Loading is asynchronous: call has already returned success before the bitmap
            // arrives, and the background changes only when the load delivers a bitmap.
            Glide.with(getApplicationContext()).load(itemBackground.get(KEY_IMAGEURL).getAsString()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    Drawable drawable = new BitmapDrawable(resource);
                    // setBackground exists from API 16; older devices use setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getNavigationAdapter().getLayout().setBackground(drawable);
                    } else {
                        getNavigationAdapter().getLayout().setBackgroundDrawable(drawable);
                    }
                }
            });
        }
    }

    /**
     * Leaves the left button and the layout background as they are; only the texts, images and
     * right button are hidden.
     */
    private void resetViews() {
        getNavigationAdapter().getTextView1().setVisibility(View.GONE);
        getNavigationAdapter().getTextView2().setVisibility(View.GONE);
        getNavigationAdapter().getTextView3().setVisibility(View.GONE);
        getNavigationAdapter().getRoundedImageView1().setVisibility(View.GONE);
        getNavigationAdapter().getImageView1().setVisibility(View.GONE);
        getNavigationAdapter().getRightButton().setVisibility(View.GONE);
    }

    /**
     * Maps the five known drawable names to resources; any other name gives 0, and
     * setBackgroundResource(0) clears the view's background.
     */
    private int getResByName(String imageUrl) {
        if (imageUrl.equals("navi_style_background_one")) {
            return R.drawable.navi_style_background_one;
        } else if (imageUrl.equals("navi_style_background_two")) {
            return R.drawable.navi_style_background_two;
        } else if (imageUrl.equals("navi_style_background_three")) {
            return R.drawable.navi_style_background_three;
        } else if (imageUrl.equals("navi_style_ic_message")){
            return R.drawable.navi_style_ic_message;
        } else if (imageUrl.equals("navi_style_left_arrow")) {
            return R.drawable.navi_style_left_arrow;
        }

        return 0;
    }
}
