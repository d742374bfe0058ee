package com.pingan.common.ui.swipelayout.interfaces;

/**
 * This interface can be implemented by your adapter.
 */
public interface SwipeAdapterInterface {
	/**
	 * return the swipelayout resource id in int.
	 */
	public int getSwipeLayoutResourceId(int position);

	/**
	 * Notify the dataset is changed and ask SwipeItemMangerInterface to check your SwipeLayout status.
	 */
	public void notifyDatasetChanged();
}
