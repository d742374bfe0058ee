/*
 * A tab item whose inflated layout adds a tip image, an icon and a bottom area. A click on the
 * bottom area is reported through MyTabItemOnCLick with the tab item itself as the view.
 * isShowFirst shows or hides both images together.
 */
package com.pingan.course.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.xueyuan.res.R;

/**
 * 具备图片的tabitem
 */

public class MyTabItemEx extends MyTabItem {
    private RelativeLayout mRlBottom;
    private ImageView mIvTips , mIvIco;
    private MyTabItemOnCLick myTabItemOnCLick;

    public interface MyTabItemOnCLick{
        void click(View view);
    }

    public void setMyTabItemOnCLick(
            MyTabItemOnCLick myTabItemOnCLick) {
        this.myTabItemOnCLick = myTabItemOnCLick;
    }

    public MyTabItemEx(Context context) {
        super(context);
    }

    /**
     * Runs from the superclass constructor before this class's constructor body, so the callback
     * field is still null here. The click handler reads it at click time, so a listener set later
     * still works.
     */
    @Override
    protected void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.super_tab_item_ex, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mTextView = (TextView) view.findViewById(R.id.super_tab_text);
        mLine = view.findViewById(R.id.super_tab_line);
        mCountView = (TextView) view.findViewById(R.id.super_tab_count);
        mSelectColor = getResources().getColor(R.color.common_skin_green);
        mIvTips = (ImageView) findViewById(R.id.iv_tips);
        mIvIco = (ImageView) findViewById(R.id.iv_ico);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mRlBottom.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myTabItemOnCLick != null){
                    // Passes the tab item itself, not the clicked bottom area.
                    myTabItemOnCLick.click(MyTabItemEx.this);
                }
            }
        });
    }

    /**
     * 是否显示提示和图标
     */
    public void isShowFirst(boolean isShow){
        // GONE rather than INVISIBLE, so hidden images take no space in the layout.
        if(isShow){
            mIvTips.setVisibility(View.VISIBLE);
            mIvIco.setVisibility(View.VISIBLE);
        } else {
            mIvTips.setVisibility(View.GONE);
            mIvIco.setVisibility(View.GONE);
        }
    }
}
