/*
 * Lets the user pick coupons for a course purchase by editing the coupon list held by the shared
 * BuyCourseDlg.buyDlg instance, which the adapter shows. On start it fetches the user's coupons,
 * rebuilds that shared list while carrying over earlier confirmed choices and gray state, and
 * refreshes the adapter. Each item has two flags: bsel is the pending choice made in the list, and
 * bConfimSel is the choice committed by the confirm button. Confirming copies bsel into
 * bConfimSel, asks the server for the price after those coupons and stores it as the final price.
 * Leaving the screen rolls bsel back to bConfimSel.
 */
package com.pingan.module.course_detail.view;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.course.GetCouponInfo;
import com.pingan.base.module.http.api.course.SelCouponList;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.toast.ToastN;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.adapter.SelCouponAdapter;
import com.pingan.module.course_detail.entity.CouponItem;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.pingan.zhiniao.ui.XListView;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity{

    private XListView xListView;
    private SelCouponAdapter mAdapter;
    private ImageView titleleft;
    private TextView tvConfim;
    private RadioButton rbunsel;
    private LinearLayout llnodata;

    @Override
    protected void onCreate(Bundle saveBundle){
        super.onCreate(saveBundle);
        setContentView(R.layout.activity_coupon_sel);
        initView();
        getCouponList();
    }

    private void initView(){
        llnodata = (LinearLayout) findViewById(R.id.common_nodata_layout);

        // The adapter is given the shared list itself, so clearing and refilling that list in
        // getCouponList and then calling notifyDataSetChanged is enough to update the rows.
        mAdapter = new SelCouponAdapter(this,BuyCourseDlg.buyDlg.getCouponList());
        xListView = (XListView)findViewById(R.id.lstcoupon);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);

        xListView.setAdapter(mAdapter);

        tvConfim = (TextView) findViewById(R.id.title_right);
        tvConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doConfim();
            }
        });
        rbunsel = (RadioButton)findViewById(R.id.rbunsel);
        rbunsel.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition clears the adapter's selections; an uncheck,
                // including one made by cancelUnsel, does nothing here.
                if(isChecked) {
                    mAdapter.unselItems();
                }
            }
        });

        titleleft = (ImageView)findViewById(R.id.title_left);
        titleleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy(){
        BuyCourseDlg.buyDlg.setCouponInfo();
        // Restores each pending selection to the last confirmed one, so choices made without
        // pressing confirm are dropped when the screen closes. Example: A was confirmed, then B
        // was tapped and the user backed out, so B's bsel returns to false and A stays selected.
        for (int i = 0; i < BuyCourseDlg.buyDlg.getCouponList().size(); i ++){
            BuyCourseDlg.buyDlg.getCouponList().get(i).bsel = BuyCourseDlg.buyDlg.getCouponList().get(i).bConfimSel;
        }
        super.onDestroy();
    }

    /**
     * Unchecks the "no coupon" button without touching any item flags, because the listener above
     * ignores unchecks.
     */
    public void cancelUnsel(){
        rbunsel.setChecked(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Decides whether a coupon row starts grayed, reading the shared list as it stood before this
     * refresh. Type "1" coupons are never gray. Otherwise it takes the receive id of a selected
     * type "2" coupon (the last one if several); with none selected nothing is gray. Example: type
     * "2" coupon R7 is selected; a type "3" coupon R9 gives true, while R7 itself gives false.
     */
    private boolean getGrayFlag(String voucherType, String voucherReceiveId){
        if ("1".equals(voucherType)){//类型为1的券，不做变灰处理
            return false;
        }
        String selRecId = "";
        for (int i = 0; i < BuyCourseDlg.buyDlg.getCouponList().size(); i ++){
            if ("2".equals(BuyCourseDlg.buyDlg.getCouponList().get(i).voucherType)
                    && BuyCourseDlg.buyDlg.getCouponList().get(i).bsel){
                selRecId = BuyCourseDlg.buyDlg.getCouponList().get(i).voucherReceiveId;
            }
        }
        if ("".equals(selRecId)){
            return false;
        }
        // Once a selected type "2" coupon has been found, this loop matches at least that item, so
        // the result is true for every id other than the selected one.
        for (int i = 0; i < BuyCourseDlg.buyDlg.getCouponList().size(); i ++){
            if ("2".equals(BuyCourseDlg.buyDlg.getCouponList().get(i).voucherType)){
                return !selRecId.equals(voucherReceiveId);
            }
        }
        return false;
    }

    /**
     * Returns the confirmed flag of the item with the same receive id in the shared list, so a
     * refetch keeps earlier confirmations; an id not found gives false.
     */
    private boolean getSelectFlag(String voucherReceiveId){
        for (int i = 0; i < BuyCourseDlg.buyDlg.getCouponList().size(); i ++){
            if (BuyCourseDlg.buyDlg.getCouponList().get(i).voucherReceiveId.equals(voucherReceiveId)){
                return BuyCourseDlg.buyDlg.getCouponList().get(i).bConfimSel;
            }
        }
        return false;
    }

    /**
     * Commits the pending choice, then asks the server for the payable amount. Selected receive
     * ids are joined with commas in list order, so selected R1 and R3 give "R1,R3".
     */
    private void doConfim(){
        String strIds = "";
        for (int i = 0; i < BuyCourseDlg.buyDlg.getCouponList().size(); i ++){
            BuyCourseDlg.buyDlg.getCouponList().get(i).bConfimSel = BuyCourseDlg.buyDlg.getCouponList().get(i).bsel;
            if (BuyCourseDlg.buyDlg.getCouponList().get(i).bConfimSel){
                if (!"".equals(strIds)){
                    strIds += ",";
                }
                strIds += BuyCourseDlg.buyDlg.getCouponList().get(i).voucherReceiveId;
            }
        }

        //如果为空 则将courseprice赋值
        if ("".equals(strIds)){
            // With nothing selected, the final price is set to the course's present price right
            // away, and the request below is still sent with an empty id string.
            BuyCourseDlg.buyDlg.setFinalprice(PaCourseInfoFragment.courseItem.getPresentPrice());
        }

        addWaiting();
        ZNApiSubscriber apiSubscriber = new ZNApiSubscriber<GetCouponInfo.Entity>() {
            @Override
            public void onNext(GetCouponInfo.Entity mEntity) {
                cancelWaiting();
                // Only a success closes the screen. On failure the message is shown and the user
                // stays, with bConfimSel already updated above.
                if (mEntity.isSuccess()) {
                    BuyCourseDlg.buyDlg.setFinalprice(mEntity.body.realPayAmt);
                    finish();
                }
                else {
                    ToastN.show(CouponActivity.this,mEntity.getMsg(),Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastN.show(CouponActivity.this,e.getMessage(),Toast.LENGTH_SHORT);
                cancelWaiting();
            }
        };

        int pricei = PaCourseInfoFragment.courseItem.getPresentPrice();

        ZNApiExecutor.execute(new GetCouponInfo(pricei,strIds).build(), apiSubscriber,this);
    }

    private void getCouponList(){
        addWaiting();
        ZNApiSubscriber apiSubscriber = new ZNApiSubscriber<GenericResp<List<SelCouponList.Entity>>>() {
            @Override
            public void onNext(GenericResp<List<SelCouponList.Entity>> mEntity) {
                cancelWaiting();
                if (mEntity.isSuccess()) {
                    List<CouponItem> lstItems = new ArrayList<>();
                    for (SelCouponList.Entity entity : mEntity.getBody()){
                        CouponItem item = new CouponItem();
                        item.expiredEndDate = entity.expiredEndDateStr;
                        item.expiredStartDate = entity.expiredStartDateStr;
                        item.voucherAmt = entity.voucherAmt;
                        item.voucherDiscount = entity.voucherDiscount;
                        item.voucherId = entity.voucherId;
                        item.voucherName = entity.voucherName;
                        item.voucherReceiveId = entity.voucherReceiveId;
                        item.voucherType = entity.voucherType;
                        item.bConfimSel = getSelectFlag(entity.voucherReceiveId);
                        item.bsel = item.bConfimSel;
                        item.bGray = getGrayFlag(entity.voucherType,entity.voucherReceiveId);
                        item.isNew = entity.isNew;
                        // Entries without a voucher type are dropped, so they are neither shown
                        // nor counted in the empty check.
                        if (item.voucherType != null) {
                            lstItems.add(item);
                        }
                    }

                    if (lstItems.size() == 0) {
                        llnodata.setVisibility(View.VISIBLE);
                    }
                    else {
                        llnodata.setVisibility(View.GONE);
                    }

                    BuyCourseDlg.buyDlg.getCouponList().clear();
                    BuyCourseDlg.buyDlg.getCouponList().addAll(lstItems);

                    mAdapter.notifyDataSetChanged();
                }
                else {
                    // On a failed response or an error, the empty view is shown but the shared
                    // list is left as it was.
                    llnodata.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                llnodata.setVisibility(View.VISIBLE);
                cancelWaiting();
            }
        };

        ZNApiExecutor.execute(new SelCouponList().build(), apiSubscriber,this);
    }
}
