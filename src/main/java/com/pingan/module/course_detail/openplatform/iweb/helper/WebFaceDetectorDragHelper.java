/*
 * Makes a view draggable by finger inside its parent. The constructor registers the helper as the
 * view's touch listener. On finger down it records the raw screen position, and on each move it
 * shifts the view by the finger's delta, but only if the new bounds stay inside the parent.
 */
package com.pingan.module.course_detail.openplatform.iweb.helper;

import android.view.MotionEvent;
import android.view.View;

public class WebFaceDetectorDragHelper implements View.OnTouchListener {

    private View view;
    // 记录手指开始的坐标
    private int preX;
    private int preY;
    private View parent;

    public WebFaceDetectorDragHelper(View view, View parent) {
        this.view = view;
        this.parent = parent;
        init();
    }


    private void init() {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are relative to the screen, so they are not affected by the view
                // moving under the finger.
                preX = (int) event.getRawX();
                preY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指移动量
                int offsetX = (int) (event.getRawX() - preX);
                int offsetY = (int) (event.getRawY() - preY);

                // 限制滑动范围
                if (isPositionValid(offsetX, offsetY)) {
                    movePosition(offsetX, offsetY);
                }
                // 重新获取手指位置
                preX = (int) event.getRawX();
                preY = (int) event.getRawY();
                break;
            default:
                break;
        }
        // Consuming every event keeps the move events coming after the down event.
        return true;
    }

    private boolean isPositionValid(int offsetX, int offsetY) {
        return view.getTop() + offsetY >= 0 && view.getTop() + offsetY <= parent.getHeight() - view.getHeight()
                && view.getLeft() + offsetX >= 0 && view.getLeft() + offsetX <= parent.getWidth() - view.getWidth();
    }

    private void movePosition(int offsetX, int offsetY) {
        int left = view.getLeft() + offsetX;
        int top = view.getTop() + offsetY;
        int right = view.getRight() + offsetX;
        int bottom = view.getBottom() + offsetY;
        // layout() repositions the view without changing its LayoutParams, so a later layout pass
        // of the parent can put it back.
        view.layout(left, top, right, bottom);
    }

}
