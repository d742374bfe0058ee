// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.pachad.library.adapter.base, a renamed copy),
// not the real one: no registry serves it. A small working replacement over the support
// RecyclerView, written from the app's callers.
package com.pachad.library.adapter.base.entity;

/** An item that says which layout type shows it. */
public interface MultiItemEntity {

    int getItemType();
}
