/*
 * Pops up a small action dialog (like, reply, copy, message) placed relative to an anchor view on
 * screen. The like entry's text and colour depend on whether the item is already liked.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pingan.course.common.wunding.CMGlobal;
import com.pingan.module.course_detail.R;

public class CommentDialog extends TopicDialog {
    private Context context;
    private TextView textView_zan, textView_reply, textView_copy, textView_message;

    public CommentDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * Dismisses any earlier showing and rebuilds the content view on every call, so the TextView
     * fields always refer to the current layout. The window uses bottom gravity, so y counts up
     * from the bottom edge. CMGlobal.mHeight minus the anchor's top and the topic_dialog dimension
     * puts the dialog just above the anchor. x is offset by that same dimension.
     */
    public void showTopicDialog(View v, boolean isLike) {
        dismiss();
        int[] location = new int[2];
        setContentView(R.layout.topic_dialog);
        textView_zan = findViewById(R.id.dialog_zan);
        textView_reply = findViewById(R.id.dialog_reply);
        textView_copy = findViewById(R.id.dialog_copy);
        textView_message = findViewById(R.id.dialog_message);
        setOnClickListener(textView_copy, textView_message, textView_reply, textView_zan);
        v.getLocationOnScreen(location);
        WindowManager.LayoutParams windowParams = getWindow().getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        windowParams.y = CMGlobal.mHeight - location[1] - context.getResources().getDimensionPixelSize(R.dimen.topic_dialog);
        windowParams.x = context.getResources().getDimensionPixelSize(R.dimen.topic_dialog);
        getWindow().setAttributes(windowParams);
        if (isLike) {
            setTextViewBlack(context.getResources().getString(R.string.cd_welled));
        } else {
            setTextViewWhile(context.getResources().getString(R.string.cd_well));
        }
        setCanceledOnTouchOutside(true);
        show();
    }


    /**
     * Both setters do nothing until showTopicDialog has inflated the layout, because textView_zan
     * stays null before then.
     */
    public void setTextViewBlack(String text) {
        if (textView_zan != null) {
            textView_zan.setText(text);
            textView_zan.setTextColor(context.getResources().getColor(R.color.cmcommentfragment_nolike_textview_color));
        }
    }

    public void setTextViewWhile(String text) {
        if (textView_zan != null) {
            textView_zan.setText(text);
            textView_zan.setTextColor(context.getResources().getColor(R.color.normal_color_first));
        }
    }
}
