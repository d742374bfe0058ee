/*
 * Shows a popup for buying a course. It displays the course name and price taken from the static
 * PaCourseInfoFragment.courseItem. It then requests the account balance and labels the button
 * either as a purchase at the price or as a recharge, depending on whether the balance covers the
 * price. Prices are held as integers in hundredths and divided by 100.0 to compare with the
 * balance and for display. The constructor publishes the instance in the static buyDlg, which
 * buyCourse() reads the coupon list from. release() drops the activity and fragment references,
 * and the methods that check them then do nothing.
 */
package com.pingan.module.course_detail.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.course.BuyCourse;
import com.pingan.base.module.http.api.pay.AccountBal;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.toast.ToastN;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CouponItem;
import com.pingan.module.course_detail.fragment.CourseCatalogFragment;
import com.pingan.module.course_detail.fragment.PaCourseInfoFragment;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BuyCourseDlg extends PopupWindow {

    private static final String TAG = "BuyCourseDlg";
    /**
     * Points to the last constructed instance. It is assigned in the constructor and is not
     * cleared by release().
     */
    public static BuyCourseDlg buyDlg;

    // 高度
    private int miHeight;
    // 根view
    private View mRootView = null;
    // 引用Activity
    private WeakReference<Activity> mWeakReferenceActivity;
    //课程目录Fragment引用
    private CourseCatalogFragment mcourseCatalogFragment;

    //textview
    private TextView tvselcoupon;
    private TextView tvtitle;
    private TextView tvbalance;
    private TextView tvprice;
    private Button btnprice;

    //打折券列表
    private List<CouponItem> listCoupons;

    //余额
    private Double banlance = null;

    private final int REQ_CODE = 100;

    /**
     * The amount to pay, in hundredths. It starts at the course's present price.
     */
    private int finalprice;

    public int getFinalprice() {
        return finalprice;
    }

    /**
     * Converts the price to units and compares it with the balance. For 1999: tmp = 19.99; a
     * balance of 20.0 gives the formatted buy text, and 19.0 gives the recharge text. With no
     * fragment it returns before storing the price. Any exception is caught and ignored, leaving
     * the button text as it was.
     */
    public void setFinalprice(int finalprice) {
        try {
            if (mcourseCatalogFragment == null) {
                return;
            }
            this.finalprice = finalprice;
            double tmp = finalprice / 100.0;
            Resources r = mcourseCatalogFragment.getActivity().getResources();
            if (banlance == null || r == null) {
                return;
            }
            if (banlance.compareTo(tmp) >= 0) {
                String str = r.getString(R.string.course_buy_price);
                btnprice.setText(String.format(str, tmp));
            } else {
                btnprice.setText(r.getString(R.string.course_buy_recharge));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Resets both the shown price and finalprice to the present price.
     */
    public void setNewPrice(){
        DecimalFormat df = new DecimalFormat("0.00");
        tvprice.setText(df.format(PaCourseInfoFragment.courseItem.getPresentPrice() / 100.0));
        setFinalprice(PaCourseInfoFragment.courseItem.getPresentPrice());
    }

    /**
     * Empties the shared list that buyCourse() reads and resets the label to its not-selected
     * text.
     */
    public void clearCouponList(){
        listCoupons.clear();
        tvselcoupon.setText("未选择");
    }

    public BuyCourseDlg(View mRootView, Activity activity, int miHeight, int width, CourseCatalogFragment fragment) {
        super(mRootView, width, miHeight);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setAnimationStyle(R.style.mypopwindow_anim_style);

        // Requires PaCourseInfoFragment.courseItem to be set before construction; initView() reads
        // it again.
        finalprice = PaCourseInfoFragment.courseItem.getPresentPrice();
        listCoupons = new ArrayList<CouponItem>();

        mWeakReferenceActivity = new WeakReference<Activity>(activity);
        this.miHeight = miHeight;
        this.mRootView = mRootView;
        this.mcourseCatalogFragment = fragment;
        // Published before initView() and getBalance() run, so buyDlg is set even if a later step
        // throws.
        buyDlg = this;

        initView();

        attachListener();

        // Starts the balance request from the constructor. The fragment's waiting indicator stays
        // up until onError or onNext cancels it.
        getBalance();

    }

    public List<CouponItem> getCouponList() {
        return listCoupons;
    }

    private void initView() {
        tvselcoupon = (TextView) mRootView.findViewById(R.id.tvselcoupon);
        tvtitle = (TextView) mRootView.findViewById(R.id.tvtitle);
        tvprice = (TextView) mRootView.findViewById(R.id.tvprice);
        tvbalance = (TextView) mRootView.findViewById(R.id.tvbalance);
        btnprice = (Button) mRootView.findViewById(R.id.btnprice);

        tvtitle.setText(PaCourseInfoFragment.courseItem.getCourseName());
        DecimalFormat df = new DecimalFormat("0.00");
        tvprice.setText(df.format(PaCourseInfoFragment.courseItem.getPresentPrice() / 100.0));
    }

    private void attachListener() {
        tvselcoupon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Does nothing once the activity has been collected or release() has cleared the
                // reference.
                if (mWeakReferenceActivity.get() == null) {
                    return;
                }
                Intent couponIntent = new Intent();
                couponIntent.setClass(mWeakReferenceActivity.get(), CouponActivity.class);
                mWeakReferenceActivity.get().startActivity(couponIntent);
            }
        });

        btnprice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Counts coupons whose confirmed flag is set: two confirmed gives "2张", none gives "未选择".
     */
    public void setCouponInfo() {
        int tag = 0;
        for (int i = 0; i < listCoupons.size(); i++) {
            if (listCoupons.get(i).bConfimSel) {
                tag++;
            }
        }
        if (tag > 0) {
            tvselcoupon.setText(tag + "张");
        } else {
            tvselcoupon.setText("未选择");
        }

    }

    public void refresh(List<ClassItem> list) {

    }

    //获取余额
    public void getBalance() {
        // Also returns early after release(), because release() nulls the fragment.
        if (mcourseCatalogFragment == null) {
            return;
        }

        mcourseCatalogFragment.addWaiting();
        ZNApiExecutor.execute(new AccountBal().build(), new ZNApiSubscriber<GenericResp<AccountBal.Entity>>() {
            @Override
            public void onError(Throwable e) {
                // The fragment is checked again because release() may run before the response
                // arrives.
                if (mcourseCatalogFragment == null) {
                    return;
                }
                mcourseCatalogFragment.cancelWaiting();

                ToastN.show(mcourseCatalogFragment.getActivity(), e.getMessage(), 0);
            }

            @Override
            public void onNext(GenericResp<AccountBal.Entity> resp) {
                if (mcourseCatalogFragment == null) {
                    return;
                }
                mcourseCatalogFragment.cancelWaiting();

                if (resp.isSuccess()) {
                    //资金帐户金额   元
                    banlance = resp.getBody().amtWithRMBByCurrencyMap.getBirdCoin();

                    Resources r = mcourseCatalogFragment.getActivity().getResources();
                    String strLeftMoney = r.getString(R.string.course_left_money);
                    tvbalance.setText(strLeftMoney + String.valueOf(banlance));
                    // Compares against the course's present price rather than finalprice; the buy
                    // text is formatted with the same value.
                    Double tmp = PaCourseInfoFragment.courseItem.getPresentPrice() / 100.0;
                    if (banlance.compareTo(tmp) >= 0) { //显示购买
                        String str = r.getString(R.string.course_buy_price);
                        btnprice.setText(String.format(str, tmp));
                    } else {
                        btnprice.setText(mcourseCatalogFragment.getActivity().getResources().getString(R.string.course_buy_recharge));
                    }
                } else {
                    ToastN.show(mcourseCatalogFragment.getActivity(), resp.getMessage(), 0);
                }
            }
        }, (BaseActivity) mcourseCatalogFragment.getActivity());
    }

    //购买课程
    private void buyCourse() {
        // Shows the waiting indicator; both callbacks cancel it.
        if (mcourseCatalogFragment == null) {
            return;
        }
        mcourseCatalogFragment.addWaiting();

        ZNApiSubscriber<BuyCourse.Entity> subscriber = new ZNApiSubscriber<BuyCourse.Entity>() {
            @Override
            public void onError(Throwable e) {
                ToastN.show(mcourseCatalogFragment.getActivity(), e.getMessage(), 0);
                mcourseCatalogFragment.cancelWaiting();
            }

            @Override
            public void onNext(BuyCourse.Entity obj) {
                mcourseCatalogFragment.cancelWaiting();

                if (obj.isSuccess()) {
                    ToastN.show(mcourseCatalogFragment.getActivity(), "购买成功", 0);
                    //购买课程成功
                    //更新课程信息
                    mcourseCatalogFragment.courseInfoFragment.requestCourseInfo();
                    BuyCourseDlg.this.dismiss();


                } else {
                    ToastN.show(mcourseCatalogFragment.getActivity(), obj.getMsg(), 0);
                }
            }
        };


        //单个课程
        int tmp = PaCourseInfoFragment.courseItem.getPresentPrice();
        String confirm = "";
        // Copies each coupon's bsel into bConfimSel and joins the selected voucherReceiveIds with
        // commas: ids 11 and 15 give "11,15", and no selection gives "".
        for (int i = 0; i < buyDlg.getCouponList().size(); i++) {

            buyDlg.getCouponList().get(i).bConfimSel = buyDlg.getCouponList().get(i).bsel;
            if (buyDlg.getCouponList().get(i).bConfimSel) {
                if (!"".equals(confirm)) {
                    confirm += ",";
                }
                confirm = confirm + buyDlg.getCouponList().get(i).voucherReceiveId;
            }
        }

        // The fragment's activity must also be an RxFragmentActivity for this cast.
        ZNApiExecutor.execute(new BuyCourse(PaCourseInfoFragment.courseItem.getCourseId(),
                PaCourseInfoFragment.courseItem.getCourseName(), finalprice, tmp, confirm).build(), subscriber,
                (RxFragmentActivity) mcourseCatalogFragment.getActivity());

    }


    //释放引用
    public void release(){
        // Clears both references. After this, getBalance() and setFinalprice() return early and
        // the coupon tap is ignored.
        mWeakReferenceActivity.clear();
        mcourseCatalogFragment = null;
    }


}
