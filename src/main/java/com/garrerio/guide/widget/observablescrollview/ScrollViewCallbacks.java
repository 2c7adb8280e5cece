package com.garrerio.guide.widget.observablescrollview;

/**
 * Receives scroll positions and touch start/end from an observable scrolling view.
 */
public interface ScrollViewCallbacks {
    /**
     * @param firstScroll true for the first scroll event after a touch down
     * @param dragging    true while a finger is on the view
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
