/*
 * Builds a title bar from three horizontal rows: a full-size centred title row underneath, with
 * wrap-content left and right rows laid over its edges. setWhiteDefault fills the rows with
 * TitleItems under fixed ids (back, second back, title and two right items) and adds a one-pixel
 * bottom line. The other setters find an item by id, change its text, image or visibility, and
 * return it. Each item sends its clicks to this bar's onClick, which hands them to the single
 * listener passed to setWhiteDefault.
 */
package com.pingan.base.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.base.R;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.viewclicklock.ViewClickLock;

public class TitleBar extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "TitleBar";

    private LinearLayout mLeftLayout;

    private LinearLayout mTitleLayout;

    private LinearLayout mRightLayout;

    private OnClickListener mItemOnClickListener;

    private int mItemSize;

    private int mScreenWidth;

    private int mDefaultTextColor = 0xff333333;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Screen width in pixels, used only as the width of the bottom line.
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The bar's height in pixels, used at the title's side margins so that the title keeps at
        // least one item's width clear on each side.
        mItemSize = SizeUtils.dp2pixFromDimens(context, R.dimen.base_title_height);
        setId(R.id.header_layout);
        mTitleLayout = new LinearLayout(context);
        mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleLayout.setGravity(Gravity.CENTER);
        // The title row fills the whole bar and centres its content, so the title sits in the
        // bar's centre whatever the widths of the side rows.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(mTitleLayout, params);

        mLeftLayout = new LinearLayout(context);
        mLeftLayout.setOrientation(LinearLayout.HORIZONTAL);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.LEFT;
        addView(mLeftLayout, params);

        mRightLayout = new LinearLayout(context);
        mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Right gravity packs the items against the right edge of this row.
        mRightLayout.setGravity(Gravity.RIGHT);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        addView(mRightLayout, params);
    }

    public void setDefaultTextColor(int defaultTextColor) {
        mDefaultTextColor = defaultTextColor;
    }

    /**
     * Each item copies the bar's default colour at creation time, so setDefaultTextColor has to be
     * called before setWhiteDefault to affect these items.
     */
    private TitleItem createDefaultItem() {
        TitleItem item = new TitleItem(getContext());
        item.setDefaulgTextColor(mDefaultTextColor);
        item.setDefaultTextSizeDb(14);
        return item;
    }

    /**
     * The views are added, not replaced, so each call appends another set of items with the same
     * ids.
     */
    public void setWhiteDefault(OnClickListener onClickListener) {
        mItemOnClickListener = onClickListener;

        // 15 dp text padding is used only for the back item and header_right_1; the other items
        // keep TitleItem's 5 dp default.
        int padding = 15;
        TitleItem titleItem = createDefaultItem();
        titleItem.setmDefaultTextPadding(padding);
        titleItem.setId(R.id.header_back);
        // Only the back item starts visible, showing an icon 24 dp wide; the items below start
        // GONE until setText or setImg shows them.
        titleItem.setImageResource(R.drawable.common_left_button_black, SizeUtils.dp2pix(getContext(), 24f));
        titleItem.setOnClickListener(this);
        mLeftLayout.addView(titleItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleItem = createDefaultItem();
        titleItem.setId(R.id.header_back_2);
        titleItem.setOnClickListener(this);
        titleItem.setVisibility(View.GONE);
        mLeftLayout.addView(titleItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleItem = createDefaultItem();
        // The title uses 18 dp text instead of the 14 dp set by createDefaultItem.
        titleItem.setDefaultTextSizeDb(18);
        titleItem.setId(R.id.header_title);
        titleItem.setOnClickListener(this);
        titleItem.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(mItemSize, 0, mItemSize, 0);
        mTitleLayout.addView(titleItem, params);

        // header_right_2 is added before header_right_1, so header_right_1 ends up at the far
        // right edge and header_right_2 sits to its left.
        titleItem = createDefaultItem();
        titleItem.setId(R.id.header_right_2);
        titleItem.setOnClickListener(this);
        titleItem.setVisibility(View.GONE);
        mRightLayout.addView(titleItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        titleItem = createDefaultItem();
        titleItem.setmDefaultTextPadding(padding);
        titleItem.setId(R.id.header_right_1);
        titleItem.setOnClickListener(this);
        titleItem.setVisibility(View.GONE);
        mRightLayout.addView(titleItem, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView line = new ImageView(getContext());
        line.setId(R.id.header_line);
        line.setImageResource(R.drawable.main_menu_cutline);
        line.setScaleType(ImageView.ScaleType.FIT_XY);
        line.setMinimumWidth(mScreenWidth);
        // The line is 1 px tall at the bottom, and its width is then overwritten with the screen
        // width in pixels.
        FrameLayout.LayoutParams frameLayoutParas = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        frameLayoutParas.gravity = Gravity.BOTTOM;
        frameLayoutParas.width = mScreenWidth;
        addView(line, frameLayoutParas);
        requestLayout();
    }

    public View addFakeSearchView(String tipStr) {
        // Clearing the title row also removes header_title, so later lookups of that id find
        // nothing.
        mTitleLayout.removeAllViews();
        View searchView = LayoutInflater.from(getContext()).inflate(R.layout.title_search_layout, mTitleLayout, false);
        mTitleLayout.addView(searchView);
        if (tipStr != null) {
            // findViewById searches the whole bar and reaches the text view inside the inflated
            // layout. With a null tip, that layout's own text is kept.
            TextView searchTV = (TextView) findViewById(R.id.title_search_tv);
            searchTV.setText(tipStr);
        }
        View  searchContent = findViewById(R.id.title_search_content);
        // Clicks on the search area go through onClick to the same listener as the other items.
        searchContent.setOnClickListener(this);
        return searchView;
    }

    /**
     * 显示模式，id对应的标题项，设置文本
     * @param id       标题项id
     * @param text     文本
     * @param color    文本颜色
     * @param textSize 文本字体大小
     */
    public TitleItem setText(int id, String text, int color, int textSize) {
        // A missing id returns null, while an id on a view of another type throws
        // ClassCastException here, because this method has no catch.
        TitleItem titleItem = (TitleItem) findViewById(id);
        if (titleItem == null) {
            return titleItem;
        }
        // TitleItem.setText creates the text view on first use and returns it.
        TextView titileTV = titleItem.setText(text);
        // Pass -1 for color, or -1 or below for textSize, to keep the current value; any other
        // colour, including opaque ones that are negative ints, is applied.
        if (color != -1) {
            titileTV.setTextColor(color);
        }
        if (textSize > -1) {
            titileTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        // Setting text also shows the item, even if it was GONE.
        titleItem.setVisibility(View.VISIBLE);
        return titleItem;
    }

    public TitleItem setText(int id, String text) {
        TitleItem titleItem = (TitleItem) findViewById(id);
        if (titleItem == null) {
            return titleItem;
        }
        titleItem.setText(text);
        titleItem.setVisibility(View.VISIBLE);
        return titleItem;
    }
    
    public TitleItem setImg(int id, int imgId, int width) {
        TitleItem titleItem = (TitleItem) findViewById(id);
        if (titleItem == null) {
            return titleItem;
        }
        // A width of 0 makes the icon wrap its content; any other value sets only the width.
        titleItem.setImageResource(imgId, width);
        titleItem.setVisibility(View.VISIBLE);
        return titleItem;
    }

    /**
     * 显示模式，id对应的标题项，显示隐藏参数同android.view.View中的一样
     * @param id    标题项id
     * @param visibility android.view.View.VISIBLE
     * android.view.View.INVISIBLE
     * android.view.View.GONE
     */
    public TitleItem setVisibility(int id, int visibility) {
        // getTitleItem returns null for an unknown id, and for a view of another type it returns a
        // detached TitleItem, so changes to it are never shown.
        TitleItem titleItem = getTitleItem(id);
        if (titleItem == null) {
            return titleItem;
        }
        titleItem.setVisibility(visibility);
        return titleItem;
    }

    public TitleItem setTextVisibility(int id, int textVisibility) {
        TitleItem titleItem = getTitleItem(id);
        if (titleItem == null) {
            return null;
        }
        titleItem.setTextVisibility(textVisibility);
        return titleItem;
    }

    public TitleItem setImageVisibility(int id, int imageVisibility) {
        TitleItem titleItem = getTitleItem(id);
        if (titleItem == null) {
            return null;
        }
        titleItem.setImageVisibility(imageVisibility);
        return titleItem;
    }

    /**
     * @param id 标题项id
     * @return 返回自定义Item，id对应的元素不是TitleItem时返回新建的TitleItem
     */
    public TitleItem getTitleItem(int id) {
        // A missing id yields null here; only a failed cast reaches the catch.
        try {
            return (TitleItem) findViewById(id);
        } catch (Exception e) {
            e.printStackTrace();
            ZNLog.e(TAG, "getTitleItem() called 没有对应的id元素 id = [" + id + "]");
        }
        // The new item is never added to the bar.
        return new TitleItem(getContext());
    }

    public LinearLayout getLeftLayout() {
        return mLeftLayout;
    }

    public LinearLayout getTitleLayout() {
        return mTitleLayout;
    }

    public LinearLayout getRightLayout() {
        return mRightLayout;
    }

    /**
     * Called when a view has been clicked.
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Every click is first passed to ViewClickLock.target and is then forwarded only if a
        // listener was set.
        ViewClickLock.target(v);
        if (mItemOnClickListener != null) {
            mItemOnClickListener.onClick(v);
        }
    }
}
