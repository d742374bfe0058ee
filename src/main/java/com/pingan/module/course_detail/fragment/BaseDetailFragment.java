/*
 * Base fragment that keeps a parent CourseCatalogFragment for subclasses; it stays null until
 * setParentFragment is called.
 */
package com.pingan.module.course_detail.fragment;

import com.pingan.base.activity.BaseFragment;

/**
 * 课程详情-父
 */

public class BaseDetailFragment extends BaseFragment {
    protected CourseCatalogFragment mParentFragment;

    public void setParentFragment(CourseCatalogFragment parentFragment) {
        this.mParentFragment = parentFragment;
    }
}
