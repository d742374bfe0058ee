/*
 * Course-making module contract obtained from BridgeFactory.getMakeCourseBridge. It supplies
 * recording and course-list fragments, unpacks a downloaded course file for a DownloadCourseInfo,
 * and plays or previews a CoursewareItem.
 */
package com.pingan.base.bridge;

import android.content.Context;

import com.pingan.base.activity.BaseFragment;
import com.pingan.base.bean.CoursewareItem;
import com.pingan.base.bean.DownloadCourseInfo;

import java.io.File;

/**
 * Under the fallback proxy, every fragment getter returns null.
 */
public interface IMakeCourse extends IBridge {
    /**
     * 获取做课的fragment
     */

    BaseFragment newMicroVideoRecordFragment();

    BaseFragment newSoundRecordFragment();

    BaseFragment newMyCourseListFragment();

    //解压ZNP
    String checkUnZipCourse(File source_file, DownloadCourseInfo info);

    /**
     * 微课预览
     */
    Boolean playCourse(Context context, CoursewareItem item);

    /**
     * 微课预览
     */
     void startPreview(final Context activity, String filePath, String comefrom) ;


}
