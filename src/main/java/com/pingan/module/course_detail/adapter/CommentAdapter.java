/*
 * Backs a paged comment list shown in an XListView. onRefresh and onLoadMore request a page
 * through CommentModel, and newListener merges each response into wrapArr, which getView draws
 * through ReplyCommentItemController objects kept in each row's tag. On a refresh, wrapArr is
 * rebuilt as the hot comments, numbered "Top 1", "Top 2"…, followed by the newest page; on
 * load-more, the page is appended. The constructor registers with EventBus, and release
 * unregisters and nulls the lists, so the HTTP callbacks check wrapArr for null in case a response
 * arrives after release.
 */
package com.pingan.module.course_detail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.common.LoginBusiness;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.Response;
import com.pingan.jar.utils.log.Log;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.controller.CommentItemController;
import com.pingan.module.course_detail.controller.InputBoxController;
import com.pingan.module.course_detail.controller.ReplyCommentItemController;
import com.pingan.module.course_detail.entity.CommentItem;
import com.pingan.module.course_detail.entity.CommentItemReceivePacket;
import com.pingan.module.course_detail.entity.CourseCompleteEvent;
import com.pingan.module.course_detail.http.CommentModel;
import com.pingan.module.course_detail.view.CommentDialog;
import com.pingan.zhiniao.ui.XListView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表的adapter,视图由CommentItemController创建
 */
public class CommentAdapter extends BaseAdapter implements XListView.IXListViewListener {
    public CommentItem clickItem;
    public CommentDialog commentDialog = null;

    private List<CommentItem> hotCommentsArr;
    private List<CommentItem> newCommentsArr;
    public List<CommentItem> wrapArr;//封装好的数组(最新评论+热门评论)
    private Context context;
    private String mcc;

    private String courseId;


    private View parentView;
    /**
     * 1-based number of the last requested page: onRefresh sets it to 1 and onLoadMore adds one.
     */
    private int page;
    private TextView textNull;
    private XListView listview;
    public InputBoxController boxController;

    /**
     * 是否可以有评论按钮
     */
    private boolean canComment;
    /**
     * 判断是否是加载更多例如下拉刷新,就为false,为点击load more ,就是true
     */
    boolean beLoadMore = false;
    private String courseTitle;

    /**
     * canComment starts true, and the EventBus registration here stays active until release is
     * called.
     */
    public CommentAdapter(Context context, View parentView, String courseId, XListView listview,
                          InputBoxController inputBoxController, TextView textNull, String comeFrom, String courseTitle) {
        this.hotCommentsArr = new ArrayList<>();
        this.wrapArr = new ArrayList<CommentItem>();
        this.newCommentsArr = new ArrayList<CommentItem>();
        this.comeFrom = comeFrom;
        this.canComment = true;
        this.context = context;
        this.parentView = parentView;
        this.courseId = courseId;
        this.listview = listview;
        this.boxController = inputBoxController;
        this.textNull = textNull;
        this.courseTitle = courseTitle;
        this.commentDialog = new CommentDialog(context);

        EventBus.getDefault().register(this);
    }

    /* 是否可以有评论按钮 */
    public void setCanComment(boolean yes) {
        canComment = yes;
    }

    public void updateCommentCnt() {
        EventBus.getDefault().post(new CourseCompleteEvent("updatecommentcnt", ""));
    }


    @Override
    public int getCount() {
        // Returns 0 once release has nulled wrapArr, so the list shows no rows instead of failing.
        return (wrapArr == null) ? 0 : wrapArr.size();
    }


    @Override
    public CommentItem getItem(int position) {
        return this.wrapArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final CommentItem item = getItem(position);

        View view = convertView;
        CommentItemController controller;
        if (view == null) {
            view = build(item.getType());
            controller = (CommentItemController) view.getTag();
        } else {
            controller = (CommentItemController) view.getTag();
        }

        // A recycled row is only rebound when its controller's externalType matches the item's
        // type; otherwise a fresh view is built, so a row of one type is never filled with an item
        // of another.
        if (item.getType() != controller.externalType) {
            view = build(item.getType());
            controller = (CommentItemController) view.getTag();
        }
        controller.setDataAndNotifyDataChange(item);
        return controller.getView();
    }

    //创建评论项视图,并把controller存入tag
    private View build(int type) {

        // Each built row gets its own controller carrying the canComment value at build time, so a
        // later setCanComment only reaches rows built after it.
        CommentItemController controller = new ReplyCommentItemController(context, type, parentView, this, comeFrom, courseId, courseTitle);
        controller.setCanComment(canComment);

        View view = controller.getView();
        view.setTag(controller);
        return view;
    }


    @Override
    public void onRefresh() {
        // Clearing the load-more flag before the request makes newListener rebuild wrapArr rather
        // than append to it.
        beLoadMore = false;
        page = 1;
        CommentModel.sendNewListRequest(courseId, page, newListener);
    }

