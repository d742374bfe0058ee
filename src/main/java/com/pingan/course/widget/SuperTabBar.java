/*
 * Lays out a horizontal row of MyTabItem tabs with a single selection. Tabs are added one at a
 * time; each takes its index as its position, the first one added is shown selected, and the bar
 * listens for every tab's clicks, turning each into setSelect with callback so the registered
 * listener is told. The layout mode, read when a tab is added, decides whether tabs share the
 * width by weight with bar padding, or wrap their text with a small left margin and fixed padding.
 * mSelect holds the selected index and is the only selection state.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.ui.R;

public class SuperTabBar extends LinearLayout implements View.OnClickListener {
    private static final String TAG = SuperTabBar.class.getSimpleName();
    public Context mContext;
    public int mSelect;
    public OnSuperTabSelectListener mOnSuperTabSelectListener;
    private boolean mBackGround;
    /**
     * Screen width in pixels taken at construction, used by betterPadding.
     */
    private int mScreen;
    public static final int LAYOUT_MODE_COMMON = 0;
    public static final int LAYOUT_MODE_WRAP = 1;
    /**
     * Read only when a tab is added, so changing it affects later tabs only.
     */
    private int layoutMode = LAYOUT_MODE_COMMON;


    public SuperTabBar(Context context) {
        this(context, null);
    }

    public SuperTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setCustomAttributes(attrs, context);
    }


    private void init(Context context) {
        mScreen = this.getResources().getDisplayMetrics().widthPixels;
        this.setBackgroundColor(Color.WHITE);
        this.setOrientation(HORIZONTAL);
        mContext = context;
    }

    private void setCustomAttributes(AttributeSet attrs, Context context) {
        if (mBackGround) {
            this.setBackgroundColor(Color.WHITE);
        }

    }

    public MyTabItem addTab(String str) {
        // Uses the common skin green as the selected color.
        return addTab(str, getResources().getColor(R.color.common_skin_green));
    }


    public MyTabItem addTab(String str, int selectColor) {
        if (getLayoutMode() == LAYOUT_MODE_WRAP) {
            return addTabOnWrapMode(str, selectColor);
        } else {
            return addTabOnCommonMode(str, selectColor);
        }
    }

    public MyTabItem addTab(String str, int texSisze, int selTextSize, boolean isBold, int selectColor, int unSelectColor,  int lineSelColor,int lineH,int lineSelRadius) {
        if (getLayoutMode() == LAYOUT_MODE_WRAP) {
            return addTabOnWrapMode(str,texSisze,selTextSize,isBold,selectColor,unSelectColor,lineSelColor,lineH,lineSelRadius);
        } else {
            return addTabOnCommonMode(str,texSisze,selTextSize,isBold,selectColor,unSelectColor,lineSelColor,lineH,lineSelRadius);
        }
    }

    public void hideLine(int position){
        MyTabItem item = getTab(position);
        if(item!=null){
            // Positions at or past the tab count give null and are ignored.
            item.hideLine(true);
        }
    }




    public MyTabItem addTabOnCommonMode(String str, int selectColor) {
        MyTabItem item = new MyTabItem(mContext);
        item.setSelectColor(selectColor);
        // The child count before adding equals the index the new view will take, which setSelect
        // later matches against.
        item.setPosition(getChildCount());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 on every tab shares the row's remaining width evenly.
        params.weight = 1;
        addView(item, params);
        item.setText(str);
        if (getChildCount() == 1) {
            // The first tab is marked selected directly, with no listener call; mSelect already
            // defaults to 0, matching it.
            item.setSelected(true);
        }
        item.setOnClickListener(this);
        // Recomputed after each add, since the padding depends on the tab count.
        betterPadding();
        return item;
    }

    public MyTabItem addTabOnCommonMode(String str, int texSisze, int selTextSize, boolean isBold, int selectColor, int unSelectColor,  int lineSelColor,int lineH,int lineSelRadius) {
        MyTabItem item = new MyTabItem(mContext);
        item.setSelectColor(selectColor);
        item.setPosition(getChildCount());
        item.setLineSelectOolor(lineSelColor);
        item.setTextSize(texSisze);
        item.setSelTextSize(selTextSize);
        item.setIsBold(isBold);
        item.setUnSelectColor(unSelectColor);
        item.setLineHeight(lineH);
        item.setLineSelectRadius(lineSelRadius);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        addView(item, params);
        item.setText(str);
        if (getChildCount() == 1) {
            item.setSelected(true);
        }
        item.setOnClickListener(this);
        betterPadding();
        return item;
    }


    public MyTabItem addTabOnWrapMode(String str, int selectColor) {
        MyTabItem item = new MyTabItem(mContext);
        // A color of 0 counts as unset and falls back to the skin green.
        if (selectColor == 0) {
            item.setSelectColor(getResources().getColor(R.color.common_skin_green));
        } else {
            item.setSelectColor(selectColor);
        }
        item.setPosition(getChildCount());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = ConvertUtils.dp2px(5);
        addView(item, params);
        item.setText(str);
        if (getChildCount() == 1) {
            item.setSelected(true);
        }
        item.setOnClickListener(this);
        // Padding is in raw pixels, not converted from dp.
        item.setPadding(25,0,25,0);
        return item;
    }

    public MyTabItem addTabOnWrapMode(String str, int texSisze, int selTextSize, boolean isBold, int selectColor, int unSelectColor,  int lineSelColor,int lineH,int lineSelRadius) {
        MyTabItem item = new MyTabItem(mContext);
        if (selectColor == 0) {
            item.setSelectColor(getResources().getColor(R.color.common_skin_green));
        } else {
            item.setSelectColor(selectColor);
        }
        item.setLineSelectOolor(lineSelColor);
        item.setTextSize(texSisze);
        item.setSelTextSize(selTextSize);
        item.setIsBold(isBold);
        item.setUnSelectColor(unSelectColor);
        item.setLineHeight(lineH);
        item.setLineSelectRadius(lineSelRadius);

        item.setPosition(getChildCount());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = ConvertUtils.dp2px(5);
        addView(item, params);
        item.setText(str);
        if (getChildCount() == 1) {
            item.setSelected(true);
        }
        item.setOnClickListener(this);
        item.setPadding(25,0,25,0);
        return item;
    }


    public int getSelect() {
        return mSelect;
    }


    public MyTabItem getSelectItem() {
        return getTab(mSelect);
    }

    private void betterPadding() {
        int padding = 0;
        if (getChildCount() == 2) {
            // Only exactly two tabs get side padding, 22/375 of the screen width: 1080 px gives 22
            // * 1080 / 375 = 63 after integer division. Any other count sets 0, so a third tab
            // removes it.
            padding = 22 * mScreen / 375;
        }
        this.setPadding(padding, 0, padding, 0);
    }

    public MyTabItem getTab(int position) {
        // Positions at or past the child count give null; the cast expects every child to be a
        // MyTabItem.
        if (position >= getChildCount()) {
            return null;
        }
        return (MyTabItem) getChildAt(position);
    }

    public MyTabItem setSelect(int position, boolean callback) {
        // Selecting the current index again returns early, so the listener is not called twice.
        if (position == mSelect) {
            return getTab(position);
        }
        mSelect = position;
        for (int i = 0; i < getChildCount(); i++) {
            MyTabItem tabItem = getTab(i);
            if (tabItem == null) continue;
            // Every tab is updated so exactly the chosen index shows as selected.
            tabItem.setSelected(i == position);
        }
        // Passing callback false changes the selection in code without notifying the listener.
        if (mOnSuperTabSelectListener != null && callback) {
            mOnSuperTabSelectListener.onSuperTabSelect(this, position);
        }
        return getTab(position);
    }

    public void setSelect(MyTabItem item, boolean callback) {
        if (item == null) {
            ZNLog.e(TAG, "setSelect() called : item==null");
            return;
        }
        // Uses the position stored when the tab was added, not its current child index.
        setSelect(item.getPosition(), callback);
    }

    public void setOnSuperTabSelectListener(OnSuperTabSelectListener listener) {
        mOnSuperTabSelectListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks from views that are not MyTabItem are ignored.
        if (v instanceof MyTabItem) {
            MyTabItem item = (MyTabItem) v;
            setSelect(item, true);
        }

    }


    public interface OnSuperTabSelectListener {
        void onSuperTabSelect(SuperTabBar superTabBar, int position);
    }

    @Override
    public int getLayoutMode() {
        // Overrides the ViewGroup accessors to hold LAYOUT_MODE_COMMON or LAYOUT_MODE_WRAP for tab
        // layout.
        return layoutMode;
    }

    @Override
    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }


}
