package com.pingan.smartrefresh.layout.constant;

/**
 * States of the refresh layout. The header states come first, the footer states carry isFooter, so
 * a caller can tell whether the running load is a refresh or a load-more.
 */
public enum RefreshState {
    /**
     * None carries false, so isFooter being false alone doesn't mean a refresh is running.
     */
    None(false),
    PullDownToRefresh(false),
    ReleaseToRefresh(false),
    RefreshReleased(false),
    Refreshing(false),
    RefreshFinish(false),
    PullUpToLoad(true),
    ReleaseToLoad(true),
    LoadReleased(true),
    Loading(true),
    LoadFinish(true);

    /**
     * True only for the load-more states, PullUpToLoad through LoadFinish.
     */
    public final boolean isFooter;

    RefreshState(boolean isFooter) {
        this.isFooter = isFooter;
    }
}
