/*
 * Shows each worker's attendance record in item_workerkq: name, phone, team, trade, attendance
 * pay, days worked, pay mode, ID number and labour company. The BGA base adapter calls fillData
 * once per visible row, and each call sets the views from that row's model.
 */
package com.lorbezo.relanamelibrary.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.lorbezo.relanamelibrary.R;
import com.lorbezo.relanamelibrary.bean.WorkerKqResponse;

public class WorkerKqAdapter extends BGARecyclerViewAdapter<WorkerKqResponse.ObjBean> {
    public WorkerKqAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_workerkq);
    }
    protected void fillData(BGAViewHolderHelper helper, int position, WorkerKqResponse.ObjBean model) {
        helper.setText(R.id.tv_workerName, "人员姓名：" + model.getWorkerName());
        helper.setText(R.id.tv_wphone, "联系方式：" + model.getPhone());
        helper.setText(R.id.tv_groupName, "班组名称：" + model.getGroupName());
        helper.setText(R.id.tv_workerType, "工种：" + model.getWorkerType());
        helper.setText(R.id.tv_kqAmount, "考勤工资：" + model.getKqAmount()+"元");
        helper.setText(R.id.tv_workDays, "考勤天数：" + model.getWorkDays()+"天");
        // Same 0/1/2 pay-mode codes as the team-worker list (attendance, contract, piece-rate),
        // but written to the view id tv_iwagePayWay.
        if(model.getWagePayWay() == 0)
        {
            helper.setText(R.id.tv_iwagePayWay, "工资发放方式：考勤");
        } else if (model.getWagePayWay() == 1)

        {
            helper.setText(R.id.tv_iwagePayWay, "工资发放方式：包工");
        } else if (model.getWagePayWay() == 2)
        {
            helper.setText(R.id.tv_iwagePayWay, "工资发放方式：计件");
        }
        // The ID number is shown bare, without a label prefix.
        helper.setText(R.id.tv_idNo, model.getIdNo());
        helper.setText(R.id.tv_lwOrgName, "劳务公司：" + model.getLwOrgName());
    }
}
