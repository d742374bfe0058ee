/*
 * Binds each team-worker record to a row of item_groupworker, writing labelled team, trade,
 * personal, bank card, ID and address fields. The BGA base adapter calls fillData once per visible
 * row with that row's model, and numeric gender, pay-mode and status codes are turned into Chinese
 * labels first.
 */
package com.lorbezo.relanamelibrary.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.lorbezo.relanamelibrary.R;
import com.lorbezo.relanamelibrary.bean.GroupWorkerListResponse;

public class GroupWorkerListAdapter extends BGARecyclerViewAdapter<GroupWorkerListResponse.ObjBean> {
    public GroupWorkerListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_groupworker);
    }
    protected void fillData(BGAViewHolderHelper helper, int position, GroupWorkerListResponse.ObjBean model) {
        helper.setText(R.id.tv_groupName, "班组名称：" + model.getGroupName());
        helper.setText(R.id.tv_workerType, "工种：" + model.getWorkerType());
        // Gender 0 shows 男 (male); any other value, e.g. 1 or 2, shows 女 (female).
        String sex = "男";
        if (model.getGender() != 0) {
            sex = "女";
        }
        helper.setText(R.id.tv_workInfo, "人员信息：" + model.getWorkerName() +" "+ sex +" "+ model.getPhone());
        helper.setText(R.id.tv_bankcardNo, "银行卡号：" + model.getBankCardNo());
        helper.setText(R.id.tv_idNo, "身份证号：" + model.getIdNo());
        helper.setText(R.id.tv_origninalAddr, "身份证地址：" + model.getOrigninalAddr());
        // Codes 0, 1 and 2 map to attendance-based, contract and piece-rate pay.
        if(model.getWagePayWay() == 0)
        {
            helper.setText(R.id.tv_wagePayWay, "工资发放方式：考勤");
        } else if (model.getWagePayWay() == 1)

        {
            helper.setText(R.id.tv_wagePayWay, "工资发放方式：包工");
        } else if (model.getWagePayWay() == 2)
        {
            helper.setText(R.id.tv_wagePayWay, "工资发放方式：计件");
        }
        // Only status 1 reads as employed; every other code reads as departed.
        if(model.getStatus() == 1)
        {
            helper.setText(R.id.tv_staus, "工人状态：在职");
        } else {
            helper.setText(R.id.tv_staus, "工人状态：离职");
        }
    }
}
