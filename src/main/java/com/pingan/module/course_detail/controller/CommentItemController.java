/*
 * Binds one entry of the course comment list. Depending on the type picked in the constructor, it
 * inflates either a header layout showing the viewer's avatar and the total comment count, or a
 * comment row with author, text, floor and time, like count and reply count. onCreateView picks
 * the layout, findViewById and addEvent bind and wire only the views that layout has, and
 * updateView fills them from a CommentItem, so all four must agree on type. Each row view carries
 * its CommentItem as a tag so onClick can read it back; a successful like updates that item and
 * asks the shared CommentAdapter to sync and redraw. The header reads course data from static
 * fields of two fragments and keeps its empty-state view in a static field.
 */
package com.pingan.module.course_detail.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.base.activity.LoadingUI;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.padata.PAData;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.jar.utils.http.BaseHttpController;
import com.pingan.jar.utils.http.Response;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.adapter.CommentAdapter;
import com.pingan.module.course_detail.base.Controller;
import com.pingan.module.course_detail.entity.CommentItem;
import com.pingan.module.course_detail.fragment.CourseCatalogFragment;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.module.course_detail.http.CommentModel;
import com.pingan.module.course_detail.ui.FaceUtils;
import com.pingan.module.course_detail.ui.RoundImageView;
import com.pingan.module.course_detail.utils.CustomCommonUtil;
import com.pingan.module.course_detail.utils.FormatUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 评论  课程详情 评论筛选
 */
public class CommentItemController extends Controller<CommentItem> implements View.OnClickListener {
    /**
     * Values of type. The constructor sets replytype for externalType 5 and list for any other
     * value.
     */
    public static final int group = 0;//评论筛选
    public static final int list = 1;//评论列表
    public static final int replytype = 2;
    /**
     * Static, so it refers to the empty-state frame of the most recently created header, whichever
     * controller created it.
     */
    public static FrameLayout flNoComment;
    protected int type;
    private TextView tvCommentCnt;
    protected View parentView;
    protected RoundImageView headImg;//头像
    protected TextView name;//昵称
    protected TextView content;//内容
    protected TextView floor_time;//楼层 时间
    protected TextView like;//点赞数量
    protected TextView reply;//回复数量
    protected ViewGroup reply_view;//回复父布局
    protected ViewGroup content_view;//整体布局
    /**
     * When false, onClick returns before doing anything, so likes are blocked for this row.
     */
    protected boolean canComment = true;//是否可以点赞
    CommentAdapter commentAdapter;
    public LinearLayout likeLayout, llreply;
    public int externalType;
    public ImageView ivgood;
    private String comeFrom;
    private String courseId;
    private String courseTitle;

