/*
 * Inflates the loading layout (progress bar, title and logo image) into this frame and exposes
 * setters for the title text, the progress bar's visibility, the logo's visibility and the logo
 * drawable. The frame is clickable so taps stop on it, and the logo starts hidden when the course
 * manager singleton reports SDK mode.
 */
package com.pingan.zhiniao.media.znplayer.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.zhiniao.media.znplayer.R;
import com.pingan.zhiniao.media.znplayer.ZhiNiaoCourseManager;

public class ZNLoadingView extends FrameLayout {
    private LinearLayout mLlProgressLayout;
    private ProgressBar mPbProgressbar;
    private TextView mTvTitle;
    private ImageView mLogoImage;
    private View mMainView;

    public ZNLoadingView(Context context) {
        super(context);
        init();
    }

    public ZNLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZNLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A null root means the layout root's size attributes are ignored, and addView gives the
        // child match_parent in both directions.
        mMainView = inflater.inflate(R.layout.znmedia_view_loading, null);
        mLlProgressLayout = (LinearLayout) mMainView.findViewById(R.id.ll_progress_layout);
        mPbProgressbar = (ProgressBar) mMainView.findViewById(R.id.pb_progress);
        mTvTitle = (TextView) mMainView.findViewById(R.id.tv_title);
        mLogoImage = (ImageView) mMainView.findViewById(R.id.startimage);
        addView(mMainView);
        // 防止点击穿透，拦截点击事件
        setClickable(true);
        ZhiNiaoCourseManager instance = ZhiNiaoCourseManager.getInsatance();
        // In SDK mode the logo is hidden at construction, and a later setLogoImageVisible(true)
        // can show it again.
        if (instance.isSdk()) {
            setLogoImageVisible(false);
        }
    }

    public void setText(String str) {
        mTvTitle.setText(str);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden bar takes no space and the title moves into its
     * place.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            mPbProgressbar.setVisibility(View.VISIBLE);
        } else {
            mPbProgressbar.setVisibility(View.GONE);
        }
    }

    public void setLogoImageVisible(boolean visible) {
        if (visible) {
            mLogoImage.setVisibility(View.VISIBLE);
        } else {
            mLogoImage.setVisibility(View.GONE);
        }
    }

    public void setLogoImage(Drawable drawable) {
        // A null drawable is ignored and keeps the current image, so the logo cannot be cleared
        // this way.
        if (drawable != null) {
            mLogoImage.setImageDrawable(drawable);
        }
    }
}
