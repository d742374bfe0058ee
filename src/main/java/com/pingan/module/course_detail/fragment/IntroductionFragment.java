/*
 * Shows one course's introduction tab: title, tag chips, rating entry, learner count, favourite
 * icon, prices, and an embedded web page for the rich introduction. initView binds the views and
 * applies the new style when the parent asks for it, initListener wires clicks and scrolling, and
 * realUpdate refills everything from mCourseItem. The parent fragment (mParentFragment) is shared
 * by all these steps: it owns the back-to-top button, the score dialog, liking, and the style
 * switch. mTagShow holds the tag area's expanded state, and mLoadUrlOnce makes sure the web
 * fragment is added only once. StoreCourseHelper is created lazily and released in onDestroyView.
 */
package com.pingan.module.course_detail.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.base.ZNApplication;
import com.pingan.base.util.NumberUtil;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.bean.webview.WebViewBackType;
import com.pingan.common.core.bean.webview.WebViewParam;
import com.pingan.common.core.bean.webview.WebViewType;
import com.pingan.common.core.padata.PAData;
import com.pingan.common.core.toast.ToastN;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.http.NetworkUtils;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.openplatform.view.activity.ZNFragment;
import com.pingan.module.course_detail.support.StoreCourseHelper;
import com.pingan.module.course_detail.view.AutoNextLineViewgroupEx;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 课程简介
 */
public class IntroductionFragment extends CourseTabBaseFragment {
    private NestedScrollView mScrollView;
    private TextView tvTitle;
    private RelativeLayout llcoursetag;
    private AutoNextLineViewgroupEx keycontent;
    private ImageView ivscore;
    private TextView tvScore;
    private ImageView ivlook;
    private TextView tvlook;
    private StoreCourseHelper storeCourseHelper;
    private View layout_score;
    private LinearLayout layout_look;
    private RelativeLayout llTagDown;
    private ImageView imTagDown;
    private RelativeLayout rlTagMain;
    /**
     * False means the tag area is clipped to 35dp and the arrow points down. Only the llTagDown
     * click flips it.
     */
    private boolean mTagShow = false;
    private ObjectAnimator animator;
    private ImageView mImKeep;
    private LinearLayout mLlComPay;
    private TextView mTvComPay;
    private TextView mTvPrice;
    private LinearLayout mLlNewStyleKeep;
    private View mVeLine;
    private RelativeLayout mRlStudy;
    private TextView mTvStudyPrice;
    /**
     * Set by loadUrl after its first commit and never cleared, so later updates with a different
     * introduction URL do not replace the web page.
     */
    private boolean mLoadUrlOnce = false;

    @Override
    protected int getLayoutId() {
        return R.layout.course_detail_introduction;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // Stops a running animator before the views it may target are torn down.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (storeCourseHelper != null) {
            // Releases the helper with the view. getStoreCourseHelper builds a fresh one if a
            // click arrives later.
            storeCourseHelper.destory();
        }

