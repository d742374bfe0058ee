/*
 * Drives the bottom bar of a course detail screen from the shared mCourseItem and mParentFragment.
 * After initView and initListener, realUpdate picks one of three mutually exclusive bars: a
 * push-course bar, a paid bar filled by updatePaid, or a pay bar filled by updatePay. updatePay
 * formats cent prices and shrinks the price font to fit. updatePayStatus shows a status strip
 * above the bar and, for some states, runs a one-second Timer countdown that asks the parent's
 * course info fragment to reload when it expires. Clicks are routed by view id to mParentFragment,
 * and the timer is cancelled in onDestroy.
 */
package com.pingan.module.course_detail.fragment;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.other.ZnSizeUtil;
import com.pingan.module.course_detail.view.RightTextview;
import com.pingan.module.course_detail.view.RigthLinearLayout;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 课程详情底部
 */
public class BottomFragment extends CourseBaseFragment implements View.OnClickListener {
    /**
     * Comment count shown on the badge; seeded from the model in updatePaid, bumped locally by
     * addCommentNum and rendered by setCntText.
     */
    private int iCommentCnt;

    private FrameLayout botCommentLayout;
    private LinearLayout botKeepLayout;
    private LinearLayout botNoteLayout;
    private LinearLayout botDownLayout;
    private LinearLayout botAddLayout;
    private LinearLayout botAddBookListLayout;

    private TextView botTvComment;
    private TextView botTvDown;
    private TextView botTvAddCourse;
    private TextView botTvAddBook;
    private TextView botTvNote;
    private TextView botTvKeep;

    private TextView inputimg; //评论输入框
    private ImageView inputimgIco; //评论输入框图标
    private ImageView imLike;
    private ImageView imAddCourse;
    private ImageView imNote;
    private ImageView imAddBook;
    private ImageView imDown;
    private TextView tvRead;
    private TextView tvcommentnum;
    private ImageView ivcomment;
    private LinearLayout llCommenNum;

    /**
     * Unpaid bar; realUpdate keeps exactly one of this, mRlPaidLayout and llBottomPushCourse
     * visible.
     */
    private RelativeLayout mLlPayLayout;

    // 推课底部导航
    private View llBottomPushCourse;
    private View tvAddPushCourse;
    private View tvPushCourseImmediate;

    // 未购买的支付布局
    private LinearLayout mLlPayOrgPriceLayout;
    private RightTextview mTvNewPrice;
    private TextView mTvOrgPrice;
    private TextView mTvPay; // 支付

    // 购买了的布局
    private LinearLayout mLlPaidLeftLayout;

    private RigthLinearLayout mllPayAllPriceLayout;
    private RelativeLayout mRlPaidLayout;

    // 付款信息
    private RelativeLayout mRlPayStatusLayout;
    private TextView mTvPayStatus;
    private TextView mTvPayStatusPrice;
    private TextView mTvPayStatusTime;

    // 一些记录
    private long lefttime;
    /**
     * At most one countdown timer is live: updatePayStatus cancels the old one before creating
     * another, and onDestroy cancels it for good.
     */
    private Timer cutdownTimer;
    /**
     * Set by realUpdate; true selects the paid bar and updatePaid, false selects the pay bar and
     * updatePay.
     */
    private boolean mShowPaidStatus;
    /**
     * Records whether updatePayStatus decided the status strip belongs on screen; changePage only
     * toggles the strip when this is true.
     */
    private boolean mShowPayTop;

    // 底部按钮类型
    private static final int BOT_TYPE_COMMENT = 0;      // 评论
    /**
     * The BOT_TYPE values double as indexes into the drawable arrays of getBotDrawable and
     * getBotDrawableGray, so their order must match those arrays.
     */
    private static final int BOT_TYPE_KEEP = 1;         // 收藏
    private static final int BOT_TYPE_DOWN = 2;         // 下载
    private static final int BOT_TYPE_ADD_COURSE = 3;   // 加入课程
    private static final int BOT_TYPE_ADD_BOOK = 4;     // 加入书单
    private static final int BOT_TYPE_NOTE = 5;         // 笔记

