/*
 * Feeds a ViewPager with the CourseBaseFragment list given to setFragment. The count is 0 while
 * that list is null or empty.
 */
package com.pingan.module.course_detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pingan.base.util.CollectionUtil;
import com.pingan.module.course_detail.fragment.CourseBaseFragment;

import java.util.List;

public class CourseDetailFragmentAdapter extends FragmentPagerAdapter {

    protected List<CourseBaseFragment> mFragments;


    public CourseDetailFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragment(List<CourseBaseFragment> list) {
        // Keeps the caller's list itself, and notifyDataSetChanged makes the pager read the pages
        // again.
        this.mFragments = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtil.isEmpty(mFragments) ? 0 : mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

}
