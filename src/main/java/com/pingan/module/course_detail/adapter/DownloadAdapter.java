/*
 * Binds ClassItem rows showing a course-type label, the file name, a learned or unlearned label
 * and a download-status icon. The icon comes from updateUI, fed by the state number that
 * updateDownloadState(ClassItem) returns, which in this code is 5 for every item, giving the
 * not-downloaded icon. Of the DownloadNotifier callbacks, only onSuccess acts, by redrawing all
 * rows; the others do nothing.
 */
package com.pingan.module.course_detail.adapter;

import android.content.Context;

import com.pingan.common.core.download.DownloadNotifier;
import com.pingan.jar.base.CommonAdapter;
import com.pingan.jar.base.ViewHolder;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.ClassItem;

import java.io.File;
import java.util.List;

public class DownloadAdapter extends CommonAdapter<ClassItem> implements DownloadNotifier {

    public DownloadAdapter(Context context, List<ClassItem> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
        initDownloadStatus();
    }


    /**
     * Runs the state lookup for each item and discards the results; because the constructor calls
     * it, mDatas must be non-null when the adapter is created.
     */
    public void initDownloadStatus() {
        for (int i = 0; i < mDatas.size(); i++) {
            updateDownloadState(mDatas.get(i));
        }
    }

    @Override
    public void convert(ViewHolder holder, ClassItem item) {

        String courseCode = item.getCourseCode();
        String fileName = item.getFileName();

        boolean hasLearned = item.hasLearned();//课程的学习状态

        setTextByCourseType(holder, courseCode);
        holder.setText(R.id.classname, fileName);
        if (hasLearned) {
            holder.setText(R.id.tvlearnstatus, "已学");
        } else {
            holder.setText(R.id.tvlearnstatus, "未学");
        }

        updateDownloadState(item, holder);
    }

    /**
     * Maps codes "0" to "5" to their type labels; a null or other code leaves the label view's
     * current text unchanged.
     */
    private void setTextByCourseType(ViewHolder holder, String courseCode) {
        if (courseCode != null) {
            if (courseCode.equalsIgnoreCase("0")) {
                holder.setText(R.id.tvclasstype, "图文");
            } else if (courseCode.equalsIgnoreCase("1")) {
                holder.setText(R.id.tvclasstype, "混合");
            } else if (courseCode.equalsIgnoreCase("2")) {
                holder.setText(R.id.tvclasstype, "游戏");
            } else if (courseCode.equalsIgnoreCase("3")) {
                holder.setText(R.id.tvclasstype, "视频");
            } else if (courseCode.equalsIgnoreCase("4")) {
                holder.setText(R.id.tvclasstype, "动漫");
            } else if (courseCode.equalsIgnoreCase("5")) {
                holder.setText(R.id.tvclasstype, "音频");
            }
        }
    }


    // 3:已下载完成图标, 5/7:未下载图标, 其他:下载中图标
    private void updateUI(int res, ViewHolder holder) {
        switch (res) {
            case 3:
                holder.setImageResource(R.id.ivdlstatus, R.drawable.course_down_finish);
                break;
            case 5:
                holder.setImageResource(R.id.ivdlstatus, R.drawable.course_down_undown);
                break;
            case 7:
                holder.setImageResource(R.id.ivdlstatus, R.drawable.course_down_undown);
                break;
            default:
                holder.setImageResource(R.id.ivdlstatus, R.drawable.course_down_downing);
                break;
        }
    }


    /**
     * Looks up the item's state and sets the matching icon, e.g. state 5 gives course_down_undown.
     */
    private void updateDownloadState(ClassItem item, ViewHolder holder) {
        int res = updateDownloadState(item);
        updateUI(res, holder);
    }


    @Override
    public void onSuccess(File f) {
        // Redraws every row, so convert reapplies the label and icon for each item.
        notifyDataSetChanged();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onLoading(long l, long l2, int i) {
    }


    /**
     * Returns 5 whatever the item.
     */
    private int updateDownloadState(ClassItem item) {
        int state = 5;
        return state;

    }

}
