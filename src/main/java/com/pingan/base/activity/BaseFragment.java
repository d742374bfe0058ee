/*
 * Base fragment that holds back its first data load until its view exists and it is visible, shows
 * a waiting dialog with a loading text, and drops its title-bar view references when its view is
 * destroyed. onActivityCreated and setUserVisibleHint both call prepareFetchData, which runs
 * initDataVisibleFirstTime at most once per instance. addWaiting builds a new dialog each time and
 * registers a closer, which cancelWaiting uses. The toast helpers, activity-alive checks and
 * startFragment all act on the host activity; startFragment hands off to BaseActivity's detail
 * launch.
 */
package com.pingan.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pingan.base.R;
import com.pingan.base.ZNApplication;
import com.pingan.base.util.Global;
import com.pingan.common.core.base.BaseView;
import com.pingan.common.core.bean.BaseReceivePacket;
import com.pingan.common.core.log.ZNLog;
import com.pingan.common.core.toast.ToastN;
import com.pingan.jar.ui.ShowChrysanthemum;
import com.pingan.jar.utils.http.Response;

public class BaseFragment extends PublicBaseFragment implements BaseView, IDataListener {


    public LinearLayout linearLayout_titlebar;

    private boolean isViewCreated = false; // 标志位，View已经初始化完成。
    private boolean isViewVisible = false; // 标志位,Fragment是否可见
    private boolean isDataLoadStarted = false; // 标志位,是否已调用过加载数据的操作

    // 关闭进度条的接口
    private CloseChrysanthemum myCloseChrysanthemum;

    private String mStrLoading;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once in onCreate and used as the default text for addWaiting().
        mStrLoading = getString(R.string.tv_loading);
        ZNLog.d("---name.fragment=", "" + this.getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void hideTitleBar() {
        if (linearLayout_titlebar != null) {
            linearLayout_titlebar.setVisibility(View.GONE);
        }
    }

    public interface CloseChrysanthemum {
        public void close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The waiting dialog is closed after super.onDestroy, so a dialog still showing does not
        // outlive the fragment.
        cancelWaiting();
    }

    @Override
    public void onDestroyView() {
        // These views are recycled and then set to null so that the fragment holds none of them
        // after its view is gone.
        Global.RecycleBmp(mLeftNav);
        Global.RecycleBmp(mRightNav);
        Global.RecycleBmp(mRightNav2);
        mTitleView = null;
        mLeftNav = null;
        mRightNav = null;
        mRightNav2 = null;
        mSearchEdit = null;
        wmButton = null;

        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A visible hint may arrive before the view exists; this second call starts the load once
        // both flags are set.
        prepareFetchData();
        if (getView() != null) {
            linearLayout_titlebar = (LinearLayout) getView().findViewById(R.id.titlebar);
            if (linearLayout_titlebar == null) {
                return;
            }
            // The background colour is applied only when the layout contains R.id.titlebar.
            LoadingUI.setTitleBarBackGroundColor(linearLayout_titlebar);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isViewVisible = isVisibleToUser;
        prepareFetchData();
    }

    private void prepareFetchData() {
        // For example, a hint of true arriving first does nothing; the later onActivityCreated
        // then loads. Hiding the fragment and showing it again never reloads, because
        // isDataLoadStarted stays true.
        if (isViewCreated && isViewVisible && !isDataLoadStarted) {
            initDataVisibleFirstTime();
            isDataLoadStarted = true;
        }
    }

    public void initDataVisibleFirstTime() {

    }

    @Override
    public void onFail(int errno, Response response) {
    }

    @Override
    public void onSuccess(BaseReceivePacket packet) {
    }

    /**
     * 添加进度条。
     */
    @Override
    public void addWaiting() {

        // Skips the dialog when the host activity is gone or finishing.
        if (checkActivityIsDestroy())
            return;

        addWaiting(mStrLoading);
    }

    /*
     * 添加进度条。
     */
    public void addWaiting(String string) {
        // Any dialog this fragment is still showing is closed before the field is replaced.
        if (null != showChrysanthemum) {
            // current one is showing, close it firstly.
            if (showChrysanthemum.isShowing()) {
                showChrysanthemum.close();
            }
        }
        showChrysanthemum = new ShowChrysanthemum(getActivity());
        CloseChrysanthemum closeChrysananthemum = new CloseChrysanthemum() {

            // The closer reads the showChrysanthemum field when it is called, so it closes
            // whichever dialog is current at that moment.
            @Override
            public void close() {
                showChrysanthemum.close();
            }
        };
        showChrysanthemum.show();
        // The text is set only when the dialog exposes a wait view.
        if (showChrysanthemum.getWaitView() != null) {
            showChrysanthemum.getWaitView().setText(string);
        }
        registerCloseShowingWaite(closeChrysananthemum);
    }

    public boolean isWaiting() {
        return showChrysanthemum != null && showChrysanthemum.isShowing();
    }

    /**
     * 关闭等待条。
     */
    @Override
    public void cancelWaiting() {

        // Does nothing until addWaiting has registered a closer, and closes only a dialog that is
        // showing.
        if (myCloseChrysanthemum != null) {
            if (showChrysanthemum.isShowing()) {
                myCloseChrysanthemum.close();
            }
        }

    }

    /**
     * 注册关闭等待条。
     */
    public void registerCloseShowingWaite(CloseChrysanthemum myCloseChrysanthemum) {

        this.myCloseChrysanthemum = myCloseChrysanthemum;

    }

    /**
     * 检查Activity状态，防止在需要Activity的时候，Activity不存在的时的异常发生。
     */
    public boolean checkActivityIsDestroy() {

        // Returns exactly the negation of isActivityAlive.
        return (getActivity() == null || getActivity().isFinishing() == true);
    }

    /**
     * @param resid
     */
    public void showToastMsg(int resid) {
        ToastN.show(getActivity(), resid, Toast.LENGTH_SHORT);
    }

    /**
     * 提示信息。
     */
    public void showToastMsg(String msg) {
        ToastN.show(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * 获取Activity，Fragment对应所属的Activity。
     *
     * @return
     */
    public BaseActivity getBaseActivity() {

        // Returns null when the host is some other kind of activity.
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        else {
            return null;
        }
    }

    /**
     * 设置多个控件的点击事件
     *
     * @param rootView 父控件
     * @param ids 需要设置点击事件的控件
     */
    public void addClickListener2thisObj(View rootView, int... ids) {
        if (ids != null) {
            for (int id : ids) {
                View view = rootView.findViewById(id);
                // A listener is attached only when this fragment implements View.OnClickListener;
                // ids not found under rootView are skipped.
                if (view != null && this instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) this);
                }
            }
        }
    }

    protected boolean isActivityAlive() {
        return (getActivity() != null && !getActivity().isFinishing());
    }


    public void startFragment(BaseFragment fragment) {
        // Does nothing when the fragment is not hosted by a BaseActivity.
        if (null == getBaseActivity()) {
            return;
        }
        getBaseActivity().PushFragmentToDetails(fragment);
    }

    /**
     * view skin update
     */
    public void updateSkin() {

    }

    public static int dip2px(float dpValue) {
        final float scale = ZNApplication.getAppInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * startFlip, stopFlip, refreshData and updateSkin are empty here and do nothing unless a
     * subclass overrides them.
     */
    public void startFlip() {

    }

    public void stopFlip() {

    }

    public void refreshData() {

    }

    /**
     * EventBus的一些方法。
     */
    public void onEvent() {

    }

    public void onEventMainThread() {

    }

    public void onEventBackground() {

    }

    public void onEventAsync() {

    }

}
