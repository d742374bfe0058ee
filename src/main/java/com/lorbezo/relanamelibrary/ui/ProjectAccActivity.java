/*
 * Shows a project's dedicated account details for the proId passed in the intent. initEventAndData
 * reads the id, binds the views through initView, then calls loadData. loadData posts one unpaged
 * request. When the response holds at least one account, putData fills the views on the UI thread
 * from the first entry only.
 */
package com.lorbezo.relanamelibrary.ui;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lorbezo.relanamelibrary.R;
import com.lorbezo.relanamelibrary.base.BaseActivity;
import com.lorbezo.relanamelibrary.bean.ConstantUrl;
import com.lorbezo.relanamelibrary.bean.ProjectAccRequest;
import com.lorbezo.relanamelibrary.bean.ProjectAccResponse;
import com.lorbezo.relanamelibrary.utils.GsonUtils;
import com.lorbezo.relanamelibrary.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 项目专户信息
 */
public class ProjectAccActivity extends BaseActivity {
    private TextView tv_proName;
    private TextView tv_accName;
    private TextView tv_no;
    private TextView tv_bankName;
    private TextView tv_balance;
    private TextView tv_flowIn;
    private TextView tv_flowOut;
    private TextView tv_status;
    private Toolbar toolBar;
    /**
     * Filled from the "proId" extra sent by PojectInfoActivity; it becomes null if the extra is
     * absent.
     */
    private String proid = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_project_acc;
    }

    @Override
    protected void initEventAndData() {
        proid = getIntent().getStringExtra("proId");
        initView();
        loadData();
    }

    private void initView() {

        toolBar = (Toolbar) findViewById(R.id.toolBar);
        toolBar.setTitle("项目专户信息");
        toolBar.setNavigationIcon(R.mipmap.back_icon);
        setToolBar(toolBar);

        tv_proName = (TextView) findViewById(R.id.tv_proName);
        tv_accName = (TextView) findViewById(R.id.tv_accName);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_bankName = (TextView) findViewById(R.id.tv_bankName);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_flowIn = (TextView) findViewById(R.id.tv_flowIn);
        tv_flowOut = (TextView) findViewById(R.id.tv_flowOut);
        tv_status = (TextView) findViewById(R.id.tv_status);

    }

    /**
     * 加载数据
     */
    private void loadData() {
        ProjectAccRequest projectAcc = new ProjectAccRequest();
        projectAcc.setProId(proid);
        // No paging here: the cursor is always null, so only the first page of accounts is
        // requested.
        projectAcc.setQueryId(null);
        OkHttpUtil.getInstance().postJsonAsyn(ConstantUrl.GETPROJECTACCNOLIST, GsonUtils.toJson(projectAcc), new OkHttpUtil.NetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                ProjectAccResponse bean = GsonUtils.fromJson(response.body().string(), ProjectAccResponse.class);
                // A response without obj shows R.string.tips and stops; no refresh layout exists
                // here, so there is nothing else to reset.
                if (bean.getObj() == null) {
                    ToastUtils.show(R.string.tips);
                    return;
                }
                if (bean.getErrStat() == 0) {

                    // The size check guards putData, which reads get(0); an empty list only gets a
                    // toast saying there is no account information.
                    if (bean.getObj().size()==0)
                    {
                        ToastUtils.show("暂无专户信息");
                    }else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                putData(bean);
                            }
                        });
                    }

                } else {
                    ToastUtils.show(bean.getErrMsg());

                }
            }

            @Override
            public void failed(Call call, IOException e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * 填充数据
     */
    private void putData(ProjectAccResponse bean) {
        // Only the first account is displayed, even when the response lists several.
        ProjectAccResponse.ObjBean body = bean.getObj().get(0);
        tv_proName.setText(body.getProName());
        tv_accName.setText(body.getAccName());
        tv_no.setText(body.getAccNo());
        tv_bankName.setText(body.getBankName());
        tv_balance.setText(body.getBalance());
        tv_flowIn.setText(body.getFlowIn());
        tv_flowOut.setText(body.getFlowOut());
        // Status 0 is shown as closed (销户); every other value, including unknown codes, shows
        // normal (正常).
        if (body.getStatus() == 0) {
            tv_status.setText("销户");
        } else {
            tv_status.setText("正常");
        }
    }
}
