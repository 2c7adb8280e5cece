// Stand-in for the SwipeToLoadLayout library (com.aspsine): pull-to-refresh / pull-to-load container.
package com.aspsine.swipetoloadlayout;

/**
 * Told when a pull-up has armed a load of the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
