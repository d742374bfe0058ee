/*
 * Supplies the exam list section of a course detail page as a ViewHelper. initView inflates the
 * container and finds the list view, and it must run before attachListener and initData, which use
 * that view. initData requests the course's exams and shows the host activity's waiting indicator
 * during the call. On success it fills the list view; failures are only logged.
 */
package com.pingan.module.course_detail.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.pingan.base.activity.BaseActivity;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.log.ZNLog;
import com.pingan.module.course_detail.R;
import com.pingan.module.course_detail.entity.CourseExamItem;
import com.pingan.module.course_detail.http.CourseExamListApi;
import com.pingan.module.course_detail.other.search.ViewHelper;
import com.pingan.module.course_detail.view.CourseDetailExamListView;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class CourseExamSupport extends ViewHelper {

    private CourseDetailExamListView examListView;

    private LinearLayout examListContainer;

    private String courseId;

    public CourseExamSupport(Context context, String courseId) {
        super(context);
        this.courseId = courseId;
    }

    @Override
    public LinearLayout initView() {
        // Inflated with a null root, so layout params are set explicitly; AbsListView params suit
        // a view placed inside a list.
        examListContainer = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout
                .view_course_detail_exam_container, null, false);
        examListView = (CourseDetailExamListView) examListContainer.findViewById(R.id.course_exam_list);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        examListContainer.setLayoutParams(params);
        return examListContainer;
    }


    @Override
    public void attachListener(Object listener) {
        // Listeners of any other type are ignored without notice.
        if (!(listener instanceof CourseDetailExamListView.OnListener)) return;
        examListView.setOnListener((CourseDetailExamListView.OnListener) listener);
    }

    public void initData() {
        CourseExamListApi courseExamListApi = new CourseExamListApi().setCourseId(courseId);
        Flowable<GenericResp<CourseExamListApi.Entity>> flowable = courseExamListApi.build();
        // Shown before the request; both onError and onNext hide it again.
        showLoading();
        ZNApiExecutor.execute(flowable, new ZNApiSubscriber<GenericResp<CourseExamListApi.Entity>>() {
            @Override
            public void onError(Throwable throwable) {
                hideLoading();
                ZNLog.i(TAG, "CourseExamListApi request error : " + throwable.getMessage());
            }

            @Override
            public void onNext(GenericResp<CourseExamListApi.Entity> test2Resp) {
                hideLoading();
                if (test2Resp.isSuccess() && test2Resp.getBody() != null) {
                    List<CourseExamItem> resources = test2Resp.getBody().resources;
                    List<CourseExamItem> examList;
                    // A null resources list becomes an empty one, so the view always receives a
                    // non-null list.
                    if (resources == null) {
                        examList = new ArrayList<>();
                    } else {
                        examList = resources;
                    }
                    examListView.initData(examList);
                } else {
                    ZNLog.i(TAG, "CourseExamListApi request server error!");
                }
            }
        }, mContext);
    }


    /**
     * mContext must be a BaseActivity; any other context throws ClassCastException here and in
     * hideLoading.
     */
    private void showLoading() {
        ((BaseActivity) mContext).addWaiting();
    }

    private void hideLoading() {
        ((BaseActivity) mContext).cancelWaiting();
    }
}
