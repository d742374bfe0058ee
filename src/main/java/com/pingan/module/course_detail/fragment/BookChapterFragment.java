/*
 * Shows the chapter list of a book or short-video course. A header shows the chapter count, the
 * learned state, the learning-rule or signature entry and a supervision tip; footers hold optional
 * recommendations and related exams. initView builds the views, realUpdate fetches chapters and
 * refreshes the header, and chapter taps pass the parsed chapter number to
 * ReadBookChapterListener. setComplete updates the state label, and the signature flow refreshes
 * the sign area on success. upMoreClick and dowmMoreClick switch between the first ten chapters
 * and all of them. mParentFragment must be set before initView, which dereferences it.
 */
package com.pingan.module.course_detail.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.util.StringUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.ui.RoundBgBuilder;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.WebEnter;
import com.pingan.module.course_detail.adapter.BookChapterAdapter;
import com.pingan.module.course_detail.controller.AuthController;
import com.pingan.module.course_detail.entity.CourseExamItem;
import com.pingan.module.course_detail.http.BookChapterListApi;
import com.pingan.module.course_detail.other.ZnSizeUtil;
import com.pingan.module.course_detail.support.CourseExamSupport;
import com.pingan.module.course_detail.support.CourseRecommendSupport;
import com.pingan.module.course_detail.support.NetworkErrorViewHelper;
import com.pingan.module.course_detail.view.CourseDetailExamListView;
import com.pingan.module.course_detail.view.LearnRulePopWnd;
import com.pingan.module.course_detail.view.WithImageToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍、短视频Fragment
 **/

public class BookChapterFragment extends ChapterFragment {
    private LinearLayout footView;
    private FrameLayout footViewExam;
    /**
     * Set it before initView so the adapter gets the same listener; the item-click handler reads
     * this field at tap time.
     */
    private ReadBookChapterListener mOnReadBookChapterListener;
    private TextView tvTotal;
    private TextView tvBookState;
    private NetworkErrorViewHelper mErrorView;
    private BookChapterAdapter mBookChapterAdapter;
    private ListView mListView;
    private View mHeadView;
    /**
     * The default 2 falls into setComplete's not-learned branch, which covers any value other than
     * 0 and 1.
     */
    private int state = 2;
    /**
     * Full chapter list from the last non-empty fetch; the adapter may show only a sublist of it.
     */
    private List<BookChapterListApi.Entity> mBookChapter = new ArrayList<>();
    private ImageView mImgSignPen;
    private TextView tvSign;
    private RelativeLayout mRlRuleInfo;
    private LearnRulePopWnd learnRulePopWnd;
    private CourseRecommendSupport mCourseRecommendSupport;
    private CourseExamSupport mCourseExamSupport;
    private LinearLayout mRuleLL;
    private View mSignLL;
    /**
     * Time of the last list tap, used to debounce clicks.
     */
    private long itemLockTime;
    private TextView mSuperviseTipTv;
    public void setOnReadBookChapterListener(ReadBookChapterListener onReadBookChapterListener){
        this.mOnReadBookChapterListener=onReadBookChapterListener;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_chapter;
    }

