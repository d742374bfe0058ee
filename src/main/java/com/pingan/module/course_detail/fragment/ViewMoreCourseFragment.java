/*
 * Shows a pull-to-refresh list of courses that match a keyword, and falls back to a fixed ranking
 * list when the search returns nothing or fails. reqType records which request is in flight:
 * sendRequest sets it before sending, and the shared HTTP callbacks use it to decide how to read
 * the reply. A successful fill replaces the list contents and turns pull refresh off. An empty or
 * failed ranking shows the no-data layout, keeps pull refresh on and resets reqType to search, so
 * the next pull retries the keyword. Tapping a row pushes the course detail fragment onto the
 * activity.
 */
package com.pingan.module.course_detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.activity.BaseTitleFragment;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.Response;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.adapter.ViewMoreCourseAdapter;
import com.pingan.module.course_detail.entity.ChartsDiscussItem;
import com.pingan.module.course_detail.entity.ChartsReceivePacket;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.entity.CourseListReceivePacket;
import com.pingan.module.course_detail.entity.DiscussHttpModel;
import com.pingan.module.course_detail.entity.IndexHttpModel;
import com.pingan.zhiniao.ui.CustomButton;
import com.pingan.zhiniao.ui.XListView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ViewMoreCourseFragment extends BaseTitleFragment implements BaseHttpController.HttpListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener {


    private XListView xListView;
    private CustomButton topButton;
    private List<CourseItem> courseItems;
    private ViewMoreCourseAdapter viewMoreCourseAdapter;
    private String keyword;// 课程名称
    private LinearLayout ll_nodata;// 无数据布局
    /**
     * Starts as search; it is changed only by sendRequest and by the empty or failed ranking
     * branches, which set it back to search.
     */
    private int reqType = REQ_TYPE_SEARCH;
    public static final int REQ_TYPE_SEARCH = 0;
    public static final int REQ_TYPE_RANK = 1;

    public static ViewMoreCourseFragment newInstance(String keyword) {
        ViewMoreCourseFragment fragment = new ViewMoreCourseFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; a null keyword is replaced by an empty string,
        // so later uses never receive null.
        keyword = getArguments().getString("keyword");
        if (keyword == null) {
            keyword = "";
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.pingan.base.activity.BaseTitleFragment#onCreateView(android.view
     * .LayoutInflater)
     */
    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_view_more_course, null);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must come first, because initView hands viewMoreCourseAdapter to the list and
        // it would otherwise still be null.
        initData();
        initView();
    }

    private void initData() {
        courseItems = new ArrayList<CourseItem>();
        viewMoreCourseAdapter = new ViewMoreCourseAdapter(getActivity(),
                courseItems, keyword);
    }

    private void initView() {
        initTitle();
        xListView = (XListView) getView().findViewById(R.id.lv_mylearnedcourse);
        xListView.setAdapter(viewMoreCourseAdapter);
        xListView.setXListViewListener(this);
        xListView.setOnItemClickListener(this);
        xListView.setOnScrollListener(this);
        // Only one page is ever shown: load-more is off here, and hasMore always returns false.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        // Deferred with post, so showing the refresh header and removing dividers run after this
        // setup pass has finished.
        getView().post(new Runnable() {
            public void run() {
                xListView.showHeadViewForRefresh();
                xListView.setDividerHeight(0);
            }
        });

        topButton = (CustomButton) getView().findViewById(
                R.id.gototop_mylearnedcourse);
        // Gives the back-to-top button the list it scrolls.
        topButton.setmListView(xListView);

        ll_nodata = (LinearLayout) getView().findViewById(
                R.id.linearlayout_mylearnedcourse_nodata);

    }

    private void initTitle() {
        setBaseTile(getString(R.string.more_course));
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(
     * android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Re-evaluated on each scroll state change, so the back-to-top button shows only while the
        // first row is scrolled away.
        if (xListView.getFirstVisiblePosition() != 0) {
            topButton.setVisibility(View.VISIBLE);
        } else {
            topButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions are shifted by one for a leading header row, so position 1 maps to courseItems
        // index 0; position 0 and positions past the data fail the range check and do nothing.
        int pos = position - 1;

        if (pos >= 0 && pos < courseItems.size()) {
            CourseItem courseInfo = courseItems.get(pos);
            // Opens the detail screen for the tapped course's id; the other arguments are fixed
            // values.
            PaCourseInfoFragment paCourseInfoFragment = PaCourseInfoFragment
                    .newInstance(3, courseInfo.getCourseId(), "", 0, "", "viewMore");
            ((BaseActivity) getActivity())
                    .PushFragmentToDetails(paCourseInfoFragment);
        }

    }

    @Override
    public void onHttpFinish(BaseReceivePacket baseReceivePacket) {
        // Replies that arrive after the activity is gone or finishing are dropped, so no views are
        // touched.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (reqType == REQ_TYPE_RANK) {
                showRankData(baseReceivePacket);
            } else {
                showSearchData(baseReceivePacket);
            }
        }

    }

    public void showRankData(BaseReceivePacket baseReceivePacket) {
        // This cast relies on reqType still matching the request that produced the packet.
        ChartsReceivePacket rispondPacket = (ChartsReceivePacket) baseReceivePacket;
        List<ChartsDiscussItem> chartArr = rispondPacket.getChartArr();
        if (chartArr == null || chartArr.isEmpty()) {
            ll_nodata.setVisibility(View.VISIBLE);
            xListView.stopRefresh();
            xListView.setPullRefreshEnable(true);
            // Ends the fallback chain with the empty state, leaves refresh on, and points the next
            // pull back at the keyword search.
            reqType = REQ_TYPE_SEARCH;
        } else {
            List<CourseItem> list = new ArrayList<CourseItem>();
            for (ChartsDiscussItem bean : chartArr) {
                CourseItem item = new CourseItem();
                item.setCourseName(bean.getCourseTitle());
                item.setCourseImg(bean.getCourseImg());
                // Each count is parsed from text on its own. A null or non-numeric value such as
                // "n/a" logs the exception and falls back to 0 without dropping the item, so "4.5"
                // gives 4.5 and "n/a" gives 0.
                double totalRating = 0;
                try {
                    totalRating = Double.parseDouble(bean.getTotalRating());
                } catch (Exception e) {
                    ZNLog.printStacktrace(e);
                }
                item.setTotalrating(totalRating);

                int totalComment = 0;
                try {
                    totalComment = Integer.parseInt(bean.getCommentNum());
                } catch (Exception e) {
                    ZNLog.printStacktrace(e);
                }
                item.setTotalComments(totalComment);

                int totalLike = 0;
                try {
                    totalLike = Integer.parseInt(bean.getLikeNum());
                } catch (Exception e) {
                    ZNLog.printStacktrace(e);
                }
                item.setTotalLike(totalLike);

                item.setCourseId(bean.getCourseId());
                list.add(item);
            }
            // Replaces rather than appends, because each request returns the whole list.
            courseItems.clear();
            courseItems.addAll(list);
            viewMoreCourseAdapter.notifyDataSetChanged();
            xListView.stopRefresh();
            // Once data is shown, pull refresh is turned off, so this list is not reloaded by
            // pulling.
            xListView.setPullRefreshEnable(false);
        }
    }

    public void showSearchData(BaseReceivePacket baseReceivePacket) {
        CourseListReceivePacket rispondPacket = (CourseListReceivePacket) baseReceivePacket;
        List<CourseItem> courseArr = rispondPacket.getCourseArr();
        if (courseArr == null || courseArr.isEmpty()) {
            // An empty search does not show the no-data layout; it chains to the ranking request,
            // and the refresh header is not stopped on this path.
            sendRequest(REQ_TYPE_RANK);
        } else {
            courseItems.clear();
            courseItems.addAll(courseArr);
            viewMoreCourseAdapter.notifyDataSetChanged();
            xListView.stopRefresh();
            xListView.setPullRefreshEnable(false);
        }

    }

    @Override
    public void onHttpError(int errorCode, Response errorResponse) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // In rank mode the failure ends the chain: the list is cleared, the no-data layout
            // shows, and retry goes back to search. A failed search instead falls back to ranking,
            // just as an empty one does.
            if (reqType == REQ_TYPE_RANK) {
                xListView.stopRefresh();
                ll_nodata.setVisibility(View.VISIBLE);
                courseItems.clear();
                viewMoreCourseAdapter.notifyDataSetChanged();
                xListView.setPullRefreshEnable(true);
                reqType = REQ_TYPE_SEARCH;
            } else {
                sendRequest(REQ_TYPE_RANK);
            }
        }

    }

    private void sendRequest(int type) {
        // Set before sending, so onHttpFinish and onHttpError read the reply according to the
        // request just made.
        reqType = type;
        if (type == REQ_TYPE_RANK) {
            IndexHttpModel.sendCharts(this, "public", "FXSY001");
        } else {
            DiscussHttpModel.sendSearchCourseByKeywordRequest(this, keyword, 1,
                    false, "0", 0);
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see
     * com.pingan.zhiniao.ui.XListView.IXListViewListener#onRefresh()
     */
    @Override
    public void onRefresh() {
        // Hides the no-data layout before retrying; reqType picks the call, and after a finished
        // fallback chain that is the keyword search.
        ll_nodata.setVisibility(View.GONE);
        sendRequest(reqType);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.pingan.zhiniao.ui.XListView.IXListViewListener#onLoadMore()
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * 是否还有更多
     *
     * @see com.pingan.zhiniao.ui.XListView.IXListViewListener#hasMore()
     */
    @Override
    public boolean hasMore() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(String userInfo) {
    }

}
