/*
 * Shows a strip of recommended courses beneath a course detail and lets the user page through it
 * and open a recommended course. initView inflates the strip and hides it. The first
 * initCourseInfo call stores the course and fetches the first page, and each refresh click fetches
 * the next page, wrapping back to page 1 after the last. The response handler works out the page
 * count once, rebuilds the rows as course or book rows, decides between show and hide, and
 * notifies the two listeners. Clicking a row logs an event, pushes a detail fragment and finishes
 * the current activity; while supervision is active, a confirmation dialog comes first.
 */
package com.pingan.module.course_detail.support;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pabumptech.glide.Glide;
import com.pingan.base.ZNApplication;
import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.livetemp.ViewHelper;
import com.pingan.common.core.padata.PAData;
import com.pingan.common.ui.dialog.ZDialog;
import com.pingan.common.ui.imgload.impl.glide.transformation.GlideRoundTransform;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.CourseFeatureListItem;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.http.CourseRecommendApi;
import com.pingan.module.course_detail.supervise.SuperviseHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the view helper and the click listener for the refresh button and for every item
 * row; rows carry their CourseFeatureListItem as the view tag, which is how onClick tells them
 * apart from the refresh button.
 */
public class CourseRecommendSupport extends ViewHelper implements View.OnClickListener {
    private static final String TAG = "CourseRecommendSupport";
    /**
     * Recorded by hide() and cleared to -1 by show(); setRecommendInfo reads it so that a render
     * while hidden leaves the content GONE.
     */
    private static final int STATE_INTRODUCE = 1;

    private View mMainContent;
    private View mRefreshView;

    private String mCourseId;
    private String mCourseName;
    /**
     * Sent as the requested page size. The page count, however, is computed from the page size the
     * server returns.
     */
    private int mPageSize = 3;
    /**
     * Stays 0 until the first response that carries a positive page size, and is never recomputed
     * after that.
     */
    private int mTotalPage;
    /**
     * Counts the pages rendered so far. It is used zero-based, so the request asks for mPage + 1,
     * and it is reduced modulo mTotalPage before each request.
     */
    private int mPage;
    /**
     * Stops overlapping requests; it is reset in both onNext and onError.
     */
    private boolean mIsLoading;
    private LinearLayout mListContent;
    private TextView tvMore;
    /**
     * True until a response renders at least one item; show() uses it to pick INVISIBLE over
     * VISIBLE.
     */
    private boolean isEmpty = true;
    /**
     * Holds the supervision confirmation dialog; it is replaced on every supervised item click so
     * its positive callback refers to the latest item.
     */
    private ZDialog mSuperviseBackDialog;

    /**
     * Starts at -1 but becomes STATE_INTRODUCE straight away, because initUi ends with hide().
     */
    private int state = -1;

    private FetchCompleteListener fetchCompleteListener;
    private FetchFinalListener fetchFinalListener;

    public CourseRecommendSupport(Context context) {
        super(context);
    }

    public void setFetchCompleteListener(FetchCompleteListener fetchCompleteListener) {
        this.fetchCompleteListener = fetchCompleteListener;
    }

    public void setFetchFinalListener(FetchFinalListener fetchFinalListener) {
        this.fetchFinalListener = fetchFinalListener;
    }

    /**
     * Takes effect only for requests made after the call, so it must come before initCourseInfo to
     * change the first page.
     */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    @Override
    public View initView() {
        mMainContent = LayoutInflater.from(mContext).inflate(R.layout.course_recommend_layout, null);
        initUi();
        return mMainContent;
    }

    private void initUi() {
        mRefreshView = mMainContent.findViewById(R.id.course_recommend_refresh);
        mRefreshView.setOnClickListener(this);
        mListContent = (LinearLayout) mMainContent.findViewById(R.id.course_recommend_content);

        tvMore = (TextView) mMainContent.findViewById(R.id.tv_more);
        tvMore.getPaint().setFakeBoldText(true);

        // The strip starts hidden; it only appears once a response reports more than one page.
        hide();
    }

    public void hide() {
        state = STATE_INTRODUCE;
        mMainContent.setVisibility(View.GONE);
    }

