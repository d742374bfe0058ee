/*
 * Fills each row of item_project_kq with a project's attendance headcount and date; the BGA base
 * adapter calls fillData for each visible position.
 */
package com.lorbezo.relanamelibrary.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.lorbezo.relanamelibrary.R;
import com.lorbezo.relanamelibrary.bean.ProjectKqResponse;

public class ProjectKqAdapter extends BGARecyclerViewAdapter<ProjectKqResponse.ObjBean> {
    public ProjectKqAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_project_kq);
    }
    protected void fillData(BGAViewHolderHelper helper, int position, ProjectKqResponse.ObjBean model) {
        // The count is concatenated directly, so a value of 12 renders as 考勤人数：12人.
        helper.setText(R.id.tv_kqWorkerNum, "考勤人数：" + model.getKqWorkerNum()+"人");
        helper.setText(R.id.tv_kqTime, "考勤日期：" + model.getKqTime());
    }
}