    @Override
    protected void initView() {
        super.initView();
        mHeadView = View.inflate(getActivity(), R.layout.view_course_detail_list_head, null);
        mListView = (ListView) rootView.findViewById(R.id.ls_book_chapter);
        mBookChapterAdapter=new BookChapterAdapter(getContext());
        mBookChapterAdapter.setReadBookChapterListener(mOnReadBookChapterListener);
        tvTotal = (TextView) mHeadView.findViewById(R.id.tv_total);
        tvBookState = (TextView) mHeadView.findViewById(R.id.tv_state);
        mRlRuleInfo = (RelativeLayout) mHeadView.findViewById(R.id.rlruleinfo);
        mImgSignPen = (ImageView) mHeadView.findViewById(R.id.img_signature_pen);
        tvSign = (TextView) mHeadView.findViewById(R.id.tv_sign);
        mRuleLL = (LinearLayout) mHeadView.findViewById(R.id.complete_rule_ll);
        mSignLL = mHeadView.findViewById(R.id.sign_ll);
        mSuperviseTipTv = (TextView) mHeadView.findViewById(R.id.supervise_tip_tv);
        footView = (LinearLayout) View.inflate(getActivity(), R.layout.course_info_foot, null);
        initMoreView(footView);
        // The head view is wrapped in a full-width LinearLayout before it becomes the list header.
        // That shifts adapter positions by one in the click handler.
        LinearLayout whiteRl = new LinearLayout(getContext());
        whiteRl.addView(mHeadView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mListView.addHeaderView(whiteRl);
        mListView.setAdapter(mBookChapterAdapter);
        // Recommendations exist only in the old style. In the new style mCourseRecommendSupport
        // stays null, and initListener and realUpdate check the same condition before using it.
        if (!mParentFragment.showNewStyle()) {
            mCourseRecommendSupport = new CourseRecommendSupport(getContext());
            mCourseRecommendSupport.setFrom(getFrom());
            footView.addView(mCourseRecommendSupport.initView());
        }
        // Footers are added as non-selectable, so they do not take item-click selection.
        mListView.addFooterView(footView, null, false);
        // Reads the course id from the static course item in PaCourseInfoFragment, so that item
        // must already be set here.
        mCourseExamSupport = new CourseExamSupport(getBaseActivity(), PaCourseInfoFragment.courseItem.getCourseId());
        mCourseExamSupport.setFrom(getFrom());
        mListView.addFooterView(mCourseExamSupport.initView(), null, false);
        mCourseExamSupport.attachListener(new CourseDetailExamListView.OnListener() {
            @Override
            public void onExamItemClicked(View v, CourseExamItem item) {
                // Exams with an empty id are ignored; a completed exam opens its result and any
                // other exam opens its detail page.
                if (!StringUtils.isEmpty(item.getId())) {
                    if (item.isCompleted()) {
                        WebEnter.startExamResult(getBaseActivity(), item.getId(), item.getPaperNo(), item.getAttemptId());
                    } else {
                        WebEnter.startExamDetail(getBaseActivity(), item.getId());
                    }
                }
            }
        });
        mCourseExamSupport.initData();
        mErrorView = new NetworkErrorViewHelper(getContext(), rootView);
        // The network error view shows from the start. A non-empty chapter fetch or a finished
        // recommendation fetch hides it.
        mErrorView.show(1);
        // Applies any state stored by an earlier setComplete call, which could not update the
        // label before the views existed.
        setComplete(state);
        mInitView = true;
    }

    @Override
    protected void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                long currentTime = System.currentTimeMillis();
                // Taps within 500 ms of the previous tap are dropped, and each dropped tap
                // restarts the window. Taps every 400 ms therefore never get through.
                if (currentTime - itemLockTime < 500) {
                    itemLockTime = currentTime;
                    return;
                }
                itemLockTime = currentTime;
                try {
                    // Subtracts one for the header. A chapter with an empty number is skipped. A
                    // non-numeric chapterNo makes parseInt throw, and the catch swallows it, so
                    // the tap does nothing.
                    int pos = position - 1;// 列表有头部视图
                    if (pos >= 0 && pos < mBookChapterAdapter.getCount()) {
                        if(TextUtils.isEmpty(mBookChapterAdapter.getItem(pos).chapterNo)) {
                            return;
                        }

                        if (mOnReadBookChapterListener != null) {
                            mOnReadBookChapterListener.onReadChapter(Integer.parseInt(mBookChapterAdapter.getItem(pos).chapterNo));
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Asks the parent to show its top button once the header has scrolled away.
                if (mListView.getFirstVisiblePosition() != 0) {
                    if (mParentFragment != null) {
                        mParentFragment.showTopButton(true, false);
                    }
                } else {
                    if (mParentFragment != null) {
                        mParentFragment.showTopButton(false, false);
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mRuleLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contentView = View.inflate(getActivity(), R.layout.layout_learn_rule, null);
                // The rule popup opens only when the course has learning rules. It posts
                // "showdetailalpha" on open and "hidedetailalpha" on dismiss.
                if (PaCourseInfoFragment.courseItem.getLearnRules() != null) {
                    EventBus.getDefault().post("showdetailalpha");
                    learnRulePopWnd = new LearnRulePopWnd(contentView, mCourseItem.getCourseLearnRuleType(), mCourseItem.getLearnRules());
                    learnRulePopWnd.showAtLocation(
                            getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    learnRulePopWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            EventBus.getDefault().post("hidedetailalpha");
                        }
                    });
                }
            }
        });
        // Uses the same condition as initView, because the recommendation helper exists only in
        // the old style.
        if (!mParentFragment.showNewStyle()) {
            mCourseRecommendSupport.setFetchCompleteListener(new CourseRecommendSupport.FetchCompleteListener() {
                @Override
                public void complete() {
                    hideErrorView();
                }
            });
        }


    }

    @Override
    public void onDestroyView() {
        // Dismisses the popup so it is not left showing after the fragment's view is gone.
        if (learnRulePopWnd != null) {
            learnRulePopWnd.dismiss();
            learnRulePopWnd = null;
        }
        super.onDestroyView();
    }

    /**
     * Opens SignatureFragment with request code 1. A result code of 1 counts as signed: it shows a
     * toast, marks the course signed and redraws the sign area, which then drops this listener.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((BaseActivity) getActivity()).startForResultWithAni(SignatureFragment.newInstance(
                    mCourseItem.getCourseId()), 1, new BaseActivity.OnFragmentResultListener() {
                @Override
                public void onFragmentResult(int requestCode, int resultCode, Intent data) {
                    if (resultCode == 1) {
                        WithImageToast.getSignatureFinish(getActivity()).show();
                        mCourseItem.setSign(true);
                        refleshSignState();
                    }
                }
            }, true, 1);

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        WithImageToast.clear();
    }

    /**
     * 隐藏错误提示view
     */
    public void hideErrorView() {
        mErrorView.hide();
        mListView.setVisibility(View.VISIBLE);
    }

    public void showErrorView(int type) {
    }

