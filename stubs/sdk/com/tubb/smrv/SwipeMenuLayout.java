// Stand-in for the SwipeMenuRecyclerView library (com.tubb.smrv): list row that slides open a right-hand menu.
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Row whose first child is the content and second child the right menu, laid out just past the
 * right edge. A left drag scrolls the row to reveal the menu; on release it snaps open when more
 * than half the menu shows, else closed. Taps that are not drags reach the children and the row.
 */
public class SwipeMenuLayout extends FrameLayout {

    private final int touchSlop;
    private boolean swipeEnable = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private int downScrollX;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Disabling also closes the menu.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            smoothCloseRightMenu();
        }
    }

    public void smoothCloseRightMenu() {
        scrollTo(0, 0);
    }

    public void smoothOpenRightMenu() {
        scrollTo(menuWidth(), 0);
    }

    private int menuWidth() {
        View menu = getChildCount() > 1 ? getChildAt(1) : null;
        return menu == null ? 0 : menu.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int menuLeft = getWidth();
            menu.layout(menuLeft, menu.getTop(), menuLeft + menu.getMeasuredWidth(), menu.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev);
                }
                break;
            default:
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                super.onTouchEvent(ev);
                return swipeEnable || isClickable();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev);
                }
                if (dragging) {
                    setPressed(false);
                    int x = downScrollX + (int) (downX - ev.getRawX());
                    scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getScrollX() > menuWidth() / 2) {
                        smoothOpenRightMenu();
                    } else {
                        smoothCloseRightMenu();
                    }
                    return true;
                }
                break;
            default:
        }
        // Not a drag: the row's own click handling (a listener on the row itself) gets the event.
        super.onTouchEvent(ev);
        return true;
    }

    private void down(MotionEvent ev) {
        downX = ev.getRawX();
        downY = ev.getRawY();
        downScrollX = getScrollX();
        dragging = false;
    }

    /**
     * A drag is horizontal movement past the touch slop that can still move the menu: left while
     * it is not fully open, right while it is not closed.
     */
    private void startDrag(MotionEvent ev) {
        float dx = downX - ev.getRawX();
        if (!swipeEnable || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getRawY() - downY)) {
            return;
        }
        if ((dx > 0 && getScrollX() < menuWidth()) || (dx < 0 && getScrollX() > 0)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }
}
