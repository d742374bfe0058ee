/*
 * Adds a collapse/expand footer for chapter lists longer than ten items. initMoreView binds the
 * two toggle rows and must run before setMoreData, which reads them. mIsShowMoreData records
 * whether the user expanded the list. Both the clicks and setMoreData route into two hook methods
 * that subclasses override: upMoreClick shows the collapsed list and dowmMoreClick shows the full
 * list.
 */
package com.pingan.module.course_detail.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.pingan.module.course_detail.R;

import java.util.List;

public abstract class ChapterFragment<T> extends CourseTabBaseFragment
{
    /** 收起全部 或 展开全部 View   */
    private RelativeLayout mRlUp;
    private RelativeLayout mRlDown;
    /**
     * Set to true by the expand click and false by the collapse click. setMoreData reads it so a
     * data refresh keeps the user's choice.
     */
    protected boolean mIsShowMoreData = false;

    public void initMoreView(View rootView)
    {
        mRlUp = (RelativeLayout)rootView.findViewById(R.id.rl_up);
        mRlDown = (RelativeLayout)rootView.findViewById(R.id.rl_down);

        // 收起全部视图 展开 替换
        mRlUp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mRlDown.setVisibility(View.VISIBLE);
                mRlUp.setVisibility(View.GONE);

                mIsShowMoreData = false;
                // Hides the collapse row and shows the expand row, then lets the subclass shrink
                // the list.
                upMoreClick();
            }
        });

        // 展开全部视图 收起 替换
        mRlDown.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mRlUp.setVisibility(View.VISIBLE);
                mRlDown.setVisibility(View.GONE);

                mIsShowMoreData = true;
                // Hides the expand row and shows the collapse row, then lets the subclass show
                // every item.
                dowmMoreClick();
            }
        });
    }

    public void setMoreData(List<T> arrTs)
    {
        // 设置底部布局
        if(arrTs != null && arrTs.size() > 10 && !mIsShowMoreData)
        {
            mRlDown.setVisibility(View.VISIBLE);
            mRlUp.setVisibility(View.GONE);

            upMoreClick();
        }
        else if(arrTs != null && arrTs.size() > 10 && mIsShowMoreData)
        {
            mRlUp.setVisibility(View.VISIBLE);
            mRlDown.setVisibility(View.GONE);

            dowmMoreClick();
        }
        else
        {
            mRlUp.setVisibility(View.GONE);
            mRlDown.setVisibility(View.GONE);

            dowmMoreClick();
        }
    }

    /**
     * Default hooks do nothing, so subclasses without a foldable list can ignore them.
     */
    public void upMoreClick()
    {

    }

    public void dowmMoreClick()
    {

    }
}
