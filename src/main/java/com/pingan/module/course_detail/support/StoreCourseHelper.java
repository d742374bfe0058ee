/*
 * Decides whether a tap on a course, or on one of its course items, may go on to playback, using
 * the course's sale-state string and its learn_able flag. For a store course in state "3" or "6",
 * both overloads hand off to the fragment's gotoPay through showBuyDlg and return false. The
 * per-item overload lets an item through when its free-preview flag is "1". After that check it
 * still blocks when learn_able is exactly "0", even for a non-store course.
 */
package com.pingan.module.course_detail.support;

import android.text.TextUtils;

import com.pingan.module.course_detail.entity.ClassItem;
import com.pingan.module.course_detail.entity.CourseItem;
import com.pingan.module.course_detail.fragment.CourseCatalogFragment;

import java.util.List;

/**
 * 商学课数据处理类
 */
public class StoreCourseHelper {
    public static final String STATE_PERSONAL_BUY = "1";//1、个人购买
    public static final String STATE_COMPANY_BUY = "2";//2、公司购买
    public static final String STATE_NORMAL_BUY = "3";//3、普通的购买状态；
    public static final String STATE_DISCOUNT_TIME_LIMIT = "6";//6、限时折扣
    public static final String STATE_FREE_TIME_LIMIT = "5";//5、限时免费
    public static final String STATE_FREE = "7";//7、免费状态；
    public static final String STATE_SUSPEND_SALES = "8";//8.暂停销售
    public static final String STATE_STUDY_CARD = "9";//9.学习卡状态
    public static final String ISFREE = "1";//1 表示当前课件是可以试看的

    private final int KEEP_SECONDS = -2000;

    public void destory() {

    }

    /**
     * 根据订单信息，决定课程能否执行播放状态 当课程需要购买时, 弹出购买对话框
     */
    public boolean canDoClick(CourseCatalogFragment actx, CourseItem courseItem) {
        // Non-store courses are never gated by this overload, whatever their state or learn_able
        // value.
        if (!courseItem.isStoreCourse()) {
            return true;
        }
        // 收费模式 (3 普通购买, 6 限时折扣) 弹出购买对话框
        if (STATE_NORMAL_BUY.equals(courseItem.getState())
                || STATE_DISCOUNT_TIME_LIMIT.equals(courseItem.getState())) {
            showBuyDlg(actx,courseItem);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 商学课程情况下 课件是否可看
     * 根据订单信息,以及learn_able, 以及跳转目标课件是否支持试看
     * 决定课程跳不跳转到该课件播放状态
     */
    public boolean canDoClick(CourseCatalogFragment actx, int index, CourseItem courseItem) {
        // The list is only indexed when the course is a store course in a paid state, because &&
        // short-circuits. In that case a null list or an out-of-range index throws.
        List<ClassItem> list = courseItem.getCourseWareList();
        if (courseItem.isStoreCourse() &&
                (STATE_NORMAL_BUY.equals(courseItem.getState())
                        || STATE_DISCOUNT_TIME_LIMIT.equals(courseItem.getState())) && !(ISFREE.equals(list.get(index).getIsFreeExp()))) {
            // 弹购买对话框 == 商学课无法播放
            showBuyDlg(actx, courseItem);
            return false;
        } else if (TextUtils.isEmpty(courseItem.getLearnable()) ||
                !"0".equals(courseItem.getLearnable())) {
            return true;
        }
        // 此时当learn_able值为0(代表不能浏览)
        return false;
    }

    /**
     * Both overloads start the purchase flow only through this method, so what paying means is
     * left to the fragment.
     */
    private void showBuyDlg(CourseCatalogFragment actx, CourseItem courseItem) {
        actx.gotoPay();
    }

}
