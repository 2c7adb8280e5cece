// Stand-in for the SwipeToLoadLayout library (com.aspsine): pull-to-refresh / pull-to-load container.
package com.aspsine.swipetoloadlayout;

/**
 * Marks the footer child; told when a load of more items starts.
 */
public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
