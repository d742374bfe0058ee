/*
 * Builds a course's courseware tab. The list gets a header (progress count, learned state, sign-in
 * or learning-rule row, supervision tip) and footers (the fold toggle, recommendations in the old
 * style only, and exams). realUpdate counts learned items, fills the header and calls update,
 * which goes through ChapterFragment.setMoreData to the fold hooks. Those hooks hand the adapter
 * either the first ten items or all of them. Tapping sign-in opens a signature screen for a result
 * and refreshes the sign row on success. Scrolling the NestedScrollView drives the parent's
 * go-to-top button.
 */
package com.pingan.module.course_detail.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.util.SizeUtils;
import com.pingan.base.util.StringUtils;
import com.pingan.common.ui.RoundBgBuilder;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.WebEnter;
import com.pingan.module.course_detail.adapter.CatalogAndCommentAdapter;
import com.pingan.module.course_detail.controller.AuthController;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseExamItem;
import com.pingan.module.course_detail.other.ZnSizeUtil;
import com.pingan.module.course_detail.support.CourseExamSupport;
import com.pingan.module.course_detail.support.CourseRecommendSupport;
import com.pingan.module.course_detail.view.CourseDetailExamListView;
import com.pingan.module.course_detail.view.LearnRulePopWnd;
import com.pingan.module.course_detail.view.ListViewNoScroll;
import com.pingan.module.course_detail.view.WithImageToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the courseware list of a course with learning progress, sign-in and exams.
 */
public class CoursewareListFragment extends ChapterFragment
{
	private View mHeadView;
	private TextView tvTotal;
	private TextView tvSign;
	private TextView tvState;
	private ListViewNoScroll mListView;
	private RelativeLayout mRlRuleInfo;
	private ImageView mImgSignPen;

	private NestedScrollView mScrollView;
	private CatalogAndCommentAdapter commonAdapter;

	private List<ClassItem> arrClassItems = new ArrayList<ClassItem>();
	private LinearLayout mRuleLL;
	private LearnRulePopWnd learnRulePopWnd;

	private LinearLayout footView;

	private View mSignLL;
	private TextView mSuperviseTipTv;
	private CourseRecommendSupport mCourseRecommendSupport;
	private CourseExamSupport mCourseExamSupport;

