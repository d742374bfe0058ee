/*
 * Spaces items of a two-column grid: even positions get half the gap on the right, odd positions
 * half on the left, and every item gets the full gap below.
 */
package com.pingan.course.widget.recycleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SmallVideoItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SmallVideoItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        // With space 20 the columns sit 10 + 10 apart; an odd space such as 15 gives 7 + 7.
        if (pos % 2 == 0) {
            outRect.left = 0;
            outRect.right = space/2;
        } else {
            outRect.left = space/2;
            outRect.right = 0;
        }
        outRect.top = 0;
        outRect.bottom = space;
    }
}
