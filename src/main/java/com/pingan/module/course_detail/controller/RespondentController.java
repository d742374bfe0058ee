/*
 * Binds one reply row. The replier's name, a ':' and the reply text go into a single TextView,
 * addspecialSpan styles the name part, and the date view is left empty.
 */
package com.pingan.module.course_detail.controller;

import android.content.Context;
import android.widget.TextView;

import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.base.Controller;
import com.pingan.module.course_detail.entity.Respondents;
import com.pingan.module.course_detail.ui.FaceUtils;

public class RespondentController extends Controller<Respondents> {

    private TextView textview_name;
    private TextView textView_title;
    private TextView textview_date;

    public RespondentController(Context activity) {
        super(activity, R.layout.course_comment_reply);
    }

    @Override
    public void findViewById() {
        textview_name = (TextView) $(R.id.textview_name);
        textView_title = (TextView) $(R.id.textview_content);
        textview_date = (TextView) $(R.id.textview_date);
    }

    @Override
    public void addEvent() {

    }

    @Override
    public void updateView(Respondents respondents) {
        // String concatenation turns a null name into "null:".
        String replyer = respondents.getSubcommentByName()+":";
        String content = respondents.getSubcommentContent();
        StringBuilder sb = new StringBuilder();
        sb.append(replyer).append(content);
        // The styled range runs from 0 to the end of the name plus colon; for "Ann:" that is
        // characters 0 to 4.
        textView_title.setText(FaceUtils.getInstance(context).addspecialSpan(context,sb.toString(),0,replyer.length(),-6710887,false));
        textview_date.setText("");
    }

    @Override
    public void release() {

    }
}
