/*
 * Builds a view from a layout and binds data to it, in place of an adapter and view holder.
 * getView inflates the view on first call, caches it in createView, then runs findViewById,
 * initView and addEvent once, in that order. The attach methods add that view to a parent. setData
 * only stores the data, and notifyDataChange then passes it to the subclass's updateView.
 * attachNewToView differs from the rest: it always inflates a new view and replaces the cached
 * one.
 */
package com.pingan.module.course_detail.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pingan.common.core.toast.ToastN;

/**
 * 使用控制器方式 代替 Adapter与ViewHolder方式 刷新
 * Controller 模式 是 Adapter 和ViewHolder的综合体
 * 核心实现功能  createView  和 刷新数据功能
 * 控制器使用步骤 同Activity一致
 */
public abstract class Controller<DataType> implements IController<DataType> {
    /**
     * 其中的子View
     */
    public View createView = null;
    public DataType data = null;
    public Context context;
    /**
     * Stays 0 unless the two-argument constructor or setView sets it, so it must be set before the
     * first getView unless a subclass overrides onCreateView.
     */
    private int layoutId;
    private String mPadataFrom;

    public Controller(Context context, int layoutId) {
        this.layoutId = layoutId;
        this.context = context;
    }

    public Controller(Context context) {
        this.context = context;
    }

    public void setView(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setFrom(String from) {
        this.mPadataFrom = from;
    }

    public String getFrom() {
        return mPadataFrom;
    }

    @Override
    public View getView() {
        // The hooks run only while nothing is cached, so each runs once per cached view;
        // findViewById runs first so that initView and addEvent can use the child views it looks
        // up.
        if (createView == null) {
            createView = onCreateView();
            findViewById();
            initView();
            addEvent();
        }
        return createView;
    }

    @Override
    public View onCreateView() {
        // Inflating with a null root means the layout's root attributes get no parent params;
        // attachToViewMa supplies them explicitly.
        return View.inflate(context, layoutId, null);
    }

    @Override
    public void attachToView(int layoutId) {
        View parentView = getView();
        // Looks up the target container by id in the hosting activity's window; the
        // controller's view is placed inside it.
        View root = ((Activity) context).findViewById(layoutId);
        // Throws if the found view is not a ViewGroup, since the controller's view cannot be
        // added to it.
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            viewGroup.addView(parentView);
        } else {
            throw new RuntimeException("必须附加到ViewGroup上");
        }
    }

    /**
     * 给一个位置附加一个通用新Controller
     */
    public void attachNewToView(ViewGroup viewGroup) {
        // Unlike getView this ignores any cached view, so each call inflates a fresh copy and
        // reruns the hooks, and from then on $ and getView refer to the newest copy.
        createView = onCreateView();
        findViewById();
        initView();
        addEvent();
        viewGroup.addView(createView);
    }


    @Override
    public void attachToView(ViewGroup viewGroup) {
        viewGroup.addView(getView());
    }

    public void attachToViewMa(ViewGroup viewGroup) {
        // Uses MATCH_PARENT width and WRAP_CONTENT height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewGroup.addView(getView(), layoutParams);
    }

    @Override
    public <T> T $(int id) {
        // Reads createView directly without building it, so it works only after getView or
        // attachNewToView has run; the result is an unchecked cast to whatever type the caller
        // assigns.
        return (T) createView.findViewById(id);
    }

    /**
     * 设置数据
     * 默认认为 不需要显示进正在刷新界面
     */
    @Override
    public void setData(DataType data) {
        // Calling getView here makes sure the view and its hooks exist before the data is stored;
        // the view is not refreshed until notifyDataChange runs.
        getView().getLayoutParams();
        this.data = data;
    }

    public void setDataAndNotifyDataChange(DataType data) {
        getView();
        this.data = data;
        notifyDataChange();
    }

    @Override
    public void notifyDataChange() {
        // Passes whatever data is currently held, which is null if no data was ever set.
        updateView(data);
    }

    public void showToast(String text) {
        ToastN.show(context, text, Toast.LENGTH_SHORT);
    }

    public void showToast(int resId) {
        ToastN.show(context, resId, Toast.LENGTH_SHORT);
    }

    public void addEvent() {

    }

    public void initView() {

    }

    @Override
    public void release() {

    }

    public DataType getData() {
        return data;
    }
}
