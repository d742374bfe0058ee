/*
 * Floating mini audio player shown over other apps through the WindowManager. An owner drives it
 * through the IAudioWidget calls prepare, play, pause, setProgress and stop. Taps on the card, the
 * play/pause button, the close area, the hide button and the thumbnail go to the
 * OnAudioWidgetListener, and the view changes its own play state only when the owner calls play()
 * or pause() back. Collapse and expand slide the card out or in and resize the overlay window
 * between a 48 dp thumbnail strip and full width. showFloatPlayer() must add the view before those
 * resizes run, and hideFloatPlayer() removes it again.
 */
package com.pingan.module.course_detail.audiocourse.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pabumptech.glide.Glide;
import com.pabumptech.glide.load.engine.DiskCacheStrategy;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.CourseRecord;

import jp.pawasabeef.glide.transformations.CropCircleTransformation;

public class FloatPlayerView extends ConstraintLayout implements IAudioWidget {

    /**
     * Bottom offsets in dp, converted by dp2Px. The window is anchored at the bottom end, so
     * TAB_MARGIN_Y places it higher than BOTTOM_MARGIN_Y.
     */
    private static final int BOTTOM_MARGIN_Y = 7;
    private static final int TAB_MARGIN_Y = 48;

    private CardView mLayout;
    private FloatPlayerButton mFloatPlayerButton;
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mTimeText;
    private RelativeLayout mCloseLayout;
    private ImageView mAlbumArt;

    private OnAudioWidgetListener mListener;

    private long mDuration;
    /**
     * Set only by play() and pause(). The play/pause tap reads it to decide whether to ask the
     * listener to play or to pause.
     */
    private boolean isPlaying;
    private View mCollapseButton;
    private ImageView mThumbnail;
    private Animation mExpandAnim, mCollapseAnim;
    private WindowManager mWindowManager;
    private RelativeLayout mThumbnailLayout;
    /**
     * True from the addView in showFloatPlayer() until the removeView in hideFloatPlayer().
     */
    private boolean isAttached = false;
    /**
     * Set by collapse() and cleared by expand(). prepare() reads it to choose whether the card or
     * the thumbnail is shown.
     */
    private boolean isCollapsed = false;

    public FloatPlayerView(Context context) {
        this(context, null);
    }

