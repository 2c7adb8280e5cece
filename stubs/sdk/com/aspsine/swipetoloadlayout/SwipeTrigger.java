// Stand-in for the SwipeToLoadLayout library (com.aspsine): pull-to-refresh / pull-to-load container.
package com.aspsine.swipetoloadlayout;

/**
 * Steps of one pull, as seen by the header or footer view.
 */
public interface SwipeTrigger {
    /** A drag towards this view has started. */
    void onPrepare();

    /** The view is pulled out by y pixels: positive for the header, negative for the footer. */
    void onSwipe(int y, boolean isComplete);

    /** The finger was lifted. */
    void onRelease();

    /** The refresh or load has finished; the view is about to hide. */
    void complete();

    /** The view is hidden again. */
    void onReset();
}
