/*
 * Shows a full-size overlay with the course completion rule, with a portrait panel and a landscape
 * panel in one inflated layout. A caller attaches it to a parent, fills in the time with setTime
 * and picks a panel with change. Either panel's button calls remove, which clears the web
 * controller's rule flag and detaches the overlay from the parent it remembered.
 */
package com.pingan.module.course_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.other.web.WebViewController;

public class CourseRuleView extends FrameLayout {


    private View mRootView;
    private RelativeLayout mRlPort;
    private TextView mTvTitleTime;
    private TextView mTvIKnow;
    private TextView mTvTips;
    private RelativeLayout mRlLand;
    private TextView mTvTitleTimeLand;
    private TextView mTvIKnowLand;
    private TextView mTvTipsLand;
    private ViewGroup mParentView;
    private RemoveListener mRemoveListener;

    public void setRemoveListener(RemoveListener removeListener) {
        mRemoveListener = removeListener;
    }

    public CourseRuleView(Context context) {
        super(context);
        initView();
    }

    public CourseRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CourseRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a root, so the layout's own root params are dropped; the explicit
        // MATCH_PARENT params on addView below make it fill this frame.
        mRootView = inflater.inflate(R.layout.layout_course_h5_rule, null);
        mRlPort = (RelativeLayout) mRootView.findViewById(R.id.rl_port);
        mTvTitleTime = (TextView) mRootView.findViewById(R.id.tv_title_time);
        mTvIKnow = (TextView) mRootView.findViewById(R.id.tv_know);
        mTvTips = (TextView) mRootView.findViewById(R.id.tv_tips);
        mRlLand = (RelativeLayout) mRootView.findViewById(R.id.rl_land);
        mTvTitleTimeLand = (TextView) mRootView.findViewById(R.id.tv_title_time_land);
        mTvIKnowLand = (TextView) mRootView.findViewById(R.id.tv_know_land);
        mTvTipsLand = (TextView) mRootView.findViewById(R.id.tv_tips_land);
        // Both buttons share remove, so the overlay closes the same way in either orientation.
        mTvIKnow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });
        mTvIKnowLand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
            }
        });

        addView(mRootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * After a call exactly one panel is visible; until the first call both keep their layout
     * visibility.
     */
    public void change(boolean isLand) {
        if (isLand) {
            mRlPort.setVisibility(GONE);
            mRlLand.setVisibility(VISIBLE);
        } else {
            mRlPort.setVisibility(VISIBLE);
            mRlLand.setVisibility(GONE);
        }
    }

    public void setTime(int time) {
        // The same value fills the title and tips in both panels, so switching orientation never
        // shows stale text; the tips string takes the value twice.
        mTvTitleTime.setText(getContext().getString(R.string.course_courseware_complete_with_time, time + ""));
        mTvTitleTimeLand.setText(getContext().getString(R.string.course_courseware_complete_with_time, time + ""));
        mTvTips.setText(getContext().getString(R.string.course_courseware_complete_tips, time + "", time + ""));
        mTvTipsLand.setText(getContext().getString(R.string.course_courseware_complete_tips, time + "", time + ""));
    }

    /**
     * A null parent is ignored and nothing is stored, so a later remove only clears the flag.
     */
    public void attach(ViewGroup parent) {
        if (parent != null) {
            mParentView = parent;
            parent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void remove() {
        // The flag is cleared even when the view was never attached.
        WebViewController.getInstance().setShowRuleView(false);
        if (mParentView != null) {
            mParentView.removeView(this);
        }
    }

    public interface RemoveListener {
        void onRemove();
    }
}
