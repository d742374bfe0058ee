/*
 * Shows an add-to-study-list overlay over one list item at a time and sends the add request when
 * its button is tapped. A single shared helper keeps the current context and overlay view. show()
 * first hides any previous overlay, then sizes the item's rootview and builds an inner view that
 * makes it visible and wires its clicks. Each outcome of the request, and a tap on the overlay
 * itself, hides it again.
 */
package com.pingan.course.module.login.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.pingan.base.ZNApplication;
import com.pingan.base.module.http.api.course.AddCourseToStudyList;
import com.pingan.base.util.SizeUtils;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiExecutor;
import com.pingan.common.core.toast.ToastN;
import com.pingan.xueyuan.res.R;

//添加课程弹出框
public class AddCourseListItemViewHelper {

    private Context context;
    private View mRootView;
    private AddCourseListItemView addCourseListItemView = null;
    private static AddCourseListItemViewHelper instance;
    private AddCourseListItemViewHelper() {
    }
    public static AddCourseListItemViewHelper getInstance() {
        if (null == instance) {
            synchronized (AddCourseListItemViewHelper.class) {
                if (null == instance) {
                    instance = new AddCourseListItemViewHelper();
                }
            }
        }
        return instance;
    }




    public void show(Context context, View itemView, String courseId, boolean isLogin) {
        // The overlay is shown only when isLogin is false; with true the method returns before
        // touching any state.
        if (isLogin) {
            return;
        }
        hide();
        this.context = context;

        // If the item has no rootview, nothing is shown, though context has already been stored.
        mRootView = itemView.findViewById(R.id.rootview);
        if (mRootView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        // The overlay takes the item's current height, which is 0 if the item has not been laid
        // out yet, and the full screen width.
        layoutParams.height = itemView.getHeight();
        layoutParams.width = SizeUtils.getScreenWidth(context);
        mRootView.setLayoutParams(layoutParams);

        // The inner view reads the outer mRootView, so it must be built after the assignment
        // above.
        addCourseListItemView = new AddCourseListItemView(itemView, courseId);
    }

    /**
     * Hides the current overlay and drops the stored context and view, so the helper holds no
     * reference to the last item until show() runs again.
     */
    public void hide() {
        if (addCourseListItemView != null) {
            addCourseListItemView.hide();
            addCourseListItemView = null;
        }

        if (context != null) {
            context = null;
        }

        if (mRootView != null) {
            mRootView = null;
        }
    }

    /**
     * This is an inner class, and its listeners read the outer context and mRootView when they
     * run, not when they were set. A later show() or hide() therefore changes what they act on.
     */
    private class AddCourseListItemView {

        private String courseId;

        private ImageView img_add;

        protected AddCourseListItemView(View itemView, String courseId) {
            this.courseId = courseId;
            initView();
        }

        private void initView() {
            mRootView.setVisibility(View.VISIBLE);
            img_add = (ImageView) mRootView.findViewById(R.id.img_add);
            if (img_add == null) {
                return;
            }

            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddCourseListItemView.this.hide();
                }
            });

            img_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddCourseToStudyList addCourseToStudyList = new AddCourseToStudyList(courseId);
                    ZNApiExecutor.execute(addCourseToStudyList.build(),
                            new ZNApiSubscriber<GenericResp<AddCourseToStudyList.Entity>>() {
                                @Override
                                public void onNext(GenericResp<AddCourseToStudyList.Entity> resp) {
                                    // Success needs a non-null body and both success flags;
                                    // otherwise the server message is toasted if there is one. In
                                    // every case, including onError, the overlay is hidden
                                    // afterwards.
                                    if (resp.getBody() != null && resp.isSuccess() && resp.getBody().isIsSuccess()) {
                                        ToastN.show(context, ZNApplication.getZNContext().getString(R.string.course_push_success), Toast.LENGTH_SHORT);
                                    } else if (resp.getMessage() != null) {
                                        ToastN.show(context, resp.getMessage(), Toast.LENGTH_SHORT);
                                    }
                                    AddCourseListItemView.this.hide();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    AddCourseListItemView.this.hide();
                                }
                            }, context);
                }
            });
        }

        public void hide() {
            if (mRootView != null) {
                mRootView.setVisibility(View.GONE);
            }
        }
    }
}
