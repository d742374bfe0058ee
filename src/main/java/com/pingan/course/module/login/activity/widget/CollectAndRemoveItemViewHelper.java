/*
 * Shows an overlay with two actions over one list item: adding the course to favorites and
 * removing it from the study list. show() hides any previous overlay, stores the context and an
 * optional CourseOperateCallback, sizes the item's rootview and builds an inner view that wires
 * both actions. Each action sends one request and toasts the outcome. It calls the callback only
 * on success and then hides the overlay.
 */
package com.pingan.course.module.login.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.base.ZNApplication;
import com.pingan.base.module.http.api.course.AddCourseToMyFavorite;
import com.pingan.base.module.http.api.course.DelectCourseFromStudyList;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.toast.ToastN;
import com.pingan.xueyuan.res.R;

public class CollectAndRemoveItemViewHelper {

    private Context context;
    private View mRootView;
    private CollectAndRemoveItemView collectAndRemoveItemView;
    private static CollectAndRemoveItemViewHelper instance;
    /**
     * Held only while an overlay is shown. hide() clears it, and the response handlers read it
     * when they run, so a reply that arrives after hide() reaches no callback.
     */
    private CourseOperateCallback callback;

    private CollectAndRemoveItemViewHelper() {
    }

    public static CollectAndRemoveItemViewHelper getInstance() {
        if (null == instance) {
            synchronized (CollectAndRemoveItemViewHelper.class) {
                if (null == instance) {
                    instance = new CollectAndRemoveItemViewHelper();
                }
            }
        }
        return instance;
    }


    public void show(Context context, View itemView, String courseId, CourseOperateCallback operateCallback) {
        // There is no login check here. The previous overlay is hidden before the new context and
        // callback replace the old ones.
        hide();
        this.context = context;
        this.callback = operateCallback;
        mRootView = itemView.findViewById(R.id.rootview);
        // When the item lacks a rootview, the context and callback stay stored until the next
        // hide().
        if (mRootView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        // The overlay takes the item's current height and the full screen width.
        layoutParams.height = itemView.getHeight();
        layoutParams.width = SizeUtils.getScreenWidth(context);
        mRootView.setLayoutParams(layoutParams);
        collectAndRemoveItemView = new CollectAndRemoveItemView(courseId);
    }

    /**
     * Each field is cleared so the singleton does not keep the last item's context, view or
     * callback.
     */
    public void hide() {
        if (collectAndRemoveItemView != null) {
            collectAndRemoveItemView.hide();
            collectAndRemoveItemView = null;
        }

        if (context != null) {
            context = null;
        }

        if (mRootView != null) {
            mRootView = null;
        }
        if (callback != null) {
            callback = null;
        }
    }


    /**
     * Called after a successful favorite or removal reply, before the overlay is hidden.
     */
    public interface CourseOperateCallback {
        public void success();
    }

    private class CollectAndRemoveItemView {

        private TextView mMoveCollect, mRemoveCourse;

        private String courseId;

        CollectAndRemoveItemView(String courseId) {
            this.courseId = courseId;
            initView();
        }

        private void initView() {
            mRootView.setVisibility(View.VISIBLE);
            mMoveCollect = (TextView) mRootView.findViewById(R.id.tv_move_collect);
            mRemoveCourse = (TextView) mRootView.findViewById(R.id.tv_remove_course);
            // If either action view is missing, the overlay stays visible with no listeners, and a
            // tap on it will not hide it.
            if (mMoveCollect == null || mRemoveCourse == null) {
                return;
            }

            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CollectAndRemoveItemView.this.hide();
                }
            });


            mMoveCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the course id with the fixed second argument "1"; a new request is
                    // made on each tap.
                    AddCourseToMyFavorite addCourseToMyFavorite = new AddCourseToMyFavorite(courseId, "1");
                    ZNApiExecutor.execute(addCourseToMyFavorite.build(),
                            new ZNApiSubscriber<GenericResp<AddCourseToMyFavorite.Entity>>() {
                                @Override
                                public void onNext(GenericResp<AddCourseToMyFavorite.Entity> resp) {
                                    // Success needs a non-null body, isSuccess() and the body's
                                    // isIsSuccess(); only then does the toast appear and the
                                    // callback run.
                                    if (resp.getBody() != null && resp.isSuccess() && resp.getBody().isIsSuccess()) {
                                        ToastN.show(context, ZNApplication.getZNContext().getString(R.string.course_add_fav), Toast.LENGTH_SHORT);
                                        if (callback != null)
                                            callback.success();
                                    } else if (resp.getMessage() != null) {
                                        ToastN.show(context, resp.getMessage(), Toast.LENGTH_SHORT);
                                    }
                                    CollectAndRemoveItemView.this.hide();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    CollectAndRemoveItemView.this.hide();
                                }
                            }, context);

                }
            });


            mRemoveCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal follows the same flow as the favorite action and shows the
                    // course_add_fav text on success.
                    DelectCourseFromStudyList remove = new DelectCourseFromStudyList(courseId);
                    ZNApiExecutor.execute(remove.build(),
                            new ZNApiSubscriber<GenericResp<DelectCourseFromStudyList.Entity>>() {
                                @Override
                                public void onNext(GenericResp<DelectCourseFromStudyList.Entity> resp) {
                                    if (resp.getBody() != null && resp.isSuccess() && resp.getBody().isIsSuccess()) {
                                        ToastN.show(context, ZNApplication.getZNContext().getString(R.string.course_add_fav), Toast.LENGTH_SHORT);
                                        if (callback != null)
                                            callback.success();
                                    } else if (resp.getMessage() != null) {
                                        ToastN.show(context, resp.getMessage(), Toast.LENGTH_SHORT);
                                    }
                                    CollectAndRemoveItemView.this.hide();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    CollectAndRemoveItemView.this.hide();
                                }
                            }, context);
                }
            });

        }

        /**
         * Only sets the overlay to GONE; the outer fields stay set until the outer hide() or the
         * next show().
         */
        private void hide() {
            if (mRootView != null) {
                mRootView.setVisibility(View.GONE);
            }
        }
    }

}