    @Override
    public void onLoadMore() {
        // Increments page by one, e.g. from 1 to 2 before requesting page 2; beLoadMore is set
        // after the call and is read only when the response arrives.
        page = ++page;
        CommentModel.sendNewListRequest(courseId, page, newListener);
        beLoadMore = true;
    }

    @Override
    public boolean hasMore() {
        // Judges only the last page received, not the whole list: an empty last page means no
        // more, otherwise CommonUtil.hasMore decides.
        if (newCommentsArr.size() == 0) {
            return false;
        }
        return CommonUtil.hasMore(newCommentsArr);
    }

    //判断是否是第一页
    public boolean firstPage() {
        return (page == 1) ? true : false;
    }

    /**
     * Copies a like onto the first item in wrapArr with the same comment id that is not yet liked,
     * and then stops. Already liked items are skipped, and an exception on one item is logged
     * without ending the loop.
     */
    public void synchronousList(CommentItem commentItem) {
        for (CommentItem commItem : wrapArr) {

            try {
                if (!commItem.isMyLike() && commItem.getCommentId().equals(commentItem.getCommentId())) {
                    commItem.setMyLike(true);
                    commItem.setCommentVoteNumber(commentItem.getCommentVoteNumber());
                    break;
                }
            } catch (Exception e) {
                ZNLog.printStacktrace(e);
            }
        }
    }

    /**
     * 重置当前用户的头像
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(Class data) {
        for (CommentItem commentItem : wrapArr) {
            if (!TextUtils.isEmpty(commentItem.getCommentBy())) {
                System.out.println("onEventMainThread:" + commentItem.getCommentBy());
                reUrl(commentItem);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 判断是不是登录者,如果是,就把头像URL替换
     */
    private void reUrl(CommentItem commentItem) {
        // Only comments whose author equals the logged-in user's umid get their avatar set to
        // "cache".
        if (commentItem.getCommentBy().equals(LoginBusiness.getInstance().getUmid())) {
            commentItem.setCommentUserImg("cache");
        }
    }

    /**
     * After this the lists are null, and getView would fail; getCount and a late HTTP callback
     * tolerate null.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        hotCommentsArr = null;
        wrapArr = null;
        newCommentsArr = null;
    }


    BaseHttpController.HttpListener newListener = new BaseHttpController.HttpListener() {
        @Override
        public void onHttpFinish(final BaseReceivePacket receivePacket) {
            // Both footer and header spinners are stopped and "cancelcommentload" is posted before
            // the null check, so the loading state ends even after release.
            listview.stopRefresh();
            listview.stopLoadMore();
            Log.e("pageComment.do", receivePacket.toString());
            EventBus.getDefault().post("cancelcommentload");
            if (wrapArr == null)
                return;
            if (receivePacket instanceof CommentItemReceivePacket == false)
                return;

            CommentItemReceivePacket pack = (CommentItemReceivePacket) receivePacket;
            // newCommentsArr now holds only this page, which is what hasMore inspects later.
            newCommentsArr = pack.getData();
            if (beLoadMore == false) {
                wrapArr.clear();
                // Hot comments are numbered from 1, e.g. three hot comments get the floors "Top
                // 1", "Top 2" and "Top 3".
                int i = 0;
                for (CommentItem item : hotCommentsArr) {
                    item.setHot(true);
                    i++;
                    String floor = "Top " + i;
                    item.setCommentFloor(floor);
                }
                wrapArr.addAll(hotCommentsArr);
            }

            wrapArr.addAll(newCommentsArr);

            if (wrapArr.size() == 0) {
                textNull.setText(context.getString(R.string.no_comment));
                textNull.setVisibility(View.VISIBLE);
            } else {
                textNull.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
            // After the user posts a comment, the list scrolls past the hot comments to the first
            // newest one, e.g. with 2 hot comments the selection is 2. The flag is then cleared so
            // later loads do not scroll.
            if (boxController.isComment) {
                int offsetYSize = 0;
                if (!hotCommentsArr.isEmpty()) {
                    offsetYSize = hotCommentsArr.size();
                }

                listview.setSelection(offsetYSize);
                boxController.isComment = false;
                return;
            }
        }

        @Override
        public void onHttpError(int errorCode, Response response) {
            EventBus.getDefault().post("cancelcommentload");
            if (wrapArr == null)
                return;
            // A failed refresh clears the list and shows the error text; a failed load-more keeps
            // the rows already loaded.
            if (!beLoadMore) {
                textNull.setText(context.getString(R.string.load_comment_error));
                textNull.setVisibility(View.VISIBLE);
            }
            listview.stopLoadMore();
            listview.stopRefresh();
            if (!beLoadMore) {
                wrapArr.clear();
            }
            // hasMore still reads newCommentsArr from the last successful page, so the footer is
            // hidden when that page was empty or the last one.
            if (!hasMore()) {
                listview.serFootHide();
            }
            notifyDataSetChanged();
        }
    };


    private void updateTextNull() {
    }

    private String comeFrom;

}