    /**
     * Always stores the state, but returns false without other effect until the views exist.
     * Returns true only when the state is 0 and the label did not already read learned. Example:
     * from learning, setComplete(0) gives true, and a second call gives false.
     */
    public boolean setComplete(int state) {
        this.state = state;
        if (tvBookState == null) {
            return false;
        }
        boolean isNewCmp = !tvBookState.getText().equals(getContext().getString(R.string.course_detail_learned)) && state==0;
        if (state == 0) {
            refleshSignState();
            tvBookState.setText(R.string.course_detail_learned);
            tvBookState.setTextColor(0xFF00C294);
        } else if (state == 1) {
            tvBookState.setText(R.string.course_detail_learning);
            tvBookState.setTextColor(0xFFFF8839);
        } else {
            tvBookState.setText(R.string.course_detail_notlearn);
            tvBookState.setTextColor(0xFFF5A623);
        }
        return isNewCmp;
    }

    /**
     * The sign area replaces the rule area only when the course opens signing and AuthController
     * enables it. Signed shows grey text with no pen and no click; unsigned shows orange text that
     * opens the signature flow.
     */
    public void refleshSignState(){
        // 增加签名功能，如果开启学习签名
        if(mCourseItem.isOpenSign() && AuthController.getInstance().istudySignEnable()){
            mSignLL.setVisibility(View.VISIBLE);
            mRuleLL.setVisibility(View.GONE);
            if (mCourseItem.isSign()) {
                mImgSignPen.setVisibility(View.GONE);
                tvSign.setTextColor(Color.parseColor("#7F7F7F"));
                tvSign.setText($(R.string.book_signed));
                mSignLL.setOnClickListener(null);
            }else {
                tvSign.setTextColor(Color.parseColor("#FF8839"));
                tvSign.setText($(R.string.book_go_sign));
                mSignLL.setClickable(true);
                mSignLL.setOnClickListener(onClickListener);
            }
        }else {
            mRuleLL.setVisibility(View.VISIBLE);
            mSignLL.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing before initView; otherwise it selects row 0 after a 100 ms delay.
     */
    public void toTop(){
        if(mListView==null)return;
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(0);
            }
        }, 100);
    }

    /**
     * Syncs the parent's top button with the current scroll position each time this tab is shown.
     */
    @Override
    public void show() {
        mParentFragment.showTopButton(mListView.getFirstVisiblePosition()>0, false);
    }

    @Override
    protected void realUpdate() {
        // 获取课节列表
        fetchChapter();
        // The supervision tip shows only when both the course and AuthController enable
        // supervision, and it gets a rounded translucent background.
        if(mCourseItem.isOpenSupervise() && AuthController.getInstance().isCourseSuperviseEnable()){
            mSuperviseTipTv.setVisibility(View.VISIBLE);
            RoundBgBuilder.createCorner(ZnSizeUtil.getDP(R.dimen.zn_7dp), 0x33FF827D).into(mSuperviseTipTv);
        }else{
            mSuperviseTipTv.setVisibility(View.GONE);
        }
        if (!mParentFragment.showNewStyle()) {
            mCourseRecommendSupport.initCourseInfo(mCourseItem.getCourseId(), mCourseItem.getCourseName());
        }
    }

    @Override
    public void upMoreClick() {
        // The collapsed view shows the first 10 chapters as a subList view of mBookChapter. For
        // example, 25 chapters show 10, and 8 chapters show all 8.
        if(mBookChapter != null && mBookChapter.size() > 10){
            mBookChapterAdapter.setData(mBookChapter.subList(0, 10));
        }else{
            mBookChapterAdapter.setData(mBookChapter);
        }
    }

    @Override
    public void dowmMoreClick() {
        mBookChapterAdapter.setData(mBookChapter);
    }

    /**
     * Does nothing without a course item. Errors are ignored, so a failed fetch leaves the error
     * view up unless the recommendations hide it.
     */
    private void fetchChapter() {
        if(mCourseItem == null){
            return;
        }
        ZNApiExecutor.execute(new BookChapterListApi(mCourseItem.getCourseId()).build(), new ZNApiSubscriber<GenericResp<List<BookChapterListApi.Entity>>>() {
            @Override
            public void onNext(GenericResp<List<BookChapterListApi.Entity>> listGenericResp) {
                List<BookChapterListApi.Entity> result = listGenericResp.getBody();
                if(result!=null){
                    // The total is set for any non-null body, including 0. Only a non-empty result
                    // replaces mBookChapter, shows the rule info and hides the error view.
                    tvTotal.setText(String.format($(R.string.book_total_chapter), result.size()));
                }
                if(result!=null && result.size() >0){
                    mBookChapter = result;
                    setMoreData(mBookChapter);
                    mRlRuleInfo.setVisibility(View.VISIBLE);
                    hideErrorView();
                }
            }
            @Override
            public void onError(Throwable e) {
            }
        },getContext());
    }

    /**
     * Receives the chapter number parsed from the tapped item's chapterNo.
     */
    public interface ReadBookChapterListener{
        /**
         * 阅读书籍、短视频
         * @param chapter 章节序号
         */
        void onReadChapter(int chapter);
    }
}
