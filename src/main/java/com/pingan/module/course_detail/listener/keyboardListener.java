/*
 * Guesses whether the soft keyboard is showing by recomputing, on each global layout pass, the
 * space left around the given view.
 */
package com.pingan.module.course_detail.listener;

import android.view.View;
import android.view.ViewTreeObserver;

import com.pingan.module.course_detail.R;

public class keyboardListener {
    private View view;

    public keyboardListener(View view) {
        this.view = view;
    }

    public interface onkeyboardListener {
        void open();
        void close();
    }

    public void setOnkeyboardListener(final onkeyboardListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int wrap = 0;
            @Override
            public void onGlobalLayout() {
                View rootView = view.getRootView();

                View rootInTitle = rootView.findViewById(R.id.titlebar);

                View inputBox = rootView.findViewById(R.id.input_box);

                // The leftover space in pixels is the root height minus the title bar, the input
                // box and this view. For example, 1920 - 150 - 120 - 1000 = 650 means open, while
                // a view height of 1550 gives 100, which means closed.
                int h = ((keyboardListener.this.view).getRootView().getHeight() - rootInTitle.getHeight() -
                        inputBox.getHeight() - keyboardListener.this.view.getHeight());

                // Layouts that yield the same value are ignored, so the listener fires only on
                // change; because wrap starts at 0, a first result of 0 reports nothing.
                if (h == wrap) {
                    return;
                }
                wrap = h;
                System.out.println("open:"+h);
                if (h > 100) {
                    listener.open();
                } else {
                    listener.close();
                }
            }
        });
    }
}