    /**
     * adapter must be a CommentAdapter, or the cast throws ClassCastException. For example,
     * externalType 5 gives type 2 (header), and 3 gives type 1 (comment row).
     */
    public CommentItemController(Context context, int externalType, View parentView, BaseAdapter adapter, String comeFrom, String courseId, String courseTitle) {
        super(context);
        this.type = externalType == 5 ? 2 : 1;
        this.externalType = externalType;
        this.parentView = parentView;
        commentAdapter = (CommentAdapter) adapter;
        this.comeFrom = comeFrom;
        this.courseId = courseId;
        this.courseTitle = courseTitle;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(context, type == 2 ? R.layout.course_head_reply : R.layout.comments_item, null);
        if (type == 2) {
            flNoComment = (FrameLayout) view.findViewById(R.id.flnocomment);
            tvCommentCnt = (TextView) view.findViewById(R.id.tvcommentcount);

            // The empty-state frame shows only when the adapter's wrapArr holds exactly one entry;
            // with any other size it is hidden. The frame is looked up only for the header layout.
            if (flNoComment != null) {
                if (commentAdapter.wrapArr.size() == 1) {
                    flNoComment.setVisibility(View.VISIBLE);
                } else {
                    flNoComment.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    @Override
    public void findViewById() {
        // Must match the layout chosen in onCreateView. The header type binds only the avatar, so
        // the row views stay null for type 2.
        switch (type) {
            case list://评论
                listLayout();
                break;
            case group://评论分组
                break;
            case replytype://评论头部的 键
                headImg = (RoundImageView) $(R.id.headimg);
                break;
            default:
                break;
        }
    }

    protected void listLayout() {
        headImg = (RoundImageView) $(R.id.headimg);
        name = (TextView) $(R.id.name);
        content = (TextView) $(R.id.content);
        floor_time = (TextView) $(R.id.floor_time);
        like = (TextView) $(R.id.like);

        likeLayout = (LinearLayout) $(R.id.likeLayout);
        reply = (TextView) $(R.id.reply);
        reply_view = (ViewGroup) $(R.id.reply_view);
        content_view = (ViewGroup) $(R.id.content_view);
        ivgood = (ImageView) $(R.id.ivgood);
        llreply = (LinearLayout) $(R.id.llreply);
    }

    @Override
    public void updateView(final CommentItem data) {
        switch (type) {
            case group://分组
                data.getType();
                break;
            case list:
                final String imgUrl = data.getCommentUserImg();
                CustomCommonUtil.loadHeadImg(context, headImg, data.getCommentBySex(), imgUrl);
                // The item is stored as a tag on all four clickable views, so onClick can get it
                // back from whichever view was pressed.
                like.setTag(data);
                reply.setTag(data);
                likeLayout.setTag(data);
                llreply.setTag(data);

                //姓名
                name.setText(data.getCommentByName());
                String str = data.getCommentContent();
                // The hot prefix is added before emoji spans are applied, so it becomes part of
                // the spanned text.
                if (data.isHot()) {
                    str = "[热门评论] " + str;
                }
                SpannableString ss = FaceUtils.getInstance(context).addSpan(context, str);
                // For a head comment, a leading space is added and then covered by an ImageSpan on
                // index 0 to 1, so the badge replaces that space rather than a character of the
                // comment. The text is rebuilt through addSpan from its plain string before the
                // badge is set.
                if ("1".equals(data.getIsHead())) {
                    ss = FaceUtils.getInstance(context).addSpan(context, " " + ss.toString());
                    Drawable d = context.getResources().getDrawable(R.drawable.commen_head);
                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                    ImageSpan span = new ImageSpan(d);
                    ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                content.setText(FaceUtils.getInstance(context).addTagSpan(context, ss));

                //楼层 时间
                String timeStr = data.getCommentFloor() + " · ";
                // The floor label is kept only if it contains "Top". For example, "Top1" gives
                // "Top1 · " followed by the formatted date, while any other floor shows the date
                // alone.
                if (!data.getCommentFloor().contains("Top")) {
                    timeStr = "";
                }
                floor_time.setText(timeStr + FormatUtil.formatTime(context, data.getCommentDate()));
                String likeCount = null;
                // Counts above 999999 show as "999999+", so "1200000" gives "999999+". A count
                // that does not parse as an int is logged and likeCount stays null, which leaves
                // the label empty.
                try {
                    likeCount = Integer.parseInt(data.getCommentVoteNumber()) > 999999 ? "999999+" : data.getCommentVoteNumber();
                } catch (Exception e) {
                    ZNLog.printStacktrace(e);
                }
                like.setText(likeCount);
                String replyNums = data.getSubCommentCount();
                reply.setText(replyNums);
                setSkinColor();
                // The thumb icon follows isMyLike, which onClick sets after a successful like.
                if (data.isMyLike()) {
                    ivgood.setImageResource(R.drawable.ic_comment_good_on);
                } else {
                    ivgood.setImageResource(R.drawable.ic_comment_good_off);
                }
                break;
            case replytype://评论头部
                // The avatar is loaded only when the shared course information exists and its
                // image URL is non-null and non-empty; otherwise the view keeps whatever image it
                // had.
                if (CourseCatalogFragment.information != null
                        && CourseCatalogFragment.information.getUserImg() != null
                        && !"".equals(CourseCatalogFragment.information.getUserImg())) {
                    CustomCommonUtil.loadHeadImg(context, headImg, CourseCatalogFragment.information.getSex(),
                            CourseCatalogFragment.information.getUserImg());
                }
                headImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                //评论总数
                int totalComments = PaCourseInfoFragment.courseItem.getTotalComments();
                if (totalComments <= 9999) {
                    tvCommentCnt.setText("共" + totalComments + "条");
                } else if (totalComments > 9999 && totalComments <= 9.9999E7) {
                    BigDecimal decimal = new BigDecimal(totalComments / 10000.0f).setScale(1, BigDecimal.ROUND_DOWN);
                    tvCommentCnt.setText("共" + decimal + "万条");
                } else {
                    tvCommentCnt.setText("共9999.9万条");
                }
                break;
            default:
                break;
        }
    }


    private void setSkinColor() {
        int skinId = LoadingUI.appStyleId;
    }


    @Override
    public void addEvent() {
        // Only comment rows get listeners; the header and group types register none here.
        switch (type) {
            case group:
                break;
            case list:
                like.setOnClickListener(this);
                reply.setOnClickListener(this);
                likeLayout.setOnClickListener(this);
                llreply.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The tag was set in updateView, so only views bound as a comment row carry a CommentItem.
        final CommentItem data = (CommentItem) v.getTag();

        if (!canComment) {
            return;
        }

        // Only the like area acts here; clicks on like, reply or llreply arrive but match no
        // branch. Every like-area click first hides the keyboard, which requires context to be an
        // Activity. A comment the user has already liked stops after that.
        if (v.getId() == R.id.likeLayout) {
            CommonUtil.shrinkKeyboard((Activity) context);
            if (data.isMyLike()) {
                return;
            } else {
                // 统计点赞
                Map<String, String> attributes = new HashMap<>();
                // The analytics event is sent before the request, so it is recorded even when the
                // like then fails.
                attributes.put("course_id", courseId);
                attributes.put("course_title", courseTitle);
                attributes.put("comment_id", data.getCommentId());
                PAData.onEvent(context, "17-评论", "1702-评论点赞", attributes, comeFrom);
            }

            CommentModel.sendCommentLikeRequest(data.getCommentId(), new BaseHttpController.HttpListener() {
                @Override
                public void onHttpFinish(BaseReceivePacket receivePacket) {
                    if (receivePacket == null)
                        return;
                    // On code "0" the item is marked as liked and its count is raised by one
                    // locally, so "41" becomes "42". synchronousList and notifyDataSetChanged then
                    // push the change to the list.
                    if ("0".equals(receivePacket.getCode())) {
                        data.setMyLike(true);
                        data.setCommentVoteNumber(String.valueOf(Integer.parseInt(data.getCommentVoteNumber()) + 1));
                        commentAdapter.synchronousList(data);
                        commentAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onHttpError(int funcId, Response response) {
                    // 点赞请求过于频繁
                    if (funcId == 100010) {
                        // Only this funcId shows a message; other errors are silent. The server's
                        // message is used when present, with fixed text when the response has no
                        // packet.
                        if (response == null || response.getBaseReceivePacket() == null) {
                            showToast("鸟儿，您的点赞太热情了！ 请休息一下呗~");
                        } else {
                            showToast(response.getBaseReceivePacket().getMessage());
                        }
                    }
                }
            });
        }
    }

    /**
     * Applies to every later click on this row's views.
     */
    public void setCanComment(boolean canComment) {
        this.canComment = canComment;
    }

    @Override
    public void release() {

    }
}
