/*
 * Turns ScrollView scroll and touch events into one callback stream. dispatchTouchEvent marks the
 * start and end of a gesture, and onScrollChanged reports each position and works out the
 * direction. The two methods share mFirstScroll, mDragging and mScrollState: a down event resets
 * them, and the scroll changes during that gesture update them.
 */
package com.garrerio.guide.widget.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position and touch start/end to a ScrollViewCallbacks.
 */
public class ObservableScrollView extends ScrollView {
    private ScrollViewCallbacks mCallbacks;
    private int mPrevScrollY;
    private ScrollState mScrollState = ScrollState.STOP;
    private boolean mFirstScroll;
    private boolean mDragging;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ScrollViewCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no callbacks set, mPrevScrollY, mScrollState and mFirstScroll are left untouched.
        if (mCallbacks == null) {
            return;
        }
        // The flags are sent before they change, so only the first scroll after a down event gets
        // firstScroll true.
        mCallbacks.onScrollChanged(t, mFirstScroll, mDragging);
        mFirstScroll = false;
        // An equal position keeps the previous direction. For example, 100 then 140 gives UP, and
        // a following 120 gives DOWN.
        if (t > mPrevScrollY) {
            mScrollState = ScrollState.UP;
        } else if (t < mPrevScrollY) {
            mScrollState = ScrollState.DOWN;
        }
        mPrevScrollY = t;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Seen here rather than in onTouchEvent, so touches that land on clickable children count too.
        if (mCallbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mFirstScroll = mDragging = true;
                    mScrollState = ScrollState.STOP;
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    mCallbacks.onUpOrCancelMotionEvent(mScrollState);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
