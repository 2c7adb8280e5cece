// Stand-in for the SwipeToLoadLayout library (com.aspsine): pull-to-refresh / pull-to-load container.
package com.aspsine.swipetoloadlayout;

/**
 * Told when a pull-down has armed a refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}