    /**
     * An empty strip becomes INVISIBLE rather than VISIBLE, so it still takes up its space in the
     * layout.
     */
    public void show() {
        state = -1;
        if (isEmpty) {
            mMainContent.setVisibility(View.INVISIBLE);
        } else {
            mMainContent.setVisibility(View.VISIBLE);
        }
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    /**
     * Only the first call with a non-empty course id triggers a load; later calls are ignored. A
     * call with an empty id does not lock out a later one.
     */
    public void initCourseInfo(String courseId, String courseTitle) {
        if (!TextUtils.isEmpty(mCourseId)) {
            return;
        }
        mCourseId = courseId;
        mCourseName = courseTitle;
        loadRecommendList();
    }

    @Override
    public void onClick(final View view) {
        // Refresh logs an analytics event with the current course and then requests the next page;
        // the wraparound happens in loadRecommendList.
        if (view.getId() == R.id.course_recommend_refresh) {
            Map<String, String> map = new HashMap<>();
            map.put("course_id", mCourseId);
            map.put("course_title", mCourseName);
            PAData.onEvent(mContext, $(R.string.course_recommend_event),
                    $(R.string.course_recommend_refresh_event), map, $(R.string.courseDetail));
            loadRecommendList();
        } else if (view.getTag() instanceof CourseFeatureListItem) {
            final CourseFeatureListItem item = (CourseFeatureListItem) view.getTag();
            // mContext must be a FragmentActivity here, and gotoCourseDetail also needs it to be a
            // BaseActivity; any other context fails the cast.
            FragmentActivity activity = (FragmentActivity) mContext;
            // While supervision is active on this activity, leaving for another course needs
            // confirmation; the dialog is rebuilt for each clicked item.
            if (SuperviseHelper.hasThisActivitySupervise(activity) != null) {
                // Any previous dialog is dismissed and dropped, so the one built below always
                // captures the item from this click.
                ZDialog dialogArrangeBack = mSuperviseBackDialog;
                if (dialogArrangeBack != null) {
                    dialogArrangeBack.dismiss();
                    mSuperviseBackDialog = null;
                }
                if (mSuperviseBackDialog == null) {
                    mSuperviseBackDialog = ZDialog.newOrangeStandardBuilder(mContext)
                            .title(R.string.course_doing_supervise_title)
                            .content(R.string.course_doing_supervise_content)
                            .negativeText(R.string.cancel)
                            .positiveText(R.string.confirm)
                            .onNegative(new ZDialog.Callback() {
                                @Override
                                public void onClick() {
                                    // Cancel only closes the dialog, and the user stays on the
                                    // current course.
                                    mSuperviseBackDialog.dismiss();
                                }
                            })
                            .onPositive(new ZDialog.Callback() {
                                @Override
                                public void onClick() {
                                    // The positive callback binds the item from the click
                                    // that built this dialog.
                                    gotoCourseDetail(item);
                                }
                            })
                            .build();
                }
                mSuperviseBackDialog.show();
            } else {
                gotoCourseDetail(item);
            }
        }
    }

    /**
     * A null item does nothing. Otherwise it logs the source and target course, pushes a detail
     * fragment for the target, and then finishes the current activity, so the detail screen
     * replaces it.
     */
    private void gotoCourseDetail(CourseFeatureListItem item) {
        if (item == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("course_id", mCourseId);
        map.put("course_title", mCourseName);
        map.put("to_course_id", item.getCourseId());
        map.put("to_course_title", item.getCourseName());
        PAData.onEvent(mContext, $(R.string.course_recommend_event),
                $(R.string.course_recommend_click_item), map, $(R.string.courseDetail));
        // The last argument is true when the original price is at least 1, the resource type is
        // "40", or the course id is exactly 32 characters long. For example, an item with price 0,
        // type "10" and a 20-character id passes false.
        PaCourseInfoFragment fragment = PaCourseInfoFragment.newInstance("", item.getCourseId(), "", 0, item.getCourseName(),
                "category", item.getOriginalPrice() >= 1 || "40".equals(item.getResourceType()) || item.getCourseId().length() == 32);
        fragment.setFrom($(R.string.courseDetail));
        ((BaseActivity) mContext).PushFragmentToDetails(fragment);
        ((BaseActivity) mContext).finish();
    }

    // 获取总页数
    public int getTotalPage() {
        return mTotalPage;
    }

    /**
     * Returns at once while a request is in flight, so repeated refresh taps send only one
     * request.
     */
    private void loadRecommendList() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        // With 3 pages and 3 already shown, mPage becomes 0 and the request asks for page 1 again.
        // Before the page count is known, no wrap is applied.
        if (mTotalPage > 0) {
            mPage = mPage % mTotalPage;
        }
        CourseRecommendApi api = new CourseRecommendApi(mCourseId, mPage + 1, mPageSize);
        ZNApiExecutor.execute(api.build(), new ZNApiSubscriber<GenericResp<CourseRecommendApi.Entity>>() {
            @Override
            public void onNext(GenericResp<CourseRecommendApi.Entity> genericResp) {
                mIsLoading = false;
                CourseRecommendApi.Entity entity = genericResp.getBody();
                if (entity != null) {
                    // Ceiling division of total by page size. With total 7 and page size 3 this
                    // gives 2 + 1 = 3 pages, and with total 6 it gives exactly 2.
                    if (entity.getPageSize() > 0 && mTotalPage == 0) {
                        mTotalPage = entity.getTotal() / entity.getPageSize() + (entity.getTotal() % entity.getPageSize() == 0 ? 0 : 1);
                    }
                    // Rendering happens before show or hide, so setRecommendInfo sees the state
                    // left by the previous call.
                    setRecommendInfo(entity.getData());
                    // The refresh button and the strip appear only when there is more than one
                    // page; with 0 or 1 pages the whole strip is hidden.
                    if (mTotalPage > 1) {
                        mRefreshView.setVisibility(View.VISIBLE);
                        show();
                    } else {
                        mRefreshView.setVisibility(View.GONE);
                        hide();
                    }

                    // FetchCompleteListener fires only when this response carried items.
                    if (entity.getData() != null && entity.getData().size() > 0) {
                        if (fetchCompleteListener != null) {
                            fetchCompleteListener.complete();
                        }
                    } else {
                        if (fetchFinalListener != null) {
                            fetchFinalListener.complete();
                        }
                    }
                } else {
                    isEmpty = true;
                }
                // FetchFinalListener fires after every successful response, whether or not it
                // carried a body.
                if (fetchFinalListener != null) {
                    fetchFinalListener.complete();
                }
            }

            @Override
            public void onError(Throwable tr) {
                mIsLoading = false;
                isEmpty = true;
                if (fetchFinalListener != null) {
                    fetchFinalListener.complete();
                }
            }
        }, mContext);
    }

    /**
     * An empty or null list only marks the strip empty and keeps the old rows. A non-empty list
     * advances mPage and replaces every row.
     */
    private void setRecommendInfo(List<CourseFeatureListItem> list) {
        if (list == null || list.size() == 0) {
            isEmpty = true;
            return;
        }
        isEmpty = false;
        // mPage advances only when rows are actually rendered, so an empty page is requested again
        // on the next refresh.
        mPage++;
        // The list-shown event is logged only when the strip is not already visible, which means a
        // strip that stays visible does not log it again on refresh.
        if (mMainContent.getVisibility() != View.VISIBLE) {
            Map<String, String> map = new HashMap<>();
            map.put("course_id", mCourseId);
            map.put("course_title", mCourseName);
            PAData.onEvent(mContext, $(R.string.courseDetail),
                    $(R.string.courseDetail_recommend_list), map, getFrom());
        }
        // While hide() is in effect, rendering keeps the content GONE instead of revealing it.
        mMainContent.setVisibility(state == STATE_INTRODUCE ? View.GONE : View.VISIBLE);

        // 设置到列表中
        mListContent.removeAllViews();
        for (CourseFeatureListItem item : list) {
            resetItemView(item);
        }
    }

    /**
     * Each row is tagged with its item and wired to onClick; a null item adds no row.
     */
    private void resetItemView(CourseFeatureListItem item) {
        if (item == null) {
            return;
        }
        View viewItem = null;
        // Any courseware type other than "6" gets the course layout; a null type does too.
        if (!"6".equals(item.getCoursewareType())) {//判断是否为课程或者微课
            viewItem = bindCourse(item);
        } else {
            viewItem = bindBook(item);
        }
        if (viewItem != null) {
            viewItem.setOnClickListener(this);
            viewItem.setTag(item);
            mListContent.addView(viewItem);
        }
    }

    /**
     * Builds a course row: title, rating, view count, completed badge and cover image. The divider
     * and label are always hidden.
     */
    private View bindCourse(CourseFeatureListItem item) {
        View mViewItem = LayoutInflater.from(mContext).inflate(R.layout.home_sec_course_item, null);

        TextView titleTv = (TextView) mViewItem.findViewById(R.id.title_tv);
        TextView scoreTv = (TextView) mViewItem.findViewById(R.id.score_tv);
        TextView studyTv = (TextView) mViewItem.findViewById(R.id.study_tv);
        FrameLayout labelFl = (FrameLayout) mViewItem.findViewById(R.id.label_fl);
        TextView labelTv = (TextView) mViewItem.findViewById(R.id.label_tv);
        ImageView imLearned = (ImageView) mViewItem.findViewById(R.id.im_learned);

        titleTv.setText(item.getCourseName());
        String rating = item.getRating();
        // Empty, "0" and "0.0" all display the no-rating text. Any other value, such as "4.5", is
        // placed into the home_sec_score format.
        if (TextUtils.isEmpty(rating) || "0".equals(rating) || "0.0".equals(rating)) {
            scoreTv.setText(R.string.no_rating);
        } else {
            scoreTv.setText(ZNApplication.getZNContext().getString(R.string.home_sec_score, item.getRating()));
        }
        int browse = 0;
        // An empty count stays 0 and shows the no-browse text. Non-numeric text makes parseInt
        // throw NumberFormatException, and nothing here catches it.
        if (!TextUtils.isEmpty(item.getTotalBrowse())) {
            browse = Integer.parseInt(item.getTotalBrowse());
        }
        if (browse == 0) {
            studyTv.setText(R.string.no_browse);
        } else {
            studyTv.setText(com.pingan.jar.utils.common.CommonUtil.formatAllNumber(browse));
        }
        // The learned badge shows only for the exact string "1".
        if ("1".equals(item.getIsCompleted())) {
            imLearned.setVisibility(View.VISIBLE);
        } else {
            imLearned.setVisibility(View.GONE);
        }
        ImageView picIv = (ImageView) mViewItem.findViewById(R.id.pic_iv);
        Glide.with(picIv.getContext()).load(item.getCourseImg()).into(picIv);//显示课程图片

        // The divider is hidden on every row.
        mViewItem.findViewById(R.id.divider_line).setVisibility(View.GONE);

        labelFl.setVisibility(View.GONE);
        labelTv.setText("");
        return mViewItem;
    }

    /**
     * Builds a book row with the same rating and view-count rules as bindCourse, plus an
     * introduction and author. The cover is drawn through GlideRoundTransform with the arguments 8
     * and 15.
     */
    private View bindBook(CourseFeatureListItem item) {
        View mViewItem = LayoutInflater.from(mContext).inflate(R.layout.home_sec_book_item, null);

        TextView titleTv = (TextView) mViewItem.findViewById(R.id.title_tv);
        TextView descTv = (TextView) mViewItem.findViewById(R.id.desc_tv);
        TextView scoreTv = (TextView) mViewItem.findViewById(R.id.score_tv);
        TextView studyTv = (TextView) mViewItem.findViewById(R.id.study_tv);
        TextView artworkTv = (TextView) mViewItem.findViewById(R.id.recommend_tv);
        TextView authorTv = (TextView) mViewItem.findViewById(R.id.author_tv);
        TextView pushCourseTypeTv = (TextView) mViewItem.findViewById(R.id.tv_push_course_type);
        FrameLayout labelFl = (FrameLayout) mViewItem.findViewById(R.id.label_fl);
        TextView labelTv = (TextView) mViewItem.findViewById(R.id.label_tv);

        ImageView picIv = (ImageView) mViewItem.findViewById(R.id.pic_iv);


        // The introduction view is hidden and cleared when the text is empty, so it takes no space
        // in the row.
        titleTv.setText(item.getCourseName());
        //图书简介
        if (TextUtils.isEmpty(item.getIntroduction())) {
            descTv.setVisibility(View.GONE);
            descTv.setText("");
        } else {
            descTv.setVisibility(View.VISIBLE);
            descTv.setText(item.getIntroduction());
        }
        String rating = item.getRating();
        if (TextUtils.isEmpty(rating) || "0".equals(rating) || "0.0".equals(rating)) {
            scoreTv.setText(R.string.no_rating);
        } else {
            scoreTv.setText(ZNApplication.getZNContext().getString(R.string.home_sec_score, item.getRating()));
        }
        int browse = 0;
        if (!TextUtils.isEmpty(item.getTotalBrowse())) {
            browse = Integer.parseInt(item.getTotalBrowse());
        }
        if (browse == 0) {
            studyTv.setText(R.string.no_browse);
        } else {
            studyTv.setText(com.pingan.jar.utils.common.CommonUtil.formatAllNumber(browse));
        }
        authorTv.setText(item.getAuthor());


        artworkTv.setVisibility(View.GONE);
        artworkTv.setText("");

        // Only book covers get the rounded transform; course covers load unchanged.
        Glide.with(picIv.getContext()).load(item.getCourseImg())
                .transform(new GlideRoundTransform(picIv.getContext(), 8, 15)).into(picIv);//显示课程图片

        mViewItem.findViewById(R.id.divider_line).setVisibility(View.GONE);
        labelFl.setVisibility(View.GONE);
        labelTv.setText("");
        return mViewItem;
    }

    /**
     * Called after a successful response that carried at least one item.
     */
    public interface FetchCompleteListener {
        void complete();
    }

    /**
     * Called after every successful response and after every error, and also when a successful
     * response carries no items.
     */
    public interface FetchFinalListener {
        void complete();
    }
}
