/*
 * Displays one project's details and links to five per-project screens. initEventAndData reads the
 * ObjBean sent as the "obj" extra. initView then binds the views, sets the click listener and
 * fills every field from that bean. Each link starts its target activity with the project's proId
 * as the "proId" extra; ProjectAccActivity and GroupWorkerListActivity read that extra to scope
 * their requests.
 */
package com.lorbezo.relanamelibrary.ui;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lorbezo.relanamelibrary.R;
import com.lorbezo.relanamelibrary.base.BaseActivity;
import com.lorbezo.relanamelibrary.bean.ProjectListResponse;

/**
 * 项目基本信息
 */
public class PojectInfoActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolBar;
    /**
     * Set once from the intent. It must be non-null, because initView calls its getters without a
     * check.
     */
    private ProjectListResponse.ObjBean proInfo;
    private TextView tv_proName;
    private TextView tv_tmlName;
    private TextView tv_inputTime;
    private TextView tv_address;
    private TextView tv_jsOrgName;
    private TextView tv_jlOrgName;
    private TextView tv_sjOrgName;
    private TextView tv_kcOrgName;
    private TextView tv_jceOrgName;
    private TextView tv_buildingPrice;
    private TextView startendTime;
    private TextView tv_buildingStatus;
    private TextView tv_groupNum;
    private TextView tv_workerNum;
    private TextView tvProjectAcc;//项目专户
    private TextView tv_wagesList;//工资支付
    private TextView tvWorkerKQ;//工人考勤
    private TextView tvProKQ;//项目考勤
    private TextView tvGroupWorker;//班组工人信息

    @Override
    protected int getLayout() {
        return R.layout.activity_project_info;
    }

    @Override
    protected void initEventAndData() {
        // The cast assumes the extra is the ObjBean put by MainProjectListActivity.onRVItemClick.
        proInfo = (ProjectListResponse.ObjBean) getIntent().getSerializableExtra("obj");
        initView();
    }

    private void initView() {
        toolBar = (Toolbar) findViewById(R.id.toolBar);
        tv_proName = (TextView) findViewById(R.id.tv_proName);
        tv_tmlName = (TextView) findViewById(R.id.tv_tmlName);
        tv_inputTime = (TextView) findViewById(R.id.tv_inputTime);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_jsOrgName = (TextView) findViewById(R.id.tv_jsOrgName);
        tv_jlOrgName = (TextView) findViewById(R.id.tv_jlOrgName);
        tv_sjOrgName = (TextView) findViewById(R.id.tv_sjOrgName);
        tv_kcOrgName = (TextView) findViewById(R.id.tv_kcOrgName);
        tv_jceOrgName = (TextView) findViewById(R.id.tv_jceOrgName);
        tv_buildingPrice = (TextView) findViewById(R.id.tv_buildingPrice);
        startendTime = (TextView) findViewById(R.id.startendTime);
        tv_buildingStatus = (TextView) findViewById(R.id.tv_buildingStatus);
        tv_groupNum = (TextView) findViewById(R.id.tv_groupNum);
        tv_workerNum = (TextView) findViewById(R.id.tv_workerNum);
        tvProjectAcc = (TextView) findViewById(R.id.tvProjectAcc);
        tv_wagesList = (TextView) findViewById(R.id.tv_wagesList);
        tvWorkerKQ = (TextView) findViewById(R.id.tvWorkerKQ);
        tvProKQ = (TextView) findViewById(R.id.tvProKQ);
        tvGroupWorker = (TextView) findViewById(R.id.tvGroupWorker);

        // All five link views share this activity as listener; onClick tells them apart by view
        // id.
        tvProjectAcc.setOnClickListener(this);
        tv_wagesList.setOnClickListener(this);
        tvWorkerKQ.setOnClickListener(this);
        tvProKQ.setOnClickListener(this);
        tvGroupWorker.setOnClickListener(this);

        toolBar.setTitle("项目基本信息");
        toolBar.setNavigationIcon(R.mipmap.back_icon);
        setToolBar(toolBar);


        tv_proName.setText(proInfo.getProName());
        tv_tmlName.setText(proInfo.getTmlName());
        tv_inputTime.setText(proInfo.getInputTime());
        tv_address.setText(proInfo.getAddress());
        tv_jsOrgName.setText(proInfo.getJsOrgName());
        tv_jlOrgName.setText(proInfo.getJlOrgName());
        tv_sjOrgName.setText(proInfo.getSjOrgName());
        tv_kcOrgName.setText(proInfo.getKcOrgName());
        tv_jceOrgName.setText(proInfo.getJceOrgName());
        // The price gets the unit 元 (yuan) appended; the next line joins the start and end times
        // with 至 (to).
        tv_buildingPrice.setText(proInfo.getBuildingPrice() + "元");
        startendTime.setText(proInfo.getStartTime() + " 至 " + proInfo.getEndTime());
        // buildingStatus codes: 0 shows under construction, 1 work finished, 2 completed and
        // accepted, 3 suspended. Any other value leaves the text view as the layout set it.
        if (proInfo.getBuildingStatus() == 0) {
            tv_buildingStatus.setText("在建");
        } else if (proInfo.getBuildingStatus() == 1) {
            tv_buildingStatus.setText("完工");
        } else if (proInfo.getBuildingStatus() == 2) {
            tv_buildingStatus.setText("竣工");
        } else if (proInfo.getBuildingStatus() == 3) {
            tv_buildingStatus.setText("停工");
        }
        // Appending an empty string turns the counts into text; passing an int straight to setText
        // would select the string-resource-id overload.
        tv_groupNum.setText(proInfo.getGroupNum() + "");
        tv_workerNum.setText(proInfo.getWorkerNum() + "");
    }

    @Override
    public void onClick(View v) {
        // 库模块中的 R.id 不是常量，不能用于 switch
        int id = v.getId();
        // Every branch sends the same proId extra, and only the target activity differs. Clicks on
        // other ids do nothing.
        if (id == R.id.tvProjectAcc) {
            Intent intentProjectAcc = new Intent(PojectInfoActivity.this, ProjectAccActivity.class);
            intentProjectAcc.putExtra("proId", proInfo.getProId());
            startActivity(intentProjectAcc);
        } else if (id == R.id.tv_wagesList) {
            Intent intentWagesList = new Intent(PojectInfoActivity.this, WagesListActivity.class);
            intentWagesList.putExtra("proId", proInfo.getProId());
            startActivity(intentWagesList);
        } else if (id == R.id.tvWorkerKQ) {
            Intent intentWorkerKQ = new Intent(PojectInfoActivity.this, WorkerKqActivity.class);
            intentWorkerKQ.putExtra("proId", proInfo.getProId());
            startActivity(intentWorkerKQ);
        } else if (id == R.id.tvProKQ) {
            Intent intentProKQ = new Intent(PojectInfoActivity.this, ProjectKqListActivity.class);
            intentProKQ.putExtra("proId", proInfo.getProId());
            startActivity(intentProKQ);
        } else if (id == R.id.tvGroupWorker) {
            Intent intentGroupWorker = new Intent(PojectInfoActivity.this, GroupWorkerListActivity.class);
            intentGroupWorker.putExtra("proId", proInfo.getProId());
            startActivity(intentGroupWorker);
        }
    }
}