        super.onDestroyView();
    }


    public StoreCourseHelper getStoreCourseHelper() {
        // Lazily created so that the score click and both canDoClick overloads share one helper
        // instance.
        if (storeCourseHelper == null) {
            storeCourseHelper = new StoreCourseHelper();
        }
        return storeCourseHelper;
    }

    @Override
    protected void initView() {
        super.initView();
        mScrollView = rootView.findViewById(R.id.sc_main);
        tvTitle = rootView.findViewById(R.id.coursetitle);
        llcoursetag = rootView.findViewById(R.id.llcoursetag);
        keycontent = rootView.findViewById(R.id.keycontent);
        // The tag group measures its rows with the measured width and uses a 13dp margin height.
        keycontent.setUseMeasuredWidth(true);
        keycontent.setMarginHeight(SizeUtils.dp2pix(13));
        ivscore = rootView.findViewById(R.id.ivscore);
        layout_score = rootView.findViewById(R.id.layout_score);
        mTvComPay = rootView.findViewById(R.id.tv_pay_by_company);
        tvScore = rootView.findViewById(R.id.tvscore);
        ivlook = rootView.findViewById(R.id.ivlook);
        tvlook = rootView.findViewById(R.id.tvlook);
        layout_look = rootView.findViewById(R.id.layout_look);
        llTagDown = rootView.findViewById(R.id.ll_tag_down);
        imTagDown = rootView.findViewById(R.id.im_tag_down);
        rlTagMain = rootView.findViewById(R.id.rl_tag_main);
        mTvPrice = rootView.findViewById(R.id.tv_price);
        mLlComPay = rootView.findViewById(R.id.ll_company_pay);
        mImKeep = rootView.findViewById(R.id.im_keep);
        mLlNewStyleKeep = rootView.findViewById(R.id.ll_course_keep_new_style);
        mVeLine = rootView.findViewById(R.id.view_line);
        mRlStudy = rootView.findViewById(R.id.rl_study_card);
        mTvStudyPrice = rootView.findViewById(R.id.tv_study_price);


        // The new style is applied once, at view creation. It shows the extra keep button, whitens
        // the separator, and sets a 14sp bold black title. Otherwise the layout's defaults stay.
        if (mParentFragment.showNewStyle()) {
            mLlNewStyleKeep.setVisibility(View.VISIBLE);
            mVeLine.setBackgroundColor(getResources().getColor(R.color.white));
            tvTitle.setTextColor(getResources().getColor(R.color.black));
            tvTitle.setTextSize(14);
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        llTagDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsed (mTagShow false) switches to WRAP_CONTENT so every tag row shows, with
                // an up arrow. Expanded goes back to 35dp with a down arrow. The new params are
                // applied only after the flag flips.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTagMain.getLayoutParams();
                if (!mTagShow) {
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    imTagDown.setImageDrawable(ZNApplication.getZNContext().getResources().getDrawable(R.drawable.course_detail_up));
                } else {
                    layoutParams.height = SizeUtils.dp2pix(35);
                    imTagDown.setImageDrawable(ZNApplication.getZNContext().getResources().getDrawable(R.drawable.course_detail_down));
                }
                mTagShow = !mTagShow;
                rlTagMain.setLayoutParams(layoutParams);
            }
        });
        layout_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A network connection is required first, so no later check or analytics event
                // runs offline.
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastN.show(getActivity(), getString(R.string.network), 0);
                    return;
                }

                if (mCourseItem != null) {
                    // Rating is refused only when the course is not completed and has not been
                    // rated yet. For example, isCompleted 0 with isRated "N" shows the
                    // learn-before-rate toast, while isCompleted 1 or isRated "Y" continues.
                    if (mCourseItem.getIsCompleted() != 1 && "N".equalsIgnoreCase(mCourseItem.getIsRated())) {
                        ToastN.show(getActivity(), getString(R.string.course_learnbeforerate), 0);
                        return;
                    }
                    // The helper gets the final say for the course. A false result returns before
                    // the analytics event and the dialog.
                    if (!getStoreCourseHelper().canDoClick(mParentFragment, mCourseItem))
                        return;

                    // The analytics event carries the course id and title and is recorded before
                    // the dialog is opened.
                    Map<String, String> map = new HashMap<>();
                    map.put(getString(R.string.key_course_id), mCourseItem.getCourseId());
                    map.put(getString(R.string.key_course_title), mCourseItem.getCourseName());
                    PAData.onEvent(getActivity(), getString(R.string.courseDetail), getString(R.string.courseDetail_score), map, getString(R.string.courseDetail));
                    // 显示评分对话框
                    if (mParentFragment != null) {
                        mParentFragment.showCourseScoreDialog();
                    }
                }
            }
        });

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any offset below the top shows the parent's back-to-top button, and returning to
                // scrollY 0 hides it.
                if (scrollY > 0) {
                    mParentFragment.showTopButton(true, false);
                } else {
                    mParentFragment.showTopButton(false, false);
                }
            }
        });

        mLlNewStyleKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mParentFragment.likeCourse();
            }
        });

        mRlStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void toTop() {
        if (mScrollView != null) {
            // NestedScrollView reports this jump through its scroll listener, so the button is
            // hidden by the listener above.
            mScrollView.scrollTo(0, 0);
        }
    }

    @Override
    public void show() {
        // Re-syncs the parent's button with this tab's own scroll position, since the parent
        // button is shared between tabs.
        mParentFragment.showTopButton(mScrollView.getScrollY() > 0, false);
    }

    @Override
    protected void realUpdate() {

        // Every field below is read from mCourseItem without a null check, so a course item must
        // be set before this runs.
        tvTitle.setText(mCourseItem.getCourseName());
        //分类
        if ("".equals(mCourseItem.getKey())) {
            //没有分类，不展现这一线条
            llcoursetag.setVisibility(View.GONE);
        } else {
            // Only an exact empty key hides the category row. Any other value shows it, and
            // setKeySet later decides whether the chips area itself appears.
            llcoursetag.setVisibility(View.VISIBLE);
        }
        //对课程评分
        ivscore.setSelected("Y".equalsIgnoreCase(mCourseItem.isRated));

        // Only the exact string "0" hides the rating entry. Any other value, including null, shows
        // it.
        if ("0".equals(mCourseItem.getCanRate())) {
            layout_score.setVisibility(View.GONE);
        } else {
            layout_score.setVisibility(View.VISIBLE);
        }

        String averageScore = mCourseItem.getAverageScore();
        // Only an exact "0" counts as unrated. For example, "4.5" displays as "4.5" followed by
        // the score suffix, and "0.0" displays as a score too.
        if ("0".equals(averageScore)) {
            tvScore.setText($(R.string.no_rating));
        } else {
            tvScore.setText(averageScore + $(R.string.course_score));
        }

        // Parsing is attempted only after the double-or-float check. A decimal count such as
        // "12.5" is parsed as a double and its fractional part is dropped.
        if (!TextUtils.isEmpty(mCourseItem.getBowseNumber()) && NumberUtil.isDoubleOrFloat(mCourseItem.getBowseNumber())
                && (long) Double.parseDouble(mCourseItem.getBowseNumber()) > 0) {
            tvlook.setText(CommonUtil.formatAllNumber((long) Double.parseDouble(mCourseItem.getBowseNumber())) + $(R.string.label_people_learned));
            layout_look.setVisibility(View.VISIBLE);
        } else {
            // Also reached for counts below 1. For example, "0.5" truncates to 0 and hides the
            // row.
            layout_look.setVisibility(View.GONE);
        }

        // 灌入关键字
        setKeySet(stringToList(mCourseItem.getKey()));

        if (!TextUtils.isEmpty(mCourseItem.getImgTextIntroduceUrl())) {
            // Goes through loadUrl, so only the first non-empty URL ever gets embedded.
            loadUrl(mCourseItem.getImgTextIntroduceUrl());
        }

        if (mCourseItem.getB_isFavorate()) {
            // A favourited course uses the yellow icon in the new style and the red one otherwise.
            // This matches the icon that setFavWithAnim ends on.
            mImKeep.setImageResource(mParentFragment.showNewStyle()?R.drawable.keep__yellow:R.drawable.keep_red);
        } else {
            mImKeep.setImageResource(R.drawable.keep);
        }

        if (!mCourseItem.isStoreCourse()) {
            // The company-pay block is only considered for non-store courses in state "2".
            if ("2".equals(mCourseItem.getState())) {
                mLlComPay.setVisibility(View.VISIBLE);

                int mOriginalPrice = mCourseItem.getOriginalPrice();
                if (mOriginalPrice > 0) {
                    // The price is held in hundredths. For example, 12345 formats as "123.45"
                    // followed by the unit text, drawn struck through.
                    String priceSmybol = new DecimalFormat("0.00").format(mOriginalPrice / 100.0) + getActivity().getResources().getString(R.string.pay_unit);
                    mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    mTvPrice.getPaint().setAntiAlias(true);
                    SpannableString styledText = new SpannableString(priceSmybol);
                    int strLen = priceSmybol.length();
                    // The last two characters of the combined string, counted from the end
                    // including the unit text, are drawn at 10dp.
                    styledText.setSpan(new AbsoluteSizeSpan(10, true), strLen - 2, priceSmybol.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    mTvPrice.setText(styledText);
                } else {
                    // A zero or negative price hides the price text. Nothing in this method makes
                    // it visible again on a later update.
                    mTvPrice.setVisibility(View.GONE);
                }
            }
        }
        // State "9" shows the study card with a struck-through price. Unlike the branch above
        // there is no price check, so 0 displays as "0.00".
        if ("9".equals(mCourseItem.getState())) {
            mRlStudy.setVisibility(View.VISIBLE);
            int mOriginalPrice = mCourseItem.getOriginalPrice();
            mTvStudyPrice.setVisibility(View.VISIBLE);
            String priceSmybol = new DecimalFormat("0.00").format(mOriginalPrice / 100.0) + getActivity().getResources().getString(R.string.pay_unit);
            mTvStudyPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mTvStudyPrice.getPaint().setAntiAlias(true);
            mTvStudyPrice.setText(priceSmybol);
        } else {
            mRlStudy.setVisibility(View.GONE);
        }
    }

    /**
     * Both overloads delegate to the shared helper together with the parent fragment, so callers
     * outside this tab use the same rules as the score click.
     */
    public boolean canDoClick(int type, CourseItem courseItem){
        return getStoreCourseHelper().canDoClick(mParentFragment, type, courseItem);
    }

    public boolean canDoClick(CourseItem courseItem){
        return getStoreCourseHelper().canDoClick(mParentFragment, courseItem);
    }

    private void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Swaps the activity-level fl_detail container for a web fragment. It has no back
        // handling, no loading view, and does not fill its parent. commitAllowingStateLoss lets
        // this run even after the activity has saved its state, at the cost of that transaction
        // not being restored.
        if (!mLoadUrlOnce) {
            WebViewParam params = new WebViewParam();
            params.setType(WebViewType.NORMAL);
            params.setUrl(url);
            params.setBackType(WebViewBackType.DISABLE);
            params.setTitleStyle(-1);
            params.setMatchParent(false);
            params.setShowLoading(false);
            ZNFragment znFragment = ZNFragment.newInstance(params);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_detail, znFragment).commitAllowingStateLoss();
            mLoadUrlOnce = true;
        }
    }

    public void setKeySet(List<String> key) {
        // Chips are rebuilt from scratch on each call. An empty or null list hides the whole tag
        // area.
        keycontent.removeAllViews();
        if (key == null || key.size() == 0) {
            rlTagMain.setVisibility(View.GONE);
        } else {
            rlTagMain.setVisibility(View.VISIBLE);
            for (int i = 0; i < key.size(); i++) {
                TextView tv = new TextView(getActivity());
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tv.setSingleLine(true);
                LinearLayout.LayoutParams layoutParamsK = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setPadding(14, 3, 14, 3);
                tv.setGravity(Gravity.CENTER);
                layoutParamsK.setMargins(0, 0, 3, 0);
                tv.setLayoutParams(layoutParamsK);
                if (mParentFragment.showNewStyle()){
                    tv.setBackgroundResource(R.drawable.shape_course_tag_new_style);
                    tv.setTextColor(Color.parseColor("#BD9866"));
                }else {
                    tv.setBackgroundResource(R.drawable.shape_course_tag);
                    tv.setTextColor(Color.parseColor("#C4C4C4"));
                }
                tv.setText(key.get(i));
                tv.setTextSize(12);
                // These dp-based paddings replace the raw-pixel padding set a few lines earlier.
                int left = SizeUtils.dp2pix(10);
                int bottom = SizeUtils.dp2pix(1);
                tv.setPadding(left, bottom, left, bottom);
                keycontent.addView(tv);
            }

            // Deferred until after layout, so the group has laid out its chips before getLen() is
            // read. A value of 1 or less hides the expand toggle. The area is then clipped back to
            // the collapsed 35dp height.
            keycontent.post(new Runnable() {
                @Override
                public void run() {
                    if (keycontent.getLen() <= 1) {
                        llTagDown.setVisibility(View.GONE);
                    } else {
                        llTagDown.setVisibility(View.VISIBLE);
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTagMain.getLayoutParams();
                    layoutParams.height = SizeUtils.dp2pix(35);
                    rlTagMain.setLayoutParams(layoutParams);
                }
            });
        }
    }

    @Override
    public void setFavWithAnim(boolean isFav){
        // This is a two-phase pulse around the icon's centre. It grows from 1 to 1.1 over 300ms,
        // and when that ends the icon is swapped and shrinks from 1.1 back to 1 over 200ms.
        // setFillAfter keeps each phase's final scale in place.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setDuration(300);

        final ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.1f, 1, 1.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setFillAfter(true);
        scaleAnimation1.setDuration(200);
        if (isFav) {
            // The listener is attached right after starting. This still works because
            // onAnimationEnd only fires once the animation has run.
            mImKeep.startAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mImKeep.setImageResource(mParentFragment.showNewStyle()?R.drawable.keep__yellow:R.drawable.keep_red);
                    mImKeep.startAnimation(scaleAnimation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            mImKeep.startAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // An unfavourited course always ends on the plain keep icon, whichever style
                    // is active.
                    mImKeep.setImageResource(R.drawable.keep);
                    mImKeep.startAnimation(scaleAnimation1);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }


    /**
     * 按逗号拆分字符串，去掉空项后转为列表
     */
    private List<String> stringToList(String str) {
        // Spaces are kept and only empty items are dropped. For example, "a,,b" gives [a, b], and
        // "a, b" gives ["a", " b"].
        String[] parts = str.split(",");
        List<String> keys = new ArrayList<>();
        for (String key : parts) {
            if (!TextUtils.isEmpty(key)) {
                keys.add(key);
            }
        }
        return keys;
    }
}
