/*
 * Sets the creation order shared by every course detail fragment. onCreateView inflates
 * getLayoutId(), then calls initView, then initListener, marks the views ready, and finally
 * replays any course item received earlier. update stores the item and calls realUpdate only when
 * views exist. An item that arrives before view creation is therefore applied once by
 * initDataFirst rather than lost.
 */
package com.pingan.module.course_detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pingan.module.course_detail.entity.CourseItem;

/** 所有课程fragment父类 */
public abstract class CourseBaseFragment extends BaseDetailFragment
{
    protected View rootView;
    /**
     * Becomes true only after initView and initListener have run. It guards realUpdate from
     * touching views that are not built yet.
     */
    protected boolean mInitView = false;
    protected CourseItem mCourseItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //获取根视图
        rootView = View.inflate(getActivity(),getLayoutId(),null);

        // 初始化布局布局
        initView();

        // 初始化监听
        initListener();

        mInitView = true;

        // Must follow mInitView = true, because realUpdate assumes the views exist.
        initDataFirst();
        
        return rootView;
    }
    
    
    protected void initDataFirst()
    {
    	if( mCourseItem != null ){
    		realUpdate();
    	}
    }
	
	/** 获取布局文件 */
	protected abstract int getLayoutId();
	
	/** 初始化布局 */
    protected void initView(){}

    /** 初始化监听 */
	protected void initListener(){}

	public void update(CourseItem item)
	{
		// The item is stored even when it cannot be shown yet, so initDataFirst can apply it
		// later.
		mCourseItem = item;
		
		if( mCourseItem == null || !mInitView )	return;
		
		realUpdate();
	}
	
	protected void realUpdate()
	{
		
	}
	/**
	 * These no-op hooks let a parent call any course fragment; only subclasses that override them
	 * react.
	 */
	public void changePage(int page) { }
	
	public void setFavWithAnim(boolean isFav) { }

	public void addCommentNum() { }

}
