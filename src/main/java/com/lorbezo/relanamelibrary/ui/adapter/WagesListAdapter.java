/*
 * Renders each wage-payment batch into item_wageslist: batch number, worker count, month, total
 * amount and bank payment status. fillData is called by the BGA base adapter for every visible row
 * and writes each view from the row's model.
 */
package com.lorbezo.relanamelibrary.ui.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.lorbezo.relanamelibrary.R;
import com.lorbezo.relanamelibrary.bean.WagesListResponse;

public class WagesListAdapter extends BGARecyclerViewAdapter<WagesListResponse.ObjBean> {
    public WagesListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_wageslist);
    }
    protected void fillData(BGAViewHolderHelper helper, int position, WagesListResponse.ObjBean model) {
        helper.setText(R.id.tv_batchNo, "批次号：" + model.getBatchNo());
        helper.setText(R.id.tv_workerNum, "发放人数：" + model.getWorkerNum()+" 人");
        helper.setText(R.id.tv_month, "发放月份：" + model.getMonth());
        // The amount is appended with no formatting, so a value of 1500.5 shows as 发放总金额：1500.5 元.
        helper.setText(R.id.tv_paidAmount, "发放总金额：" + model.getPaidAmount()+" 元");
        // Codes 0, 1 and 2 mean bank payment succeeded, failed and partly paid.
        if(model.getPaidStatus() == 0)
        {
            helper.setText(R.id.tv_paidStatus, "审核状态：银行支付完成成功");
        } else if (model.getPaidStatus() == 1)
        {
            helper.setText(R.id.tv_paidStatus, "审核状态：银行支付失败");
        } else if (model.getPaidStatus() == 2)
        {
            helper.setText(R.id.tv_paidStatus, "审核状态：银行支付部分");
        }
    }
}
