/*
 * Hosts a course's comment screen. onCreateView inflates the comment layout, finds the list,
 * empty-state text, toolbar and input container, and binds the go-to-top button to the list.
 * onActivityCreated runs after that and needs those views. It pins the empty-state text to the top
 * centre, reads the course id and title from the arguments, sets the title bar, and reports a
 * display event. A touch on the list closes any open input box and moves focus to the title view.
 */
package com.pingan.module.course_detail.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.base.activity.BaseFragment;
import com.pingan.common.core.padata.PAData;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.adapter.CommentAdapter;
import com.pingan.module.course_detail.controller.InputBoxController;
import com.pingan.zhiniao.ui.CustomButton;
import com.pingan.zhiniao.ui.XListView;

import java.util.HashMap;
import java.util.Map;

public class CMCommentFragment extends BaseFragment {

    public String courseId = null;
    public XListView mListView = null;
    public CommentAdapter commentAdapter = null;
    private LinearLayout ll = null;
    private TextView textNull = null;
    private InputBoxController boxController;
    private String comeFrom = "";
    private String courseTitle = "";
    private CustomButton topButton;
    LinearLayout llInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.comments, container, false);

        mListView = (XListView) mView.findViewById(R.id.list);
        textNull = (TextView) mView.findViewById(R.id.browser_nullp);
        ll = (LinearLayout) mView.findViewById(R.id.comments_toolbar);
        topButton = (CustomButton) mView.findViewById(R.id.gototop);
        // The go-to-top button scrolls this list, so it is given the list as soon as both views
        // exist.
        topButton.setmListView(mListView);
        mListView.setSelector(R.color.tou);
        llInput = (LinearLayout) mView.findViewById(R.id.input_box);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These lookups go through getView(), so they rely on the view returned by onCreateView.
        View rl = getView().findViewById(R.id.browser_nullp);
        View fl = getView().findViewById(R.id.content);

        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        fl.measure(w, w);

        // The cast requires the empty-state view's parent to be a FrameLayout; with any other
        // parent the layout params have a different class.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) rl.getLayoutParams();
        p.gravity =  Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        p.height =  FrameLayout.LayoutParams.WRAP_CONTENT;
        rl.setLayoutParams(p);

        // Arguments must be supplied when the fragment is created, because the bundle is read here
        // with no null check.
        Bundle bundle = getArguments();
        courseId = bundle.getString("courseId");
        courseTitle = bundle.getString("courseTitle");

        setTitle("评论");
        setLeftBack();
        // The event map carries the course id and title under keys taken from string resources, so
        // the key names are set by resources, not by code.
        Map<String, String> map = new HashMap<String,String>();
        map.put($(R.string.key_course_id),courseId);
        map.put($(R.string.key_course_title),courseTitle);
        PAData.onEvent(getActivity(),$(R.string.comment),$(R.string.comment_display),map,comeFrom);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches that arrive after the activity is gone or before the title view exists
                // are passed through untouched.
                if(checkActivityIsDestroy() || mTitleView == null){
                    return false;
                }
                // The input box is optional here. When present, its face button tag is reset to 0,
                // the face panel and keyboard are hidden, the box is closed and isAllowOff is set.
                if(boxController != null){
                    boxController.btFace.setTag(0);
                    boxController.hideFaceOrIme(true,true);
                    boxController.close();
                    boxController.isAllowOff = true;
                }
                // Focus moves to the title view so the input field gives up focus.
                if(mTitleView != null){
                    mTitleView.setFocusable(true);
                    mTitleView.setFocusableInTouchMode(true);
                    mTitleView.requestFocus();
                    mTitleView.requestFocusFromTouch();
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles item clicks after the input box is closed.
                return false;
            }
        });
    }
}