    /**
     * Max width the price was last fitted to; -1 means never fitted. It lets adjustPrice skip the
     * shrink loop when the listener fires again for the same width.
     */
    private int mLastNowPriceMaxWidth = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.course_detail_bottom;
    }

    @Override
    protected void initView() {
        super.initView();

        mTvNewPrice = rootView.findViewById(R.id.tv_pay_new_price);
        mTvOrgPrice = rootView.findViewById(R.id.tv_pay_org_price);
        mTvPay = rootView.findViewById(R.id.tv_pay);
        mLlPayOrgPriceLayout = rootView.findViewById(R.id.ll_pay_course_bottom_org_price);

        mLlPayLayout = rootView.findViewById(R.id.ll_course_bottom_pay_layout);
        mRlPaidLayout = rootView.findViewById(R.id.ll_course_bottom_paid_layout);

        mRlPayStatusLayout = rootView.findViewById(R.id.rl_pay_info_layout);
        mTvPayStatus = rootView.findViewById(R.id.tv_pay_status);
        mTvPayStatusPrice = rootView.findViewById(R.id.tv_pay_status_price);
        mTvPayStatusTime = rootView.findViewById(R.id.tv_pay_status_time);

        botTvComment = rootView.findViewById(R.id.tv_bot_comment);
        botTvDown = rootView.findViewById(R.id.tv_bot_downt);
        botTvAddCourse = rootView.findViewById(R.id.tv_add_text);
        botTvAddBook = rootView.findViewById(R.id.tv_bot_note);
        botTvNote = rootView.findViewById(R.id.tv_bot_downt);
        botTvKeep = rootView.findViewById(R.id.tv_bot_keep);
        tvRead = rootView.findViewById(R.id.tv_read);

        botKeepLayout = rootView.findViewById(R.id.ll_like_layout);
        botDownLayout = rootView.findViewById(R.id.ll_down_layout);
        botAddLayout = rootView.findViewById(R.id.ll_add_layout);
        botNoteLayout = rootView.findViewById(R.id.ll_note_layout);
        botCommentLayout = rootView.findViewById(R.id.ll_comment_layout);
        botAddBookListLayout = rootView.findViewById(R.id.ll_add_book_list_layout);

        inputimg = rootView.findViewById(R.id.inputimg);
        inputimgIco = rootView.findViewById(R.id.im_inputimg_ico);
        imLike = rootView.findViewById(R.id.iv_like_comment);
        imAddCourse = rootView.findViewById(R.id.iv_add_comment);
        imNote = rootView.findViewById(R.id.iv_note_comment);
        imAddBook = rootView.findViewById(R.id.iv_add_book_list_comment);
        imDown = rootView.findViewById(R.id.iv_down_comment);
        ivcomment = rootView.findViewById(R.id.ivcomment);
        tvcommentnum = rootView.findViewById(R.id.commentnum);
        llCommenNum = rootView.findViewById(R.id.ll_commentnum);

        llBottomPushCourse = rootView.findViewById(R.id.catalog_ll_bottom_push_course);
        tvAddPushCourse = rootView.findViewById(R.id.catalog_tv_add_push_course_cart);
        tvPushCourseImmediate = rootView.findViewById(R.id.catalog_tv_push_course_immediately);

        mllPayAllPriceLayout = rootView.findViewById(R.id.ll_pay_price_layout);
        mLlPaidLeftLayout = rootView.findViewById(R.id.ll_paid_left_layout);

        // In the new style the keep and comment entries are hidden up front; realUpdate later
        // re-hides keep as well.
        if (mParentFragment.showNewStyle()) {
            botKeepLayout.setVisibility(View.GONE);
            botCommentLayout.setVisibility(View.GONE);
            setNewStyle();
        }
    }

    /**
     * Resizes the read button to 90dp and every action entry to 50dp, and resets all six entries
     * to their enabled look. It also makes the comment input 40dp tall with hint-coloured text and
     * a new-style icon. updatePaid may later grey out download and comment again.
     */
    private void setNewStyle() {
        if (mParentFragment.showNewStyle()) {
            int w90 = ZnSizeUtil.getDP(R.dimen.zn_90dp);
            int w50 = ZnSizeUtil.getDP(R.dimen.zn_50dp);
            int h40 = ZnSizeUtil.getDP(R.dimen.zn_40dp);
            int textColor = getResources().getColor(R.color.course_detail_bot_text_color);

            tvRead.getLayoutParams().width = w90;
            botKeepLayout.getLayoutParams().width = w50;
            botDownLayout.getLayoutParams().width = w50;
            botAddLayout.getLayoutParams().width = w50;
            botNoteLayout.getLayoutParams().width = w50;
            botCommentLayout.getLayoutParams().width = w50;
            botAddBookListLayout.getLayoutParams().width = w50;

            setBotEnableUI(BOT_TYPE_COMMENT, true);
            setBotEnableUI(BOT_TYPE_KEEP, true);
            setBotEnableUI(BOT_TYPE_DOWN, true);
            setBotEnableUI(BOT_TYPE_ADD_BOOK, true);
            setBotEnableUI(BOT_TYPE_ADD_COURSE, true);
            setBotEnableUI(BOT_TYPE_NOTE, true);

            inputimg.getLayoutParams().height = h40;
            inputimg.setTextColor(getContext().getResources().getColor(R.color.common_edittext_hint));
            inputimgIco.setImageDrawable(getResources().getDrawable(R.drawable.writecoursecomment_new));
            // Width and height are written straight into the existing layout params, so a redraw
            // is requested for them to take effect.
            rootView.invalidate();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All clickable views share this fragment as listener; onClick tells them apart by view
        // id.
        botNoteLayout.setOnClickListener(this);
        botAddLayout.setOnClickListener(this);
        botAddBookListLayout.setOnClickListener(this);
        botKeepLayout.setOnClickListener(this);
        botDownLayout.setOnClickListener(this);
        botCommentLayout.setOnClickListener(this);
        inputimg.setOnClickListener(this);
        tvRead.setOnClickListener(this);
        tvAddPushCourse.setOnClickListener(this);
        tvPushCourseImmediate.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Stops the TimerTask so it no longer decrements lefttime or posts UI work through
        // getActivity() after the fragment is gone.
        if (cutdownTimer != null) {
            cutdownTimer.cancel();
            cutdownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void realUpdate() {
        // Defaults to the paid bar. Only store courses or state "2" are re-evaluated: states "1",
        // "2", "5", "7" and "9" keep the paid bar, and any other state switches to the pay bar.
        // For example, a store course in state "3" gets the pay bar, while a non-store course in
        // state "3" keeps the paid bar.
        mShowPaidStatus = true;
        if (mCourseItem.isStoreCourse() || "2".equals(mCourseItem.getState())) {
            if ("1".equals(mCourseItem.getState()) || "2".equals(mCourseItem.getState())
                    || "5".equals(mCourseItem.getState()) || "7".equals(mCourseItem.getState())
                    || "9".equals(mCourseItem.getState())) {
                mShowPaidStatus = true;
            } else {
                mShowPaidStatus = false;
            }
        }
        // 先将各种操作动作都隐藏掉
        botKeepLayout.setVisibility(View.GONE);
        botDownLayout.setVisibility(View.GONE);
        botAddLayout.setVisibility(View.GONE);
        botAddBookListLayout.setVisibility(View.GONE);

        // 判断底部栏显示
        if (mParentFragment.isPushCourse() && mCourseItem.getCourseName() != null) {
            llBottomPushCourse.setVisibility(View.VISIBLE);
            mRlPaidLayout.setVisibility(View.GONE);
            mLlPayLayout.setVisibility(View.GONE);
        } else {
            if (mShowPaidStatus) {
                mRlPaidLayout.setVisibility(View.VISIBLE);
                mLlPayLayout.setVisibility(View.GONE);
                updatePaid();
            } else {
                mRlPaidLayout.setVisibility(View.GONE);
                mLlPayLayout.setVisibility(View.VISIBLE);
                updatePay();
            }
            llBottomPushCourse.setVisibility(View.GONE);
        }
    }

    /**
     * 更新未购买的情况
     */
    private void updatePay() {
        // Prices are integer cents. Dividing by 100.0 and formatting with "0.00" turns 1990 into
        // "19.90".
        int org = mCourseItem.getOriginalPrice(); //源价格
        int price = mCourseItem.getPresentPrice(); //现在金额

        DecimalFormat df = new DecimalFormat("0.00");
        final String unit = getContext().getString(R.string.pay_unit);
        final String nowPrice = df.format(price / 100.0);
        SpannableString nowPriceText = new SpannableString(nowPrice + unit);
        // The last two characters get 12dip and everything before them gets 30dip; the true flag
        // makes the sizes dip rather than pixels.
        nowPriceText.setSpan(new AbsoluteSizeSpan(30, true), 0, nowPriceText.length() - 2, Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        nowPriceText.setSpan(new AbsoluteSizeSpan(12, true), nowPriceText.length() - 2, nowPriceText
                .length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvNewPrice.setText(nowPriceText);
        mTvNewPrice.setTextColor(getContext().getResources().getColor(R.color.white));
        // When the custom text view reports it has hit its max width, the posted runnable refits
        // the fonts via adjustPrice and only then switches from white to the price colour. Posting
        // defers this until the current layout pass is done.
        mTvNewPrice.setOnMaxWidthListener(new RightTextview.OnMaxWidthListener() {
            @Override
            public void onMaxWidth() {
                mTvNewPrice.post(new Runnable() {
                    @Override
                    public void run() {
                        adjustPrice(nowPrice, unit);
                        mTvNewPrice.setTextColor(getContext().getResources().getColor(R.color.course_detail_price_color));
                    }
                });
            }
        });

        // When the present price equals the original, no struck-through price is shown. After
        // layout the new price is capped to the container width, which is what can trigger the
        // max-width listener above.
        if (price == org) {
            mLlPayOrgPriceLayout.setVisibility(View.GONE);
            mllPayAllPriceLayout.post(new Runnable() {
                @Override
                public void run() {
                    mTvNewPrice.setMaxWidth(mllPayAllPriceLayout.getWidth());
                    mTvNewPrice.setTextColor(getContext().getResources().getColor(R.color.course_detail_price_color));
                }
            });
        } else {
            mLlPayOrgPriceLayout.setVisibility(View.VISIBLE);
            mTvOrgPrice.setText(df.format(org / 100.0) + getString(R.string.pay_unit));
            // setFlags replaces all paint flags, so anti-aliasing is included in the mask next to
            // the strike-through flag.
            mTvOrgPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mTvOrgPrice.getPaint().setAntiAlias(true);// 抗锯齿
        }
        // The status strip is refreshed on every pay-bar update; for states other than "2", "5"
        // and "6" it is hidden there.
        updatePayStatus();
    }

    /**
     * Shrinks the price and unit text until both fit in the view's max width. It bails out when
     * the width is unset (<= 0), unbounded (Integer.MAX_VALUE), wider than the container, or
     * already handled. Measuring uses a copy of the view's paint so the view's own text size is
     * not altered mid-loop.
     */
    private void adjustPrice(String nowPrice, String unit) {
        int maxWidth = mTvNewPrice.getMaxWidth();
        if (maxWidth <= 0 || maxWidth > mllPayAllPriceLayout.getWidth() || mLastNowPriceMaxWidth == maxWidth || maxWidth == Integer.MAX_VALUE) {
            return;
        }

        mLastNowPriceMaxWidth = maxWidth;
        // Lower bounds for the loop: priceSize never goes below minValue and unitSize never goes
        // below minUnit.
        int minValue = SizeUtils.px2dp(10);
        int minUnit = SizeUtils.px2dp(5);

        TextPaint paint = new TextPaint(mTvNewPrice.getPaint());
        // Start from the same 30sp / 12sp sizes the initial spans used, as pixels, so the first
        // measurement matches what is on screen.
        float priceSize = ZnSizeUtil.getDP(R.dimen.zn_30sp);
        float unitSize = ZnSizeUtil.getDP(R.dimen.zn_12sp);
        paint.setTextSize(priceSize);
        float nowPriceWidth = paint.measureText(nowPrice);
        paint.setTextSize(unitSize);
        float unitWidth = paint.measureText(unit);

        // Each pass trims the price by 2px and, once the price is under twice the unit size, trims
        // the unit too. With price 90px, unit 36px and a max width of 200 against a measured 230,
        // the price steps down 88, 86 and so on, and the unit only starts shrinking below 72px.
        // The loop ends when the text fits or both sizes sit at their floors.
        while (nowPriceWidth + unitWidth > maxWidth) {
            if (priceSize - 1 > minValue) {
                priceSize -= 2; //处理大字体的情况
            } else {
                priceSize = minValue;
            }
            if (priceSize < unitSize * 2) {
                if (unitSize - 1 > minUnit) {
                    unitSize -= 2; //处理大字体的情况
                } else {
                    unitSize = minUnit;
                }
            }
            paint.setTextSize(priceSize);
            nowPriceWidth = paint.measureText(nowPrice);
            paint.setTextSize(unitSize);
            unitWidth = paint.measureText(unit);
            if (priceSize == minValue && unitSize == minUnit) {
                break;
            }
        }
        SpannableString nowPriceText = new SpannableString(nowPrice + unit);
        // Pixel sizes are converted back to dp because the span's true flag interprets the value
        // as dip; same two-trailing-character split as in updatePay.
        nowPriceText.setSpan(new AbsoluteSizeSpan(SizeUtils.px2dp(priceSize), true), 0, nowPriceText.length() - 2, Spannable
                .SPAN_INCLUSIVE_INCLUSIVE);
        nowPriceText.setSpan(new AbsoluteSizeSpan(SizeUtils.px2dp(unitSize), true), nowPriceText.length() - 2, nowPriceText
                .length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mTvNewPrice.setText(nowPriceText);
    }

    /**
     * 更新支付状态的布局
     */
    private void updatePayStatus() { //设置付款状态bar
        // Assume the strip is shown; only the final else branch turns it off.
        mShowPayTop = true;
        mRlPayStatusLayout.setVisibility(View.VISIBLE);
        DecimalFormat df = new DecimalFormat("0.00");

        int org = mCourseItem.getOriginalPrice(); //源价格
        int price = mCourseItem.getPresentPrice(); //现在金额

        String orgMonty = df.format(org / 100.0) + getActivity().getResources().getString(R.string.pay_unit);
        String nowMoney = df.format(price / 100.0) + getActivity().getResources().getString(R.string.pay_unit);

        // Three cases. State "2" shows the purchase icon and the struck-through original price
        // with no countdown. States "5" and "6" show the limited icon plus a countdown, and only
        // "5" shows the present price. Every other state hides the strip and clears mShowPayTop.
        if ("2".equals(mCourseItem.getState())) {//已购买
            mRlPayStatusLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.course_detail_pay_status_bg2));
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.course_detail_pay_status_buy_ico);
            drawable.setBounds(0, 0, com.pingan.base.util.SizeUtils.dp2pix(getContext(), 10),
                    com.pingan.base.util.SizeUtils.dp2pix(getContext(), 10));
            mTvPayStatus.setCompoundDrawables(drawable, null, null, null);
            mTvPayStatus.setText(R.string.zn_course_detail_has_pay);
            mTvPayStatusPrice.setVisibility(View.VISIBLE);
            mTvPayStatusPrice.setText(orgMonty);
            // As above, setFlags overwrites the paint flags, so anti-aliasing is passed in the
            // same mask.
            mTvPayStatusPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mTvPayStatusPrice.getPaint().setAntiAlias(true);//抗锯齿
            mTvPayStatusPrice.setTextColor(getActivity().getResources().getColor(R.color.white));
            mTvPayStatusTime.setVisibility(View.GONE);
        } else if ("5".equals(mCourseItem.getState()) || "6".equals(mCourseItem.getState())) {
            mRlPayStatusLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.course_detail_pay_status_bg));
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.course_detail_pay_limit_free);
            drawable.setBounds(0, 0, com.pingan.base.util.SizeUtils.dp2pix(getContext(), 10),
                    com.pingan.base.util.SizeUtils.dp2pix(getContext(), 10));
            mTvPayStatus.setCompoundDrawables(drawable, null, null, null);
            if ("5".equals(mCourseItem.getState())) {//限时免费
                mTvPayStatusPrice.setVisibility(View.VISIBLE);
                mTvPayStatusPrice.setText(nowMoney);
                mTvPayStatusPrice.setTextColor(getActivity().getResources().getColor(R.color.course_detail_pay_status1));
                mTvPayStatus.setText(R.string.limited_time_free);
            } else if ("6".equals(mCourseItem.getState())) {//限时优惠
                mTvPayStatusPrice.setVisibility(View.GONE);
                mTvPayStatus.setText(R.string.limited_time_discount);
            }
            // Cancelling first keeps repeated updates from stacking several tasks that would each
            // subtract from the shared lefttime.
            if (cutdownTimer != null) {
                cutdownTimer.cancel();
                cutdownTimer = null;
            }
            // If reTime is null this Timer never gets a task, and the countdown text keeps
            // whatever it last showed.
            cutdownTimer = new Timer();
            if (mCourseItem.getReTime() != null) {
                // reTime is treated as milliseconds: it is rendered once immediately, then each
                // tick, starting one second later, subtracts 1000.
                lefttime = mCourseItem.getReTime();
                setCuntDown(lefttime);
                cutdownTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's background thread. setCuntDown hops to the UI thread
                        // itself; on expiry the timer is cancelled and the course info reload is
                        // posted to the UI thread.
                        lefttime = lefttime - 1000;
                        if (lefttime >= 0) {
                            setCuntDown(lefttime);
                        } else {
                            cutdownTimer.cancel();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mParentFragment != null && mParentFragment.courseInfoFragment != null) {
                                        mParentFragment.courseInfoFragment.requestCourseInfo();
                                    }
                                }
                            });
                        }
                    }
                }, 1000, 1000);
            }
        } else {
            mShowPayTop = false;
            mRlPayStatusLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 课程特殊价格的倒计时
     */
    private void setCuntDown(long lefttime) {
        // Splits the remaining milliseconds into days, hours, minutes and seconds by repeated
        // integer division. For example, 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
        // It is called from the Timer thread, so the text update is posted to the UI thread and
        // skipped if the fragment has no activity by then.
        long days, hours, minutes, seconds;
        days = lefttime / (1000 * 60 * 60 * 24);
        hours = (lefttime - days * 24 * 60 * 60 * 1000) / (1000 * 60 * 60);
        minutes = (lefttime - days * 24 * 60 * 60 * 1000 - hours * 60 * 60 * 1000) / (1000 * 60);
        seconds = (lefttime - days * 24 * 60 * 60 * 1000 - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    String cutdowntimes = String.format(getActivity().getString(R.string.coursed_detail_pay_statu_time),
                            (int) days, (int) hours, (int) minutes, (int) seconds);
                    mTvPayStatusTime.setText(cutdowntimes);
                }
            }
        });
    }

    /**
     * 更新已经购买的情况
     */
    private void updatePaid() {
        // Book courses swap the download entry for the read button. In the new style the left
        // group's margin is adjusted differently for the two cases.
        if (mCourseItem.isBookCourse()) { //是否是书籍类型
            botDownLayout.setVisibility(View.GONE);
            tvRead.setVisibility(View.VISIBLE);
            if (mParentFragment.showNewStyle()) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLlPaidLeftLayout
                        .getLayoutParams();
                params.leftMargin = 0;
                mLlPaidLeftLayout.setLayoutParams(params);
            }
        } else {
            botDownLayout.setVisibility(View.VISIBLE);
            tvRead.setVisibility(View.GONE);
            if (mParentFragment.showNewStyle()) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLlPaidLeftLayout
                        .getLayoutParams();
                params.rightMargin = ZnSizeUtil.getDP(R.dimen.zn_14dp);
                mLlPaidLeftLayout.setLayoutParams(params);
            }
        }
        botAddLayout.setVisibility(View.GONE);
        botAddBookListLayout.setVisibility(View.GONE);

        //设置下载按钮
        if ("0".equals(mCourseItem.getCanDownload()) || mCourseItem.isStoreCourse()) {//不允许下载
            setBotEnableUI(BOT_TYPE_DOWN, false);
            botDownLayout.setEnabled(false);
        } else {//允许下载
            setBotEnableUI(BOT_TYPE_DOWN, true);
            botDownLayout.setEnabled(true);
        }
        //设置评论按钮
        if ("0".equals(mCourseItem.getCanComment())) {
            setBotEnableUI(BOT_TYPE_COMMENT, false);
            botCommentLayout.setClickable(false);
            inputimg.setClickable(false);
            inputimg.setHint(StringUtils.getString(R.string.course_comment_not_open));
        } else {
            setBotEnableUI(BOT_TYPE_COMMENT, true);
            botCommentLayout.setClickable(true);
            inputimg.setClickable(true);
            inputimg.setHint(StringUtils.getString(R.string.feedback_history_edit_hint));
        }
        //设置收藏按钮
        if (mCourseItem.getB_isFavorate()) { //已经收藏
            // Filled icon choice matches the one setFavWithAnim ends on, so both paths show the
            // same image for the same style.
            imLike.setImageResource(mParentFragment.showNewStyle() ? R.drawable.keep__yellow : R.drawable.keep_red);
        } else { //没有收藏
            imLike.setImageResource(R.drawable.keep);
        }
        // Each paid update reseeds the count from the model, replacing any local increments from
        // addCommentNum.
        iCommentCnt = mCourseItem.getTotalComments(); //刷新一下评论数
        //设置数字
        setCntText();
        //设置已支付状态
        if (mCourseItem.isStoreCourse()) {
            updatePayStatus();
        }
    }

    /**
     * 评论数加一
     */
    @Override
    public void addCommentNum() { //评论数加一
        // Local increment only; the model's total is not changed, so the next updatePaid
        // overwrites it.
        iCommentCnt++;
        setCntText();
    }

    /**
     * 设置数字
     */
    public void setCntText() {
        // Zero hides the badge, 1 to 99 shows the number, and larger counts show "..."; for
        // example, 150 renders as "...".
        if (iCommentCnt == 0) {
            llCommenNum.setVisibility(View.GONE);
        } else if (iCommentCnt <= 99) {
            llCommenNum.setVisibility(View.VISIBLE);
            tvcommentnum.setText(iCommentCnt + "");
        } else {
            llCommenNum.setVisibility(View.VISIBLE);
            tvcommentnum.setText("...");
        }
    }

    /**
     * 设置动画效果的收藏
     */
    @Override
    public void setFavWithAnim(boolean favorate) {
        // Both branches grow the heart to 1.1x about its centre over 300ms. When that ends, the
        // icon is swapped and it shrinks back over 200ms. fillAfter holds the enlarged scale until
        // the second animation starts, so the icon does not snap back early.
        if (favorate) {
            ScaleAnimation scaleAnimation = new ScaleAnimation
                    (1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setDuration(300);
            final Animation animEnd = new ScaleAnimation
                    (1.1f, 1, 1.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animEnd.setFillAfter(true);
            animEnd.setDuration(200);
            imLike.startAnimation(scaleAnimation);
            // The listener is attached right after start; the end callback can only fire on a
            // later frame, so it is not missed.
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imLike.setImageResource(mParentFragment.showNewStyle() ? R.drawable.keep__yellow : R.drawable.keep_red);
                    imLike.startAnimation(animEnd);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            ScaleAnimation scaleAnimation = new ScaleAnimation
                    (1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setDuration(300);
            final Animation animEnd = new ScaleAnimation
                    (1.1f, 1, 1.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animEnd.setFillAfter(true);
            animEnd.setDuration(200);
            imLike.startAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imLike.setImageResource(R.drawable.keep);
                    imLike.startAnimation(animEnd);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void changePage(int pagePosition) {
        // While the strip is in use it is shown only on page 0 and hidden on every other page.
        if (mShowPayTop) {
            if (pagePosition == 0) {
                mRlPayStatusLayout.setVisibility(View.VISIBLE);
            } else {
                mRlPayStatusLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the bar's height in pixels: the 78dp dimension while the status strip is visible,
     * otherwise 54dp.
     */
    public float getHeightNow() {
        if (mRlPayStatusLayout.getVisibility() == View.VISIBLE) {
            return getActivity().getResources().getDimension(R.dimen.zn_78dp);
        } else {
            return getActivity().getResources().getDimension(R.dimen.zn_54dp);
        }
    }

    /**
     * 设置底部UI相关
     *
     * @param type 位置
     * @param b    是否可用
     */
    public void setBotEnableUI(int type, boolean b) {
        // Maps a BOT_TYPE constant to its text and icon views; an unknown type does nothing.
        switch (type) {
            case BOT_TYPE_COMMENT:
                setBotEnaleUI(b, type, botTvComment, ivcomment);
                break;
            case BOT_TYPE_KEEP:
                setBotEnaleUI(b, type, botTvKeep, imLike);
                break;
            case BOT_TYPE_DOWN:
                setBotEnaleUI(b, type, botTvDown, imDown);
                break;
            case BOT_TYPE_ADD_COURSE:
                setBotEnaleUI(b, type, botTvAddCourse, imAddCourse);
                break;
            case BOT_TYPE_ADD_BOOK:
                setBotEnaleUI(b, type, botTvAddBook, imAddBook);
                break;
            case BOT_TYPE_NOTE:
                setBotEnaleUI(b, type, botTvNote, imNote);
                break;
        }
    }

    /**
     * 设置底部UI相关
     *
     * @param b        是否有效
     * @param position 位置
     * @param v        TextView
     * @param iv       ImageView
     */
    public void setBotEnaleUI(boolean b, int position, TextView v, ImageView iv) {
        // Skips silently when either view or the parent is missing. Enabled entries use the
        // style-dependent colour and normal icon, and disabled entries use grey.
        if (iv == null || v == null) {
            return;
        }
        if (mParentFragment == null) {
            return;
        }
        int color = 0;
        Drawable drawable = null;
        if (b) {
            if (mParentFragment.showNewStyle()) {
                color = getResources().getColor(R.color.course_detail_bot_text_color);
            } else {
                color = getResources().getColor(R.color.course_detail_text);
            }
            drawable = getBotDrawable(position);
        } else {
            color = getResources().getColor(R.color.course_detail_text_gray);
            drawable = getBotDrawableGray(position);
        }
        // A colour of 0 or a null drawable leaves the view's current value unchanged.
        if (color != 0) {
            v.setTextColor(color);
        }
        if (drawable != null) {
            iv.setImageDrawable(drawable);
        }
    }

    /**
     * 底部图标
     */
    public Drawable getBotDrawable(int i) { //获取底部图标
        // The index is a BOT_TYPE constant; the array is rebuilt per call for the current style.
        // Values of 6 or more return null, and negative values are not guarded.
        int[] image;
        if (mParentFragment.showNewStyle()) {
            image = new int[]{R.drawable.icon_comment_new, R.drawable.keep_new, R.drawable.down_new, R.drawable.add_book_list_new, R.drawable.add_book_list_new,
                    R.drawable.note_new_style};
        } else {
            image = new int[]{R.drawable.icon_comment, R.drawable.keep, R.drawable.down, R.drawable.add_book_list, R.drawable.add_book_list, R.drawable.note_new};
        }
        if (i < 6) {
            return getResources().getDrawable(image[i]);
        }
        return null;
    }

    /**
     * 底部图标
     */
    public Drawable getBotDrawableGray(int i) { //获取底部图标
        // Grey icons ignore the style. Bounds are checked against the array length, returning null
        // past the end.
        int[] image = new int[]{R.drawable.icon_comment_gray, R.drawable.keep_gray, R.drawable.down_gray, R.drawable.add_book_list, R.drawable.add_book_list_gray, R
                .drawable.note_new_gray};
        if (i < image.length) {
            return getResources().getDrawable(image[i]);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when there is no parent to forward them to.
        if (mParentFragment == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_note_layout) { //做笔记
            mParentFragment.gotoStudyNote();
        } else if (id == R.id.ll_add_layout // 加入学习计划
                || id == R.id.ll_add_book_list_layout) { // 加入书单
            mParentFragment.addCourseList();
        } else if (id == R.id.ll_like_layout) { //收藏
            mParentFragment.likeCourse();
        } else if (id == R.id.ll_down_layout) { //下载
            mParentFragment.downCourse();
        } else if (id == R.id.inputimg || id == R.id.ll_comment_layout) { //评论
            mParentFragment.gotoComment();
        } else if (id == R.id.tv_read) { //阅读
            mParentFragment.readBook();
        } else if (id == R.id.catalog_tv_add_push_course_cart) { //推课加入学习计划
            mParentFragment.addCourseCartReq();
        } else if (id == R.id.catalog_tv_push_course_immediately) { //推课立即学习
            mParentFragment.toLeaderPushCourse();
        } else if (id == R.id.tv_pay) { // 付款
            mParentFragment.gotoPay();
        }
    }
}
