/*
 * Adds to the comment row controller, for type 1 rows, a like icon, a nested list of replies and a
 * long-press dialog used here for copying. Row taps drive the shared InputBoxController taken from
 * the adapter. Tapping the comment body selects the comment and hides the input. Tapping the reply
 * control selects it, focuses the input, sets the static isReply and posts "showcommentinput", so
 * the next publish is sent as a reply.
 */
package com.pingan.module.course_detail.controller;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.BaseAdapter;

import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.CommentItem;
import com.pingan.module.course_detail.ui.FaceUtils;
import com.pingan.module.course_detail.view.TopicDialog;

import de.greenrobot.event.EventBus;

public class ReplyCommentItemController extends CommentItemController implements View.OnLongClickListener, TopicDialog.IDialogOnclickInterface {
    private View master_commentcontent_view;
    public CommentItem clickItem = null;
    private InputBoxController inputBoxController;

    public ReplyCommentItemController(Context context, int type, View parentView, BaseAdapter commentAdapter, String courseId, String courseTitle, String comeFrom) {
        super(context, type, parentView, commentAdapter, courseId, courseTitle,comeFrom);
        // Taken from the adapter when the row is built, so boxController must be set on the
        // adapter before rows are created.
        inputBoxController = this.commentAdapter.boxController;
    }

    @Override
    protected void listLayout() {
        super.listLayout();
        master_commentcontent_view = (View) $(R.id.master_commentcontent_view);
    }

    @Override
    public void addEvent() {
        super.addEvent();
        // Only type 1 rows get the long-press and click handlers on the comment body.
        if (type == 1) {
            master_commentcontent_view.setOnLongClickListener(this);
            master_commentcontent_view.setOnClickListener(this);

        }
    }



    @Override
    public void updateView(CommentItem data) {
        super.updateView(data);

        if (type == 1) {

            if(data.isMyLike()){
                ivgood.setImageResource(R.drawable.ic_comment_good_on);
            }else{
                ivgood.setImageResource(R.drawable.ic_comment_good_off);
            }

            // Old reply views are removed first so a reused row does not stack replies from an
            // earlier comment; a fresh RespondentListController is built on each bind.
            reply_view.removeAllViews();
            if (data.getSubCommArr().isEmpty()) {
                reply_view.setVisibility(View.GONE);
            } else {
                reply_view.setVisibility(View.VISIBLE);
                RespondentListController replyCommentController = new RespondentListController(context, data, commentAdapter);
                replyCommentController.setDataAndNotifyDataChange(data.getSubCommArr());
                reply_view.addView(replyCommentController.getView());
            }

        }
    }

    @Override
    public boolean onLongClick(View v) {
        commentAdapter.commentDialog.setDialogOnclickInterface(this);
        commentAdapter.commentDialog.showTopicDialog(v,data.isMyLike());
        // Returning false leaves the long press unconsumed, so the view's click handler may also
        // run when the finger lifts.
        return false;
    }

    @Override
    public void copyOnclick() {
        commentAdapter.commentDialog.dismiss();
        // Before Honeycomb the legacy text clipboard is used; later versions get a plain-text
        // ClipData. Both copy the row content after it passes through addSpan.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(FaceUtils.getInstance(context).addSpan(context, content.getText().toString()));
        } else {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, FaceUtils.getInstance(context).addSpan(context, content.getText().toString())));
        }
    }

    @Override
    public void replyOnclick() {

    }

    @Override
    public void zanOnclick() {

    }

    @Override
    public void messageOnclick() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.master_commentcontent_view) {
            // Tapping the body selects the comment and sets the default reply hint, but leaves
            // isReply unchanged and hides both the keyboard and the emoji panel.
            commentAdapter.clickItem = data;
            InputBoxController.isFrist = true;
            inputBoxController.isItemClick = true;
            inputBoxController.clearFocus();
            inputBoxController.hideFaceOrIme(true, true);
            inputBoxController.setHinData(context.getString(R.string.course_reply));

            System.out.println("isReply content_view onClick "+InputBoxController.isReply);
        } else if (id == R.id.llreply) {
            // Replying is blocked when the row reports canComment false.
            if(!canComment){
                return;
            }
            commentAdapter.clickItem = data;
            InputBoxController.isFrist = true;
            inputBoxController.isItemClick = true;
            inputBoxController.requestFocus();
            // Here false toggles the soft input instead of hiding it, while the emoji panel is
            // hidden.
            inputBoxController.hideFaceOrIme(true, false);
            InputBoxController.isReply = true;
            // The hint becomes the rf_reply text followed by the author's name, showing whom the
            // reply goes to.
            inputBoxController.setHinData(context.getResources().getString(R.string.rf_reply)+data.getCommentByName());
            EventBus.getDefault().post("showcommentinput");
        }
    }

}
