/*
 * Shows the replies under one comment and loads more of them on demand. The base Controller
 * inflates respondent_group, findViewById binds its views, updateView builds one
 * RespondentController row per Respondents inside stub, and addEvent makes the more row clickable.
 * A tap requests the comment's current page with this class as the HTTP listener. onHttpFinish
 * merges the returned replies into the shared CommentItem and asks the list adapter to redraw.
 * isLoadingMore blocks a second request until the first one finishes or fails.
 */
package com.pingan.module.course_detail.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pingan.base.activity.LoadingUI;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.Response;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.base.Controller;
import com.pingan.module.course_detail.entity.CommentItem;
import com.pingan.module.course_detail.entity.MoreSubReceivePacket;
import com.pingan.module.course_detail.entity.Respondents;
import com.pingan.module.course_detail.http.CommentModel;

import java.util.List;

/**
 * 回复评论列表
 */
public class RespondentListController extends Controller<List<Respondents>> implements View.OnClickListener, BaseHttpController.HttpListener {
    private TextView textView_more_respondents;
    private ImageView imageView_arrow_down;
    private ViewGroup stub;
    private CommentItem commentItem;
    private ViewGroup linearLayout_more;
    private static CommentItem clickMoreCommentItem;
    private BaseAdapter adapter;
    private boolean isLoadingMore;

    public RespondentListController(Context context,CommentItem commentItem,BaseAdapter adapter) {
        super(context, R.layout.respondent_group);
        this.commentItem = commentItem;
        this.adapter = adapter;
    }

    @Override
    public void findViewById() {
        imageView_arrow_down = (ImageView) $(R.id.imageView_arrow_down);
        textView_more_respondents = (TextView) $(R.id.textView_more_respondents);
        stub = (ViewGroup) $(R.id.stub);
        linearLayout_more = (ViewGroup) $(R.id.linearLayout_more);

        int id = LoadingUI.appStyleId;
    }

    @Override
    public void updateView(List<Respondents> respondentsList) {
        // Clears rows from an earlier call first, so rebinding does not stack duplicate replies;
        // an empty list leaves stub empty.
        stub.removeAllViews();
        for (Respondents respondents : respondentsList) {
            RespondentController controller = new RespondentController(context);
            controller.setDataAndNotifyDataChange(respondents);
            stub.addView(controller.getView());
        }
        // Visibility follows the CommentItem's hasMore flag, not the size of the list passed in.
        if (commentItem.isHasMore())
            linearLayout_more.setVisibility(View.VISIBLE);
        else
            linearLayout_more.setVisibility(View.GONE);
    }

    @Override
    public void addEvent() {
        linearLayout_more.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ignores taps while a request is in flight; both onHttpFinish and onHttpError clear the
        // flag.
        if (isLoadingMore)
            return;
        isLoadingMore = true;
        clickMoreCommentItem = commentItem;
        // 拉取更多回复
        CommentModel.sendMoreComment(this,String.valueOf(""+commentItem.getCurPage()),commentItem.getCommentId());

    }

    @Override
    public void onHttpFinish(BaseReceivePacket baseReceivePacket) {
        isLoadingMore = false;
        try {

            // The page is advanced only after a reply, so a tap that sent curPage 1 leaves it at 2
            // for the next request.
            commentItem.setCurPage(commentItem.getCurPage()+1);
            MoreSubReceivePacket moreSubReceivePacket = (MoreSubReceivePacket) baseReceivePacket;
            commentItem.getSubCommArr().addAll(moreSubReceivePacket.getSubCommArr());
            // A hasMore of 1 keeps the more row visible on the next updateView; any other value
            // hides it.
            commentItem.setHasMore(moreSubReceivePacket.getHasMore() == 1);
            // The new replies were appended to the CommentItem's own list, so this refresh is what
            // puts them on screen.
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            ZNLog.printStacktrace(e);
        }
    }

    @Override
    public void onHttpError(int i, Response response) {
        isLoadingMore = false;
    }

    @Override
    public void release() {

    }
}