    public FloatPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_float_player, this);

        mLayout = (CardView) view.findViewById(R.id.layout);

        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onContentClick();
                }
            }
        });
        // An alpha of 240 out of 255 leaves the card background slightly see-through.
        mLayout.getBackground().setAlpha(240);

        mFloatPlayerButton = (FloatPlayerButton) view.findViewById(R.id.play_or_pause_button);
        mFloatPlayerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does not flip isPlaying itself. The owner must answer with play() or
                // pause() to change the flag and the icon.
                if (!isPlaying) {
                    if (mListener != null) {
                        mListener.onPlay();
                    }
                } else {
                    if (mListener != null) {
                        mListener.onPause();
                    }
                }
            }
        });

        mTitle = (TextView) view.findViewById(R.id.title_text);
        mSubTitle = (TextView) view.findViewById(R.id.sub_title_text);
        mTimeText = (TextView) view.findViewById(R.id.time_text);

        mAlbumArt = (ImageView) view.findViewById(R.id.image);

        mCloseLayout = (RelativeLayout) view.findViewById(R.id.close_layout);
        mCloseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onStop();
                }
                new CourseRecord().hideFirstAudioRecord();
            }
        });

        mCollapseButton = view.findViewById(R.id.hide_button);
        mCollapseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCollapse();
                }
                collapse();
            }
        });

        mThumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        mThumbnail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onExpand();
                }
                expand();
            }
        });

        mThumbnailLayout = (RelativeLayout) view.findViewById(R.id.thumbnail_layout);
        mCollapseAnim = AnimationUtils.loadAnimation(context, R.anim.float_player_slide_out_left);
        mCollapseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The window narrows to the 48 dp thumbnail width when the slide-out starts and
                // again when it ends. Both updates need the view to have been added by
                // showFloatPlayer().
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
                params.width = dp2Px(48);
                mWindowManager.updateViewLayout(FloatPlayerView.this, params);
                mThumbnailLayout.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLayout.setVisibility(INVISIBLE);
                // The gif resumes only while playing, so a paused player collapses to a still
                // thumbnail.
                if (isPlaying) {
                    startPlayThumbGif();
                }
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
                params.width = dp2Px(48);
                mWindowManager.updateViewLayout(FloatPlayerView.this, params);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mExpandAnim = AnimationUtils.loadAnimation(context, R.anim.float_player_slide_in_right);
        mExpandAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The card is made visible and the window widened to full width before the
                // slide-in plays, which gives the card room to animate into. The thumbnail gif is
                // stopped and hidden at the same time.
                mLayout.setVisibility(VISIBLE);
                stopPlayThumbGif();
                mThumbnailLayout.setVisibility(INVISIBLE);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                mWindowManager.updateViewLayout(FloatPlayerView.this, params);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // This is fetched last, but the animation listeners read it only when an animation runs,
        // which is after initialize() has returned.
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private void collapse() {
        isCollapsed = true;
        mLayout.startAnimation(mCollapseAnim);
    }

    private void expand() {
        mLayout.startAnimation(mExpandAnim);
        isCollapsed = false;
    }

    /**
     * Resets the widget for a new track. The art is reloaded only when a URL is given, so an empty
     * URL keeps the previous image. The time shows 00:00 and the button returns to the start icon
     * with an empty ring, but isPlaying keeps its old value.
     */
    @Override
    public void prepare(String mediaId, String artUrl, String title, String subTitle, long duration, boolean hasNext) {
        if (!TextUtils.isEmpty(artUrl)) {
            Glide.with(getContext()).load(artUrl).asBitmap().placeholder(R.drawable.float_player_default_image)
                    .error(R.drawable.float_player_default_image).transform(new CropCircleTransformation(getContext())).into(mAlbumArt);
        }
        mDuration = duration;
        mTitle.setText(title);
        mSubTitle.setText(subTitle);
        mTimeText.setText(formatTime(0));

        mFloatPlayerButton.stop();
        if (isCollapsed) {
            mLayout.setVisibility(INVISIBLE);
            mThumbnailLayout.setVisibility(VISIBLE);
        } else {
            mThumbnailLayout.setVisibility(INVISIBLE);
            mLayout.setVisibility(VISIBLE);
        }

        // The thumbnail gif stays stopped until play() runs while collapsed or a collapse finishes
        // during playback.
        stopPlayThumbGif();
    }

    @Override
    public void play() {
        isPlaying = true;
        mFloatPlayerButton.start();
        // While expanded the thumbnail is hidden, so the gif starts here only if it is showing.
        // Otherwise the collapse animation starts it later.
        if (isCollapsed) {
            startPlayThumbGif();
        }
    }

    @Override
    public void pause() {
        isPlaying = false;
        mFloatPlayerButton.stop();
        stopPlayThumbGif();
    }

    @Override
    public void setProgress(long progressTime) {
        mTimeText.setText(formatTime(progressTime));
        double progress;
        // A zero duration gives zero progress instead of dividing by zero. The cast to double
        // keeps the fraction from truncating: 30000 ms of 120000 ms gives 0.25.
        if (mDuration == 0) {
            progress = 0;
        } else {
            progress = (double) progressTime / mDuration;
        }
        mFloatPlayerButton.setProgress((float) progress);
    }

    @Override
    public void stop() {
        // Stopping is handled exactly like pausing: the icon is reset, the ring cleared and the
        // gif stopped. The texts stay as they were.
        pause();
    }

    @Override
    @Deprecated
    public void skipToNext() {

    }

    @Override
    @Deprecated
    public void skipToPrevious() {

    }

    @Override
    public void setListener(OnAudioWidgetListener listener) {
        mListener = listener;
    }

    @Override
    public void release() {

    }

    /**
     * Converts milliseconds to zero-padded mm:ss without wrapping minutes into hours. For example,
     * 5000 gives 00:05, 75000 gives 01:15, and 3725000 gives 62:05.
     */
    private String formatTime(long progressTime) {
        long second = progressTime / 1000;
        long minute = 0;
        if (second >= 60) {
            minute = second / 60;
            second %= 60;
        }

        return String.format("%s:%s", minute >= 10 ? minute : "0" + minute, second >= 10 ? second
                : "0" + second);
    }

    private void startPlayThumbGif() {
        // Reuses an animated drawable that is already loaded. Otherwise the gif resource is loaded
        // into the thumbnail, so later calls find an Animatable once the load completes.
        if (mThumbnail.getDrawable() instanceof Animatable) {
            Animatable animatable = (Animatable) mThumbnail.getDrawable();
            if (!animatable.isRunning()) {
                animatable.start();
            }
        } else {
            Glide.with(getContext()).load(R.drawable.float_player_thumb_black).asGif().dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mThumbnail);
        }
    }

    private void stopPlayThumbGif() {
        // Does nothing when the drawable is not yet animatable or is already stopped.
        if (mThumbnail.getDrawable() instanceof Animatable) {
            Animatable animatable = (Animatable) mThumbnail.getDrawable();
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 7 dp at density 2.75
     * gives 19.25 + 0.5, which truncates to 19.
     */
    public int dp2Px(final float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public boolean isAttached() {
        return isAttached;
    }

    /**
     * Adds the player to the window, or moves it if it is already attached.
     * Does nothing unless the overlay permission is granted.
     */
    public void showFloatPlayer(boolean atBottom) {
        // Settings.canDrawOverlays exists only from API 23, so older releases also return here, as
        // do devices where the overlay permission is not granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !Settings.canDrawOverlays(getContext())) {
            return;
        }

        if (!isAttached) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app windows drawn over
            // other apps.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build
                    .VERSION_CODES.N) {
                params.type = WindowManager.LayoutParams.TYPE_TOAST;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            params.format = PixelFormat.TRANSLUCENT;
            // With bottom-end gravity, y is measured upward from the bottom edge of the screen.
            params.gravity = Gravity.BOTTOM | Gravity.END;
            // FLAG_NOT_FOCUSABLE leaves key input with the window beneath, while touches on the
            // player still reach it.
            params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            // Initial position
            params.y = dp2Px(atBottom ? BOTTOM_MARGIN_Y : TAB_MARGIN_Y);

            // The width follows the current card state, so a player hidden while collapsed is
            // re-added at thumbnail width.
            params.width = mLayout.getVisibility() == View.VISIBLE ? WindowManager.LayoutParams.MATCH_PARENT : dp2Px(48);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            mWindowManager.addView(this, params);
            isAttached = true;
        } else {
            // When already attached, only the vertical offset moves, and the width and flags stay
            // as they are.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) getLayoutParams();
            params.y = dp2Px(atBottom ? BOTTOM_MARGIN_Y : TAB_MARGIN_Y);
            mWindowManager.updateViewLayout(FloatPlayerView.this, params);
        }
    }

    public void hideFloatPlayer() {
        // The flag makes repeated calls harmless and ensures removeView is only called for a view
        // this class added.
        if (isAttached) {
            mWindowManager.removeView(this);
            isAttached = false;
        }
    }
}
