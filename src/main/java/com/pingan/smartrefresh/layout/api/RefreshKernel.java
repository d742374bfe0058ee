package com.pingan.smartrefresh.layout.api;

/**
 * Handed to helpers that need to reach the refresh layout that owns them.
 */
public interface RefreshKernel {
    /**
     * Returns the layout that owns this kernel, so a helper can call back into it.
     */
    RefreshLayout getRefreshLayout();
}
