/*
 * Title bar for the course detail page that shows the play or pause state and a sound animation,
 * and fades as the page scrolls. It inflates its layout once and adds it as a child. The play icon
 * reports the state a tap asks for through OnPlayClickListener, while setState is what changes the
 * icon, text and animation. setNewStyle decides whether setState also shows or hides the sound
 * thumbnail. setRootBackgroundColor maps a scroll offset to an alpha and applies it to the whole
 * inflated tree through setAlphaAllView.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pabumptech.glide.Glide;
import com.pabumptech.glide.load.engine.DiskCacheStrategy;
import com.pingan.module.course_detail.R;

/**
 * 课程详情页面 自定义的播放状态控件
 */
public class CourseDetailTitleBar extends LinearLayout {

    private ImageView mImState, mThumbnail, mImBack, mImShare;
    private TextView mTvState;
    private View mRootView;
    private LinearLayout mLlContent;
    /**
     * Holds the last value passed to setState. A tap sends its inverse, so it must be kept current
     * for the tap to ask for the right action.
     */
    private boolean mIsPlaying = false;
    /**
     * 是否为新样式
     */
    private boolean mIsNewStyle = false;
    private OnPlayClickListener mPlayCLickListener;

    public CourseDetailTitleBar(Context context) {
        super(context);
        init();
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        this.mPlayCLickListener = listener;
    }

    public CourseDetailTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseDetailTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflater.inflate(R.layout.view_course_detail_titlebar, null);
        mImState = (ImageView) mRootView.findViewById(R.id.im_toolbar_play_ico);
        mTvState = (TextView) mRootView.findViewById(R.id.tv_toolbar_play_text);
        mLlContent = (LinearLayout) mRootView.findViewById(R.id.ll_toolbar_play_state);
        mThumbnail = (ImageView) mRootView.findViewById(R.id.im_sound);
        mImBack = (ImageView) mRootView.findViewById(R.id.im_course_detail_back);
        mImShare = (ImageView) mRootView.findViewById(R.id.im_course_detail_share);
        addView(mRootView);

        mImState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayCLickListener != null) {
                    // The tap only reports the request; the bar's look changes only when setState
                    // is called.
                    mPlayCLickListener.onPlayClick(!mIsPlaying);
                }
            }
        });
    }

    public void setNewStyle(boolean isNewStyle) {
        mIsNewStyle = isNewStyle;
    }

    /**
     * 播放声音gif
     */
    private void startPlayThumbGif() {
        // If the thumbnail already holds an animatable drawable, that drawable is started in
        // place; otherwise the gif is loaded into the view with Glide, which caches the source on
        // disk.
        Drawable drawable = mThumbnail.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (!animatable.isRunning()) {
                animatable.start();
            }
        } else {
            Glide.with(getContext())
                    .load(R.drawable.course_detail_sound)
                    .asGif()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mThumbnail);
        }
    }

    /**
     * 停止播放声音gif
     */
    private void stopPlayThumbGif() {
        Drawable drawable = mThumbnail.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }
    }

    /**
     * 是否显示播放状态文字提示
     *
     * @param show
     */
    public void showContent(boolean show) {
        if (show) {
            mLlContent.setVisibility(View.VISIBLE);
        } else {
            mLlContent.setVisibility(View.GONE);
        }
    }

    /**
     * 设置播放状态
     *
     * @param isPlaying true:播放状态 false:停止状态
     */
    public void setState(boolean isPlaying) {
        mIsPlaying = isPlaying;
        if (isPlaying) {
            mImState.setImageDrawable(getContext().getResources().getDrawable(R.drawable.znmedia_player_big_pause));
            mTvState.setText(getContext().getString(R.string.playing));
            startPlayThumbGif();
            // The new style shows the thumbnail while playing and hides it while paused; the old
            // style leaves its visibility alone.
            if (mIsNewStyle) {
                mThumbnail.setVisibility(View.VISIBLE);
            }
        } else {
            mImState.setImageDrawable(getContext().getResources().getDrawable(R.drawable.znmedia_player_big_play));
            mTvState.setText(getContext().getString(R.string.pause));
            stopPlayThumbGif();
            if (mIsNewStyle) {
                mThumbnail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据滚动距离设置整个标题栏的透明度
     */
    public void setRootBackgroundColor(int distance, int scrollDistance) {
        if (mRootView == null) {
            return;
        }
        // A zero range would divide by zero, so the call returns and keeps the current alpha.
        if (scrollDistance == 0) {
            return;
        }
        // Simplifies to distance / scrollDistance, clamped to 0..1. Example: distance 150 of 300
        // gives 0.5, and distance 450 of 300 gives 1.5, which is clamped to 1.
        float alpha = 1f - ((float) (scrollDistance - distance)) / scrollDistance;
        if (alpha > 1f)
            alpha = 1f;
        if (alpha < 0f)
            alpha = 0f;
        setAlphaAllView(mRootView, alpha);
    }

    public void setAlphaAllView(View view, float alpha) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            // mutate gives this view its own drawable state, so changing the alpha does not change
            // other views that use the same drawable resource.
            view.getBackground().mutate().setAlpha((int) (255 * alpha));
        }
        view.setAlpha(alpha);

        // Recurses through every descendant so each child gets the same alpha.
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                setAlphaAllView(vp.getChildAt(i), alpha);
            }
        }
    }

    public interface OnPlayClickListener {
        void onPlayClick(boolean play);
    }

}
