/*
 * A themed dialog that forwards clicks to one callback interface. The caller passes its views to
 * setOnClickListener, which makes the dialog their listener, and onClick picks the callback by the
 * clicked view's id.
 */
package com.pingan.module.course_detail.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pingan.module.course_detail.R;

public class TopicDialog extends Dialog implements View.OnClickListener {
    private IDialogOnclickInterface dialogOnclickInterface;
    /**
     * Must be called before any registered view is clicked, because onClick calls the callback
     * without a null check.
     */
    public void setDialogOnclickInterface(IDialogOnclickInterface onclickInterface){
        this.dialogOnclickInterface=onclickInterface;
    }
    private Context context;

    public TopicDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each view passed here gets this dialog as its listener, whether or not onClick knows its id.
     */
    public void setOnClickListener(View... view) {
        for (View v : view) {
            v.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View view) {
        // A click on a view whose id matches none of the four ids below does nothing.
        int i = view.getId();
        if (i == R.id.dialog_zan) {     //点赞
            dialogOnclickInterface.zanOnclick();
        } else if (i == R.id.dialog_reply) {     //回复
            dialogOnclickInterface.replyOnclick();
        } else if (i == R.id.dialog_copy) {   //复制
            dialogOnclickInterface.copyOnclick();
        } else if (i == R.id.dialog_message) {
            dialogOnclickInterface.messageOnclick();
        }
    }

    //监听接口
    public interface IDialogOnclickInterface {
        void zanOnclick();

        void replyOnclick();

        void copyOnclick();

        void messageOnclick();
    }
}
