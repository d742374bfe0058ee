/*
 * Button that scrolls an attached list back to its first item and then hides itself. A click first
 * notifies the optional ClickListener. If a list is set, an optional companion view is hidden
 * first, and the scroll then runs 100 ms later. A long click only records an analytics event.
 * After cannel(), every visibility request becomes GONE, including the button's own.
 */
package com.pingan.zhiniao.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.padata.PAData;
import com.pingan.xueyuan.res.R;

public class CustomButton extends Button implements View.OnClickListener, View.OnLongClickListener {

    private ClickListener clickListener;
    private AbsListView mListView;
    private View view1;
    private Context context;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CustomButton(Context context) {
        super(context);
        setOnClickListener(this);
        setOnLongClickListener(this);
        this.context = context;
    }

    public void setView(View view1) {
        this.view1 = view1;
    }

    public void setmListView(AbsListView mListView) {
        this.mListView = mListView;
        // Registering again here is harmless; every constructor has already set this button as its
        // own long-click listener.
        setOnLongClickListener(this);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
        this.context = context;
        setOnLongClickListener(this);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        this.context = context;
        setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (clickListener != null) {
            clickListener.onClick();
        }
        if (mListView != null) {

            // With no companion view, or one that is already gone, the list jumps to the top right
            // away.
            if (view1 == null || view1.getVisibility() == View.GONE) {
                mListView.setSelection(0);
            } else {
                view1.setVisibility(View.GONE);
                // The scroll is posted 100 ms later on the companion view's queue, after its
                // visibility change has been requested.
                view1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setSelection(0);
                    }
                }, 100);

            }
            // Goes through the overridden setVisibility below, so it still yields GONE after
            // cannel().
            v.setVisibility(View.GONE);
            ZNLog.e("CustomButton", "LIPTop按钮被点击了");
        } else {
            ZNLog.e("CustomButton", "LIPmListView为空Top按钮被点击了");
        }
    }


    @Override
    public boolean onLongClick(View v) {
        PAData.onEvent(context, getResources().getString(R.string.homePage), getResources()
                .getString(R.string.homePage_longClick_gotoTop));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    private boolean isCannel;

    @Override
    public void setVisibility(int visibility) {

        // Nothing clears this flag, so once cannel() has run the button can never be shown again.
        if (isCannel) {
            super.setVisibility(View.GONE);
        } else {
            super.setVisibility(visibility);
        }
    }

    public void cannel() {
        isCannel = true;
    }

    public interface ClickListener {

        void onClick();
    }
}
