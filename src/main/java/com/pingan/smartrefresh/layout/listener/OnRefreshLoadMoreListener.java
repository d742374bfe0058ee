/*
 * Joins the refresh and load-more callbacks into one listener type.
 */
package com.pingan.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {

}
