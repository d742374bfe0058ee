package com.pingan.module.course_detail.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * 可控制器 代替 Adater 和 ViewHolder等模式 (该控制器功能为Adapter ViewHold综合体)
 * 完成1个或多个View的组合 创建；并根据Data完成对视图的控制
 * <p>
 * 使用步骤
 * 1.该类继承IController 或者使用抽象类Controller
 * <p>
 * 2.调用getView即可创建视图
 * <p>
 * 3.调用findViewById 方法访问视图中的其它孩子
 * <p>
 * 4.调用setData 方法设置数据进而控制视图
 * <p>
 * <p>
 * 当需要将 view附加给某节点
 * 调用attach 系列方法
 */
public interface IController<DataType> {

    /**
     * 创建视图
     */
     View onCreateView();

    /**
     * Implementations should create the view lazily and return the same instance on repeated
     * calls.
     */
    abstract View getView();

    /**
     * 初始化View
     */
    void findViewById();

    /**
     * 附加Controller所自带的View给父View
     */
    void attachToView(int viewGroupId);

    void attachToView(ViewGroup viewGroup);


    /***
     * 根据ID查询元素，避免重复查询
     */
    public <T> T $(int id);

    /**
     * 给Controller设置数据，从而控制自己
     */
    public void setData(DataType data);

    /**
     * 告诉控制器数据发生了改变，而不是 数据data 发生了改变
     * 本全功能相当于 adaper的notifyUpdate
     */
    public void notifyDataChange();

    /**
     * 更新View
     */
     void updateView(DataType data);

    /**
     * 在不需要此Controller的时候，应该调用此方法来归还监听器
     * 防止内存泄露
     */
    public void release();
}
