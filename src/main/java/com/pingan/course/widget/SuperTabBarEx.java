/*
 * A horizontal tab bar: a white background strip, pushed down by a top margin, lies under a
 * horizontal row that holds the tabs. addTab and addTabEx append tabs that share the row by weight
 * and number themselves by child index, and the first tab added starts selected. Clicks from
 * either kind of tab end in setSelect. setSelect updates mSelect, toggles each tab's selected
 * state and, when notify is true, calls the OnSuperTabSelectListener.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pingan.common.core.log.ZNLog;
import com.pingan.jar.utils.common.CommonUtil;
import com.pingan.xueyuan.res.R;

public class SuperTabBarEx extends FrameLayout implements View.OnClickListener{
    /**
     * Screen width in pixels, read once in init and used to scale the side padding in
     * betterPadding.
     */
    private int mScreen;
    private static final String TAG = SuperTabBarEx.class.getSimpleName();
    private Context mContext;
    private LinearLayout mLlMain;
    private LinearLayout mVBg;
    /**
     * Index of the selected tab; it starts at 0, which matches the first tab that the add methods
     * mark selected.
     */
    private int mSelect;

    public SuperTabBarEx(Context context) {
        this(context, null);
    }

    public SuperTabBarEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        mScreen = getResources().getDisplayMetrics().widthPixels;
        mContext=context;
        // Added first, so the tab row is drawn over it; its top margin leaves the strip above it
        // uncovered.
        mVBg = new LinearLayout(context);
        mVBg.setBackgroundColor(context.getResources().getColor(R.color.white));
        LayoutParams params = new LayoutParams( LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        //先加出来白边
        params.setMargins(0,CommonUtil.dip2px(context, 20),0,0);
        addView(mVBg,params);


        mLlMain = new LinearLayout(context);
        mLlMain.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams parms2 = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(mLlMain, parms2);
    }

    public MyTabItem addTab(String text) {
        return addTab(text, getResources().getColor(R.color.common_skin_green));
    }

    public MyTabItem addTab(String text, int selectColor) {
        MyTabItem tabItem = new MyTabItem(mContext);
        tabItem.setSelectColor(selectColor);
        // Position is the child count before insertion, so it equals the tab's index in mLlMain
        // and can be passed straight to setSelect and getTab.
        tabItem.setPosition(mLlMain.getChildCount());
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // With a WRAP_CONTENT width, weight shares only the space left after each tab's own width,
        // so tabs with longer text end up wider; addTabEx sets width 0 to make the widths equal.
        params.weight = 1;
        mLlMain.addView(tabItem, params);
        tabItem.setText(text);
        // Only the view is marked selected here; mSelect is not written and relies on its initial
        // 0.
        if (mLlMain.getChildCount() == 1) {
            tabItem.setSelected(true);
        }
        tabItem.setOnClickListener(this);
        betterPadding();
        return tabItem;
    }

    public MyTabItem addTabEx(String text) {
        return addTabEx(text, getResources().getColor(R.color.common_skin_green));
    }

    public MyTabItem addTabEx(String text, int selectColor) {
        MyTabItemEx tabItem = new MyTabItemEx(mContext);
        tabItem.setSelectColor(selectColor);
        tabItem.setPosition(mLlMain.getChildCount());
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.width = 0;
        params.weight = 1;
        mLlMain.addView(tabItem, params);
        tabItem.setText(text);
        if (mLlMain.getChildCount() == 1) {
            tabItem.setSelected(true);
        }
        // This bar's onClick is not attached and the view is made non-clickable; selection instead
        // arrives through the item's MyTabItemOnCLick callback, which calls setSelect with notify
        // true.
        tabItem.setClickable(false);
        tabItem.setMyTabItemOnCLick(new MyTabItemEx.MyTabItemOnCLick() {
            @Override
            public void click(View v) {
                setSelect((MyTabItem) v, true);
            }
        });
        betterPadding();
        return tabItem;
    }

    /**
     * Returns the index of the last tab whose text equals text exactly, or -1 for empty text or no
     * match.
     */
    public int getIndexByText(String text) {
        if (TextUtils.isEmpty(text)) return -1;
        int index = -1;
        try {
            if (mLlMain.getChildCount() > 0) {
                for (int i = 0; i < mLlMain.getChildCount(); i++) {
                    // Each child is cast to MyTabItemEx; if a child is not one, the exception is
                    // caught and the index found so far is returned.
                    String textC = ((MyTabItemEx) mLlMain.getChildAt(i)).getText().toString();
                    if (text.equals(textC))
                        index = i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * 包含就行
     *
     * @param text
     * @return
     */
    public int getIndexByContainText(String text) {
        // Matches when a tab's text contains text, and the last match wins: tabs "Course" and "My
        // Course" searched with "Course" give 1.
        if (TextUtils.isEmpty(text)) return -1;
        int index = -1;
        try {
            if (mLlMain.getChildCount() > 0) {
                for (int i = 0; i < mLlMain.getChildCount(); i++) {
                    String textC = ((MyTabItemEx) mLlMain.getChildAt(i)).getText().toString();
                    if (textC.contains(text))
                        index = i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return index;
    }

    public int getSelect() {
        return mSelect;
    }

    public MyTabItem getSelectItem() {
        return getTab(mSelect);
    }

    private void betterPadding() {
        int padding = 0;
        int childCount = mLlMain.getChildCount();
        // Padding is added only for exactly two tabs, scaled from a 375-wide reference: on a
        // 1080-pixel screen, 22 * 1080 / 375 is 63 pixels each side in integer math. Any other
        // count resets it to 0.
        if (childCount == 2) {
            padding = 22 * mScreen / 375;
        }
        mLlMain.setPadding(padding, 0, padding, 0);
    }

    public MyTabItem getTab(int index) {
        // A negative index reaches getChildAt, which also returns null for it.
        if (index >= mLlMain.getChildCount()) return null;
        return (MyTabItem) mLlMain.getChildAt(index);
    }

    public MyTabItem setSelect(int position, boolean notify) {
        // Reselecting the current index returns at once, so the listener fires only on a real
        // change.
        if (position == mSelect) return getTab(position);
        mSelect = position;
        for (int i = 0; i < mLlMain.getChildCount(); i++) {
            MyTabItem tabItem = getTab(i);
            if (tabItem != null)
                tabItem.setSelected(i == position);
        }
        if (mOnSuperTabSelectListener != null && notify) {
            mOnSuperTabSelectListener.onSuperTabSelect(this, position);
        }
        return getTab(mSelect);
    }

    public void setSelect(MyTabItem tabItem, boolean notify){
        if(tabItem == null){
            ZNLog.e(TAG, "setSelect() called : item==null");
            return;
        }
        setSelect(tabItem.getPosition(), notify);
    }

    private OnSuperTabSelectListener mOnSuperTabSelectListener;

    public void setOnSuperTabSelectListener(OnSuperTabSelectListener listener) {
        mOnSuperTabSelectListener = listener;
    }

    public interface OnSuperTabSelectListener {
        void onSuperTabSelect(SuperTabBarEx supertabBar, int position);
    }

    @Override
    public void onClick(View v) {
        // Only tabs from addTab register this listener; the check ignores any other view.
        if(v instanceof MyTabItem){
            setSelect((MyTabItem)v, true);
        }
    }
}
