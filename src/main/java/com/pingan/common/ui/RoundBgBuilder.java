/*
 * Builds a view background from one GradientDrawable through chained calls, each configuring the
 * shared drawable and returning the builder. into then sets that drawable as the view's background
 * and, when a stroke was set, pads the view by the stroke width so content clears the border.
 * Sizes given in dp are converted with SizeUtils.dp2px; stroke alone takes pixels.
 */
package com.pingan.common.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

/**
 *
 * 可以借助此工具类，创建纯色背景、描边背景和圆角背景。
 * 通过以下方法创建一个实例，然后通过链式调用来设置想要的样式。最后调用into()方法，来将背景设置给对应的View
 * 例如：
 * RoundBgBuilder.create().fillColor(Color.BLACK).strokeDp(1, Color.RED).into(view);
 *
 */
public class RoundBgBuilder {

    /**
     * One drawable per builder, so calling into on several views gives them the same drawable
     * instance.
     */
    private MyDrawable myDrawable = new MyDrawable();
    class MyDrawable extends GradientDrawable{
        public MyDrawable() {
        }
        }

    /**
     * Stroke width in pixels from the last stroke call, used for padding in into; 0 means no
     * padding.
     */
    private int strokeWidth;

    private RoundBgBuilder() {

    }

    public static RoundBgBuilder create() {
        return new RoundBgBuilder();
    }

    public static RoundBgBuilder createCorner(int cornerDp, int color) {

        return create().fillColor(color).corner(cornerDp);
    }

    public static RoundBgBuilder createStroke(int strokeDp, int color) {
        return create().strokeDp(strokeDp, color);
    }

    public RoundBgBuilder isCirle() {
        myDrawable.setShape(GradientDrawable.OVAL);
        return this;
    }

    public RoundBgBuilder fillColor(int color) {
        myDrawable.setColor(color);
        return this;
    }

    public RoundBgBuilder stroke(int strokePx, int strokeColor) {
        myDrawable.setStroke(strokePx, strokeColor);
        strokeWidth = strokePx;
        return this;
    }

    public RoundBgBuilder strokeDp(int strokeDp, int strokeColor) {
        // Converts to pixels before delegating, so strokeWidth is also stored in pixels.
        strokeDp = SizeUtils.dp2px(strokeDp);
        return stroke(strokeDp, strokeColor);
    }

    public void into(View view) {
        if (view == null) {
            return;
        }
        if (strokeWidth > 0) {
            // Replaces any existing padding on all four sides with the stroke width.
            view.setPadding(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        }

        view.setBackgroundDrawable(myDrawable);
    }

    /**
     * 统一设置4个圆角
     *
     * @param cornerDp 圆角 大于等于0 为正常圆角 小于0 为圆形
     * @return
     */
    public RoundBgBuilder corner(int cornerDp) {
        if (cornerDp < 0) {
            // The radius is far larger than any view, so GradientDrawable clamps it and the short
            // sides become half-circles.
            myDrawable.setCornerRadius(1E7F);
        } else {
            myDrawable.setCornerRadius(SizeUtils.dp2px(cornerDp));
        }

        return this;
    }

    /**
     * 单独设置4个圆角
     * @param leftTop
     * @param rightTop
     * @param rightBottom
     * @param leftBottom
     * @return
     */
    public RoundBgBuilder corner(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left; equal pairs give circular corners, so corner(8, 8, 0, 0) rounds only the
        // top.
        myDrawable.setCornerRadii(new float[]{
                SizeUtils.dp2px(leftTop), SizeUtils.dp2px(leftTop),
                SizeUtils.dp2px(rightTop),SizeUtils.dp2px(rightTop),
                SizeUtils.dp2px(rightBottom), SizeUtils.dp2px(rightBottom),
                SizeUtils.dp2px(leftBottom),SizeUtils.dp2px(leftBottom)});
        return this;
    }



}
