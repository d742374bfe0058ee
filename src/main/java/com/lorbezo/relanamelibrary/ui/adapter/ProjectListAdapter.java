/*
 * Shows one project per row of item_project_list: its name, start date and a construction status
 * label. The BGA base adapter invokes fillData per visible row with that row's model.
 */
package com.lorbezo.relanamelibrary.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.lorbezo.relanamelibrary.R;
import com.lorbezo.relanamelibrary.bean.ProjectListResponse;

public class ProjectListAdapter extends BGARecyclerViewAdapter<ProjectListResponse.ObjBean> {
    public ProjectListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_project_list);
    }
    protected void fillData(BGAViewHolderHelper helper, int position, ProjectListResponse.ObjBean model) {
        // The name is set without a label prefix, unlike the other fields.
        helper.setText(R.id.proName, model.getProName());
        helper.setText(R.id.startTime, "开工日期:" + model.getStartTime());
        // Codes 0 to 3 map in turn to under construction, finished, completed and halted.
        if(model.getBuildingStatus() == 0)
        {
            helper.setText(R.id.buildingStatus, "在建");
        } else if (model.getBuildingStatus() == 1)
        {
            helper.setText(R.id.buildingStatus, "完工");
        } else if (model.getBuildingStatus() == 2)
        {
            helper.setText(R.id.buildingStatus, "竣工");
        } else if (model.getBuildingStatus() == 3)
        {
            helper.setText(R.id.buildingStatus, "停工");
        }
    }
}
