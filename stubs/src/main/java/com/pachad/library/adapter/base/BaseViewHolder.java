// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.pachad.library.adapter.base, a renamed copy),
// not the real one: no registry serves it. A small working replacement over the support
// RecyclerView, written from the app's callers.
package com.pachad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }

    /** The item's root view. */
    public View getConvertView() {
        return itemView;
    }
}