	/**
	 * Opens the signature screen with request code 1. A result code of 1 marks the course as
	 * signed. refleshSignState then shows the signed text and removes this listener, so the course
	 * cannot be signed a second time.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			((BaseActivity) getActivity()).startForResultWithAni(SignatureFragment.newInstance(mCourseItem.getCourseId()), 1, new BaseActivity.OnFragmentResultListener() {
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
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.course_detail_coursetwarelist;
	}

	@Override
	protected void initView()
	{
		// super.initView must run first because it binds the refresh layout and footer for this
		// root view.
		super.initView();
		mHeadView = View.inflate(getActivity(), R.layout.view_course_detail_list_head, null);
		tvTotal = (TextView) mHeadView.findViewById(R.id.tv_total);
		tvState = (TextView) mHeadView.findViewById(R.id.tv_state);
		mRlRuleInfo = (RelativeLayout) mHeadView.findViewById(R.id.rlruleinfo);
		mImgSignPen = (ImageView) mHeadView.findViewById(R.id.img_signature_pen);
		tvSign = (TextView) mHeadView.findViewById(R.id.tv_sign);
		mRuleLL = (LinearLayout) mHeadView.findViewById(R.id.complete_rule_ll);
		mSignLL = mHeadView.findViewById(R.id.sign_ll);
		mSuperviseTipTv = (TextView)mHeadView.findViewById(R.id.supervise_tip_tv);

		mScrollView = (NestedScrollView) rootView.findViewById(R.id.sc_main);
		mListView = (ListViewNoScroll) rootView.findViewById(R.id.list);
		mListView.setDividerHeight(0);
		List<Object> arrData = new ArrayList<Object>();
		commonAdapter = new CatalogAndCommentAdapter(getActivity(), mParentFragment, arrData);

		// The header layout is wrapped in a full-width LinearLayout before it becomes the list
		// header.
		LinearLayout headView = new LinearLayout(getContext());
		LinearLayout.LayoutParams layoutParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
		headView.addView(mHeadView, layoutParams);

		// The header is added before setAdapter, which older ListView versions require.
		mListView.addHeaderView(headView);
		mListView.setAdapter(commonAdapter);
		mListView.setOnScrollListener(onScrollListener);

		footView = (LinearLayout) View.inflate(getActivity(), R.layout.course_info_foot, null);

		// The fold toggle rows live in the foot layout, so initMoreView must run before any update
		// reaches setMoreData.
		initMoreView(footView);
		// mParentFragment is dereferenced without a null check, so the parent must be set before
		// the view is created. Recommendations are created only in the old style, and every later
		// use checks the same flag.
		if( !mParentFragment.showNewStyle() ){//新样式详情不需要显示课程推荐
			mCourseRecommendSupport = new CourseRecommendSupport(getContext());
			mCourseRecommendSupport.setFrom(getFrom());
			footView.addView(mCourseRecommendSupport.initView());
		}
		mListView.addFooterView(footView, null, false);

		// The exam footer takes its course id from the static PaCourseInfoFragment.courseItem, not
		// from mCourseItem, so that static item must already be set.
		mCourseExamSupport = new CourseExamSupport(getBaseActivity(), PaCourseInfoFragment.courseItem.getCourseId());
		mCourseExamSupport.setFrom(getFrom());
		mListView.addFooterView(mCourseExamSupport.initView(), null, false);

		mCourseExamSupport.attachListener(new CourseDetailExamListView.OnListener()
		{
			@Override
			public void onExamItemClicked(View v, CourseExamItem item)
			{
				// Exams with an empty id are ignored. Completed exams open their result using the
				// paper number and attempt id; others open the exam detail page.
				if (!StringUtils.isEmpty(item.getId())) {
					if(item.isCompleted()){
						WebEnter.startExamResult(getBaseActivity(), item.getId(), item.getPaperNo(), item.getAttemptId());
					}else{
						WebEnter.startExamDetail(getBaseActivity(), item.getId());
					}
				}
			}
		});
		mCourseExamSupport.initData();
	}

	@Override
	protected void initListener()
	{
		super.initListener();
		mRuleLL.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				View view = View.inflate(getActivity(), R.layout.layout_learn_rule, null);
				// The popup opens only when learn rules exist. The showdetailalpha event is posted
				// before it shows and paired with hidedetailalpha on dismiss.
				if(mCourseItem.getLearnRules()!=null) {
					EventBus.getDefault().post("showdetailalpha");
					learnRulePopWnd = new LearnRulePopWnd(view, mCourseItem.getCourseLearnRuleType(), mCourseItem.getLearnRules());
					learnRulePopWnd.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
					learnRulePopWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							//移除蒙板
							EventBus.getDefault().post("hidedetailalpha");
						}
					});
				}
			}
		});

		mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX
					, int oldScrollY) {
				// Any scroll below the top shows the parent's go-to-top button; returning to 0
				// hides it.
				if (scrollY > 0) {
					mParentFragment.showTopButton(true, false);
				} else {
					mParentFragment.showTopButton(false, false);
				}
			}
		});

        if( !mParentFragment.showNewStyle() ){//新样式详情不需要监听
			mCourseRecommendSupport.setFetchCompleteListener(new CourseRecommendSupport.FetchCompleteListener() {
				@Override
				public void complete()
				{
				}
			});
		}
	}

	@Override
	public void onDestroyView() {
		// The popup is dismissed and cleared here so it does not outlive the fragment's view.
		if(learnRulePopWnd!=null){
			learnRulePopWnd.dismiss();
			learnRulePopWnd =null ;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WithImageToast.clear();
	}

	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView absListView, int i) {
		}

		@Override
		public void onScroll(AbsListView absListView, int i, int i1, int i2) {
		}
	};

	public void toTop()
	{
		if( mScrollView !=  null )
			mScrollView.scrollTo(0, 0);
	}

	@Override
	public void show() {
		// When the tab becomes visible, this syncs the parent's top button with the current scroll
		// offset.
		if(mParentFragment==null||mScrollView==null)return;

		int height = mScrollView.getScrollY();
		mParentFragment.showTopButton(height > 0, false);
	}

	@Override
	protected void realUpdate()
	{
		// Requires a non-null courseware list. For example, 12 items with 5 reporting hasLearned
		// give learned=5 and count=12 to the progress format.
		int count = mCourseItem.getCourseWareList().size();
		int learned = 0 ;
		for( ClassItem item : mCourseItem.getCourseWareList() ){
			if( item.hasLearned() )
				++learned;
		}

		// The supervision tip shows only when the course turns supervision on and AuthController
		// enables it.
		if(mCourseItem.isOpenSupervise() && AuthController.getInstance().isCourseSuperviseEnable()){
			mSuperviseTipTv.setVisibility(View.VISIBLE);
			RoundBgBuilder.createCorner(ZnSizeUtil.getDP(R.dimen.zn_7dp), 0x33FF827D).into(mSuperviseTipTv);
		}else{
			mSuperviseTipTv.setVisibility(View.GONE);
		}

		tvTotal.setText(String.format(StringUtils.getString(R.string.course_progress_learned),learned,count));
		if(!this.mParentFragment.showNewStyle()){
			mCourseRecommendSupport.initCourseInfo(mCourseItem.getCourseId(), mCourseItem.getCourseName());
		}
		// This passes the list to the fold logic, which picks between the collapsed and full
		// views.
		update(mCourseItem.getCourseWareList());
	}

	public void upMoreClick()
	{
		// subList(0,10) gives the adapter only the first ten items; with 15 items, items 0 through
		// 9 are shown.
		if(arrClassItems != null && arrClassItems.size() > 10)
		{
			commonAdapter.refreshClassData(arrClassItems.subList(0,10));
		}
		else
		{
			commonAdapter.refreshClassData(arrClassItems);
		}

	}

	@Override
	public void dowmMoreClick()
	{
		commonAdapter.refreshClassData(arrClassItems);
	}

	public void update(List<ClassItem> arrClassItems)
	{
		// The list is stored even before the view exists, but the fold footer is updated only once
		// rootView is set.
		this.arrClassItems = arrClassItems;
		if(rootView==null){
			return;
		}
		setMoreData(arrClassItems);
	}

	public void refresh()
	{
		commonAdapter.notifyDataSetChanged();
	}

	public void refreshExem()
	{
		if (mCourseExamSupport != null)
			mCourseExamSupport.initData();
	}

	public void scrollItemTo0()
	{
		commonAdapter.resetScrollView();
	}

	public boolean setComplete(int completeType,int learned)
	{
		// Returns false without changes until the header has been built.
		if(tvState == null)
		{
			return false;
		}
		// isAni is true only when completeType is 0 and the state text does not already read
		// learned. The first call that completes the course returns true; a repeat call returns
		// false.
		boolean isAni = !tvState.getText().equals(getContext().getString(R.string.course_detail_learned)) && completeType == 0;

		int count = mCourseItem.getCourseWareList().size();
		tvTotal.setText(String.format(StringUtils.getString(R.string.course_progress_learned),learned,count));

		switch (completeType)
		{
			// Type 0 also refreshes the sign row, since finishing the course can matter to
			// sign-in. Types 1 and 2 show not-learned. Any other type updates only the total.
			case 0:
				refleshSignState();
				tvState.setText(R.string.course_detail_learned);
				tvState.setTextColor(0xFF00C294);
				break;
			case 1:
			case 2:
				tvState.setText(R.string.course_detail_notlearn);
				tvState.setTextColor(0xFFF5A623);
				break;
		}
		return isAni;
	}

	public void refleshSignState() {
		// The sign row and the rule row never show together: sign-in needs both the course flag
		// and the auth switch, and otherwise the rule row is shown.
		if(mCourseItem.isOpenSign() && AuthController.getInstance().istudySignEnable()){
			mSignLL.setVisibility(View.VISIBLE);
			mRuleLL.setVisibility(View.GONE);
			if(mCourseItem.isSign()){
				mImgSignPen.setVisibility(View.GONE);
				tvSign.setTextColor(Color.parseColor("#7F7F7F"));
				tvSign.setText($(R.string.book_signed));
				mSignLL.setOnClickListener(null);
			}else{
				tvSign.setTextColor(Color.parseColor("#FF8839"));
				tvSign.setText($(R.string.book_go_sign));
				mSignLL.setClickable(true);
				mSignLL.setOnClickListener(onClickListener);
			}
		}else{
			mRuleLL.setVisibility(View.VISIBLE);
			mSignLL.setVisibility(View.GONE);
		}
	}


	public void scrollTo(final int pos)
	{
		// Positions outside the adapter's count are ignored.
		if( pos < 0 || pos >= commonAdapter.getCount() )
		{
			return ;
		}

		// The scroll is posted so it runs after layout, when the header height is known. For
		// example, pos 3 scrolls to the header height plus 100dp.
		mScrollView.post(new Runnable()
        {
            @Override
            public void run() {
                mScrollView.scrollTo(0,mHeadView.getHeight() + SizeUtils.dp2pix(getContext(),(pos - 1) * 50));
            }
        });
	}
}
