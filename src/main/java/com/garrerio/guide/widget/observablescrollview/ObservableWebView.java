/*
 * Does the same gesture tracking as the scroll view version, but for a WebView and with a list of
 * listeners. Each event goes to every registered callback in the order they were added. Touch
 * handling runs even when the list is empty, so the first-scroll, dragging and direction state
 * stays current whether or not anyone is listening.
 */
package com.garrerio.guide.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView that reports its scroll position and touch start/end to ScrollViewCallbacks.
 */
public class ObservableWebView extends WebView {
    private final List<ScrollViewCallbacks> mCallbacks = new ArrayList<>();
    private int mPrevScrollY;
    private ScrollState mScrollState = ScrollState.STOP;
    private boolean mFirstScroll;
    private boolean mDragging;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces all registered callbacks with this one.
     */
    public void setScrollViewCallbacks(ScrollViewCallbacks callbacks) {
        mCallbacks.clear();
        mCallbacks.add(callbacks);
    }

    public void addScrollViewCallbacks(ScrollViewCallbacks callbacks) {
        mCallbacks.add(callbacks);
    }

    /**
     * Scrolls only vertically; the horizontal scroll is reset to 0.
     */
    public void scrollVerticallyTo(int y) {
        scrollTo(0, y);
    }

    /**
     * Returns getScrollY, the same value that onScrollChanged passes on as t.
     */
    public int getCurrentScrollY() {
        return getScrollY();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollViewCallbacks callbacks : mCallbacks) {
            // Every listener sees the same flags, because they change only after the loop ends.
            callbacks.onScrollChanged(t, mFirstScroll, mDragging);
        }
        mFirstScroll = false;
        // The direction compares the new position with the previous one: going from 0 to 50 gives
        // UP, and an equal value keeps the last state.
        if (t > mPrevScrollY) {
            mScrollState = ScrollState.UP;
        } else if (t < mPrevScrollY) {
            mScrollState = ScrollState.DOWN;
        }
        mPrevScrollY = t;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mFirstScroll = mDragging = true;
                mScrollState = ScrollState.STOP;
                for (ScrollViewCallbacks callbacks : mCallbacks) {
                    callbacks.onDownMotionEvent();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // mDragging is cleared before the listeners run, so any scroll reported after the
                // finger lifts has dragging false.
                mDragging = false;
                for (ScrollViewCallbacks callbacks : mCallbacks) {
                    callbacks.onUpOrCancelMotionEvent(mScrollState);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
