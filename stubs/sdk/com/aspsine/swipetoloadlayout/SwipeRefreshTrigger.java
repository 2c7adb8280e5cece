// Stand-in for the SwipeToLoadLayout library (com.aspsine): pull-to-refresh / pull-to-load container.
package com.aspsine.swipetoloadlayout;

/**
 * Marks the header child; told when a refresh starts.
 */
public interface SwipeRefreshTrigger {
    void onRefresh();
}
