/*
 * A web view that carries its first child as a title bar above the page, with the page drawn and
 * touched as if shifted down by the bar's height. onMeasure records that height and onDraw shifts
 * and clips the page. dispatchTouchEvent sends each gesture either to the bar or to the page,
 * depending on where it went down.
 */
package com.garrerio.guide.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TitleWebView extends CustomWebView {
    private int titleHeight = 0;
    private boolean touchInTitleBar;

    public TitleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View titleBar = getChildAt(0);
        titleHeight = (titleBar != null) ? titleBar.getMeasuredHeight() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches do not reach children by the normal path; dispatchTouchEvent hands them to the
        // bar itself.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean touchInTitleBarThisEvent = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down point decides for the whole gesture. With titleHeight 120 and scrollY
                // 50, 70 px of the bar show, so a down at y 60 goes to the bar.
                touchInTitleBar = (ev.getY() <= visibleTitleHeight());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Keeps the flag for this last event so the bar still receives its up or cancel.
                touchInTitleBarThisEvent = touchInTitleBar;
                touchInTitleBar = false;
                break;
        }

        if (touchInTitleBar || touchInTitleBarThisEvent) {
            View titleBar = getChildAt(0);
            if (titleBar != null) {
                ev.offsetLocation(0, getScrollY());
                return titleBar.dispatchTouchEvent(ev);
            }
        }

        // Moves the point up by the bar height to match the shifted page: a tap at y 200 with a
        // 120 px bar reaches the page at 80.
        ev.offsetLocation(0, -titleHeight);
        return super.dispatchTouchEvent(ev);
    }

    private int visibleTitleHeight() {
        return titleHeight - getScrollY();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View titleBar = getChildAt(0);
        if (titleBar != null) {
            // Follows the horizontal scroll so the bar does not slide sideways while the page
            // does.
            int dx = l - titleBar.getLeft();
            titleBar.offsetLeftAndRight(dx);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (visibleTitleHeight() > 0) {
            final int sx = getScrollX();
            final int sy = getScrollY();

            // Leaves out the area under the visible part of the bar, so the page is not drawn
            // beneath it.
            canvas.clipRect(sx,
                    sy + visibleTitleHeight(),
                    sx + getWidth(),
                    sy + getHeight());
        }

        canvas.translate(0, titleHeight);
        super.onDraw(canvas);
        canvas.restore();
    }
}
