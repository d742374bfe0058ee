/*
 * A speed picker overlay that builds two menus from one speed array: a centered grid of rows in
 * mLlLandMain and a right-aligned scrolling column in mLlPortMain. Callers choose the array with
 * setMedioType or changeLandMaxAndData, and the highlighted entry with initIndex or setSpeed.
 * show() waits for a layout pass to measure the view, reveals one menu based on the screen
 * orientation, and recolors the selected entry. Each entry carries its array index as a tag, which
 * onClick uses to update mIndex and report the speed through onSpeedListener before hiding
 * everything. A tap on the backdrop outside the entries also dismisses the overlay.
 */
package com.pingan.zhiniao.media.znplayer.widget.MediaControll;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pingan.zhiniao.media.znplayer.R;
import com.pingan.zhiniao.media.znplayer.utils.DeviceUtils;
import com.pingan.zhiniao.media.znplayer.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaySpeedView extends FrameLayout implements View.OnClickListener {

    private LinearLayout mLandRoot;         //全屏根布局
    private FrameLayout mPortRoot;           //竖直全屏根布局

    private LinearLayout mLlLandMain;      //全屏主布局
    private LinearLayout mLlPortMain;

    private int mHeight;                       //root高度
    private int mWidth;                        //root宽度

    /**
     * Number of items per grid row: 3 for video and 4 for audio through setMedioType.
     */
    private int mMaxLandMaxCount = 3;          //横屏水平item数量
    /**
     * Height cap for the grid panel, 210 dp. Field initializers run after super(), so getContext()
     * is already available here.
     */
    private int LandMinHeight = SizeUtils.dp2pix(getContext(), 210);

    /**
     * showSpeed recolors every view in the list matching mType by comparing its tag with mIndex.
     */
    private List<TextView> mLandTextViews = new ArrayList<>();        //横屏下TextView集合
    private List<TextView> mPortTextViews = new ArrayList<>();        //竖屏下TextView集合

    public static final int LANDSPEED = 1;          //横屏下倍速模式
    public static final int PORTSPEED = 2;          //竖屏下倍速模式

    /**
     * Set by showMain and read by showSpeed to pick which list of entries to recolor.
     */
    private int mType = PORTSPEED;

    /**
     * Position of the selected speed in mSpeedData; 1 is 1.0X in the default video array.
     */
    private int mIndex = 1;

    private Context mContext;

    /**
     * The array currently shown. It starts with the video values and is replaced by reference in
     * setMedioType or changeLandMaxAndData.
     */
    private float[] mSpeedData = new float[]{0.8f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};

    private float[] mVideoSpeedData = new float[]{0.8f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};

    private float[] mAudioSpeedData = new float[]{0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};

    private onSpeedListener mOnSpeedListener;

    public PlaySpeedView(Context context) {
        this(context, null);
    }

    public PlaySpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaySpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Only the empty containers are built here; entries appear once setMedioType or initIndex
        // fills the menus.
        init();
    }

    public void setOnSpeedListener(onSpeedListener onSpeedListener) {
        mOnSpeedListener = onSpeedListener;
    }


    public void changeLandMaxAndData(int landMax, float[] data, int index) {
        mMaxLandMaxCount = landMax;
        mSpeedData = data;
        mIndex = index;
        // init() builds and adds a new pair of empty containers and points the fields at them;
        // initIndex must follow to fill them.
        init();
    }

    public void initIndex(int index) {
        mIndex = index;
        setLandData();
        setLandMaxData();
    }


    /**
     * Type 1 selects the seven audio speeds, four per row, and preselects index 2 (1.0X). Type 0
     * selects the six video speeds, three per row, and preselects index 1 (1.0X). Any other value
     * keeps the current array and selection but still rebuilds both menus.
     */
    public void setMedioType(int type) {
        if (type == 1) {
            mMaxLandMaxCount = 4;
            mSpeedData = mAudioSpeedData;
            mIndex = 2;
        } else if (type == 0) {
            mMaxLandMaxCount = 3;
            mSpeedData = mVideoSpeedData;
            mIndex = 1;
        }
        setLandData();          //设置竖屏显示数据
        setLandMaxData();       //设置横屏显示数据
    }

    private int getColor(int colorId) {
        return getContext().getResources().getColor(colorId);
    }

    private TextView createText(float speed) {
        TextView textView = new TextView(getContext());
        // The label is the float's default string followed by X, so 1.0f shows 1.0X and 1.25f
        // shows 1.25X.
        textView.setText(speed + "X");
        textView.setTextColor(getColor(R.color.znmedia_player_speed_text));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private void init() {
        addLandLayout();
        addPortLayout();
    }

    /**
     * 初始化横屏布局
     */
    private void addLandLayout() {
        mLandRoot = new LinearLayout(getContext());
        // A full-size clickable backdrop: taps that miss the entries land here and dismiss the
        // overlay.
        mLandRoot.setClickable(true);
        mLandRoot.setOnClickListener(this);
        mLandRoot.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mLandRoot, lp);

        mLlLandMain = new LinearLayout(getContext());
        mLlLandMain.setBackgroundColor(getColor(R.color.znmedia_half_tran));
        mLlLandMain.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llp.gravity = Gravity.CENTER;       //设为屏幕居中
        mLandRoot.addView(mLlLandMain, llp);
    }

    /**
     * 初始化竖屏布局
     */
    private void addPortLayout() {
        mPortRoot = new FrameLayout(getContext());
        mPortRoot.setClickable(true);
        mPortRoot.setOnClickListener(this);
        mPortRoot.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mPortRoot, lp);

        ScrollView scrollView = new ScrollView(getContext());
        scrollView.setBackgroundColor(getColor(R.color.znmedia_half_tran));
        //内容靠右显示
        LayoutParams sdm = new LayoutParams(SizeUtils.dp2pix(getContext(), 200), LayoutParams.MATCH_PARENT);
        // The column is 200 dp wide and pinned to the right edge of the backdrop.
        sdm.gravity = Gravity.RIGHT;
        mPortRoot.addView(scrollView, sdm);

        mLlPortMain = new LinearLayout(getContext());
        mLlPortMain.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        scrollView.addView(mLlPortMain, llp);
    }

    /**
     * 设置横屏最大数据显示
     */
    private void setLandMaxData() {
        // An empty array leaves the previous grid in place.
        if (mSpeedData.length > 0) {
            mLlLandMain.removeAllViews();

            TextView titleView = new TextView(getContext());
            titleView.setTextColor(getColor(R.color.znmedia_player_speed_text));
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setText(R.string.znmeida_player_speed_title);
            LinearLayout.LayoutParams tllp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2pix(getContext(), 50));
            mLlLandMain.addView(titleView, tllp);

            //多行  如果能被每行数量整除  每行一样多  如果不能 那么最后一行不够
            int rowCount = mSpeedData.length / mMaxLandMaxCount + (mSpeedData.length % mMaxLandMaxCount > 0 ? 1 : 0);
            // rowCount above is a ceiling division: 7 audio speeds at 4 per row give 1 + 1 = 2
            // rows, and 6 video speeds at 3 per row give exactly 2. index runs across rows, so
            // each tag equals the entry's position in mSpeedData.
            int index = 0;
            for (int i = 0; i < rowCount; i++) {
                LinearLayout textLayout = new LinearLayout(getContext());
                textLayout.setOrientation(LinearLayout.HORIZONTAL);
                // The row is clickable but has no listener, so taps between its entries are
                // absorbed and do not dismiss the overlay.
                textLayout.setClickable(true);
                textLayout.setGravity(Gravity.CENTER);

                // The row is added before its params are edited because getLayoutParams() returns
                // null until addView supplies default LinearLayout params.
                mLlLandMain.addView(textLayout);
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) textLayout.getLayoutParams();
                llp.gravity = Gravity.CENTER;
                llp.height = SizeUtils.dp2pix(getContext(), 50);
                llp.width = LayoutParams.MATCH_PARENT;
                textLayout.setLayoutParams(llp);

                //每行添加textview
                for (int j = 0; j < mMaxLandMaxCount; j++) {
                    // The last row stops early when the array runs out; for example, the second
                    // audio row holds three entries.
                    if (j + i * mMaxLandMaxCount < mSpeedData.length) {
                        TextView textView = createText(mSpeedData[j + i * mMaxLandMaxCount]);
                        mLandTextViews.add(textView);

                        textView.setOnClickListener(this);

                        if (index == mIndex) {
                            textView.setTextColor(getColor(R.color.znmeida_player_speed_select_text));
                        }
                        textView.setTag(index);

                        textLayout.addView(textView);
                        LinearLayout.LayoutParams tllp1 = (LinearLayout.LayoutParams) textView.getLayoutParams();
                        tllp1.gravity = Gravity.CENTER;
                        tllp1.height = LayoutParams.MATCH_PARENT;
                        tllp1.width = SizeUtils.dp2pix(getContext(), 80);
                        textView.setLayoutParams(tllp1);
                        index++;
                    } else {
                        break;
                    }
                }

            }

        }


    }


    /**
     * Matches by exact float equality, and the last match wins. A value not in the array leaves
     * mIndex unchanged, and the highlight only updates at the next show().
     */
    public void setSpeed(float speed) {
        int index = 0;
        for (float data : mSpeedData) {
            if (data == speed) {
                mIndex = index;
            }
            index++;
        }
    }

    /**
     * 设置竖屏显示数据
     */
    private void setLandData() {
        // Builds the single column in mLlPortMain: a title row, then one 50 dp entry per speed
        // tagged with its index.
        if (mSpeedData.length > 0) {
            mLlPortMain.removeAllViews();

            TextView titleView = new TextView(getContext());
            titleView.setTextColor(getColor(R.color.znmedia_player_speed_text));
            titleView.setGravity(Gravity.CENTER);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setText(R.string.znmeida_player_speed_title);
            LinearLayout.LayoutParams tllp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2pix(getContext(), 50));
            mLlPortMain.addView(titleView, tllp);

            for (int i = 0; i < mSpeedData.length; i++) {
                TextView textView = createText(mSpeedData[i]);
                mPortTextViews.add(textView);

                textView.setOnClickListener(this);

                if (i == mIndex) {
                    textView.setTextColor(getColor(R.color.znmeida_player_speed_select_text));
                }
                textView.setTag(i);

                mLlPortMain.addView(textView);
                LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) textView.getLayoutParams();
                llp.gravity = Gravity.CENTER;
                llp.height = SizeUtils.dp2pix(getContext(), 50);
                llp.width = LayoutParams.MATCH_PARENT;
                textView.setLayoutParams(llp);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof TextView && v.getTag() != null) {                  //选择的是倍速
            // The listener fires only for an in-range choice that differs from the current one,
            // but the overlay closes either way.
            int selectNum = (int) v.getTag();
            if (selectNum >= 0 && selectNum < mSpeedData.length && selectNum != mIndex) {
                mIndex = selectNum;
                if (mOnSpeedListener != null) {
                    mOnSpeedListener.onSpeed(mSpeedData[selectNum]);
                }
            }
            dismiss();
        } else if (v == mLandRoot || v == mPortRoot) {
            dismiss();
        }
    }

    /**
     * 显示
     */
    public void show() {
        setVisibility(VISIBLE);
        // Posted so it runs after the now-visible view is laid out; otherwise getHeight() could
        // still read 0 on a first show.
        post(new
                     Runnable() {
                         @Override
                         public void run() {
                             mHeight = getHeight();
                             mWidth = getWidth();
                             realShow();
                         }
                     });
    }

    private void realShow() {
        //判断竖屏显示或横屏显示
        if (!DeviceUtils.isScreenPort(getContext())) {
            showMain(true);
        } else {
            showMain(false);
        }
        showSpeed();
    }

    /**
     * 显示横屏还是竖屏布局
     */
    private void showMain(boolean isLand) {
        if (isLand) {
            // isLand true reveals mPortRoot and records PORTSPEED, so showSpeed recolors the
            // column entries.
            mType = PORTSPEED;
            mLandRoot.setVisibility(GONE);
            mPortRoot.setVisibility(VISIBLE);
        } else {
            mType = LANDSPEED;
            mPortRoot.setVisibility(GONE);
            mLandRoot.setVisibility(VISIBLE);

            // The grid panel is capped at 210 dp when the overlay is taller and otherwise fills
            // it. mHeight is only set in show(), so orientation changes reuse the last measured
            // height.
            if (mHeight > LandMinHeight) {
                mLlLandMain.getLayoutParams().height = LandMinHeight;
            } else {
                mLlLandMain.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * 显示选择的一倍速
     */
    private void showSpeed() {
        List<TextView> textViews = null;
        // mType starts as PORTSPEED, and once a menu is shown it matches the menu showMain
        // revealed.
        switch (mType) {
            case LANDSPEED:
                textViews = mLandTextViews;
                break;
            case PORTSPEED:
                textViews = mPortTextViews;
                break;
        }
        if (textViews != null) {
            for (TextView textView : textViews) {
                // Every entry in both lists is tagged with its index when created, so the unboxing
                // cast holds.
                if ((int) textView.getTag() == mIndex) {
                    textView.setTextColor(getColor(R.color.znmeida_player_speed_select_text));
                } else {
                    textView.setTextColor(getColor(R.color.znmedia_player_speed_text));
                }
            }
        }
    }

    public void dismiss() {
        // Both menus are hidden along with the overlay, so showMain decides afresh which one to
        // reveal.
        setVisibility(GONE);
        mLandRoot.setVisibility(GONE);
        mPortRoot.setVisibility(GONE);
    }

    /**
     * 屏幕方向改变
     */
    public void onScreenOrientationChanged(boolean isPort) {
        // Swaps menus without re-measuring or recoloring entries.
        showMain(!isPort);
    }

    public interface onSpeedListener {
        void onSpeed(float speed);
    }

}
