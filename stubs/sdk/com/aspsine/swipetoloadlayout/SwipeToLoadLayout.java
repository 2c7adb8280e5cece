// Stand-in for the SwipeToLoadLayout library (com.aspsine): pull-to-refresh / pull-to-load container.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds a scrolling target with a refresh header above it and a load-more footer below it. The
 * children are told apart by type: the SwipeRefreshTrigger is the header, the SwipeLoadMoreTrigger
 * the footer, the other child the target. Pulling past the header (footer) height starts a refresh
 * (load) that lasts until setRefreshing(false) (setLoadingMore(false)). Every style is laid out as
 * CLASSIC: the target moves with the pulled view, and views jump into place without animation.
 */
public class SwipeToLoadLayout extends ViewGroup {

    /** Swipe styles; only stored here. */
    public static final class STYLE {
        public static final int CLASSIC = 0;
        public static final int ABOVE = 1;
        public static final int BLEW = 2;
        public static final int SCALE = 3;
    }

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final int touchSlop;
    private View header;
    private View target;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private int swipeStyle = STYLE.CLASSIC;
    /** How far the target is moved down: positive shows the header, negative the footer. */
    private int offset;
    private int drag = NONE;
    private float downY;
    private float lastY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setSwipeStyle(int style) {
        swipeStyle = style;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * true does what a pull past the header does; false completes and hides the header.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing || header == null) {
            return;
        }
        if (refreshing) {
            trigger(header).onPrepare();
            startRefresh();
        } else {
            this.refreshing = false;
            trigger(header).complete();
            hide(header);
        }
    }

    /**
     * true does what a pull past the footer does; false completes and hides the footer.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore || footer == null) {
            return;
        }
        if (loadingMore) {
            trigger(footer).onPrepare();
            startLoadMore();
        } else {
            this.loadingMore = false;
            trigger(footer).complete();
            hide(footer);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof SwipeRefreshTrigger) {
            header = child;
        } else if (child instanceof SwipeLoadMoreTrigger) {
            footer = child;
        } else {
            target = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
        if (footer != null) {
            measureChild(footer, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    /**
     * Target fills the view shifted by offset; the header sits right above it, the footer right
     * below, so both stay clipped away while offset is 0.
     */
    private void layoutChildren() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        if (target != null) {
            target.layout(left, top + offset, getMeasuredWidth() - getPaddingRight(), bottom + offset);
        }
        if (header != null) {
            int headerBottom = top + Math.max(offset, 0);
            header.layout(left, headerBottom - header.getMeasuredHeight(),
                    left + header.getMeasuredWidth(), headerBottom);
        }
        if (footer != null) {
            int footerTop = bottom + Math.min(offset, 0);
            footer.layout(left, footerTop, left + footer.getMeasuredWidth(),
                    footerTop + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                drag = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag == NONE) {
                    startDrag(ev.getRawY());
                }
                break;
            default:
        }
        return drag != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                drag = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag == NONE) {
                    startDrag(ev.getRawY());
                } else {
                    moveTo(offset + (int) (ev.getRawY() - lastY));
                    lastY = ev.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drag != NONE) {
                    release();
                }
                break;
            default:
        }
        return true;
    }

    /**
     * A pull starts once the finger is past the touch slop, towards an enabled trigger, while the
     * target cannot scroll that way and nothing is loading.
     */
    private void startDrag(float y) {
        if (refreshing || loadingMore) {
            return;
        }
        float dy = y - downY;
        if (dy > touchSlop && refreshEnabled && header != null && !canTargetScroll(-1)) {
            drag = PULL_DOWN;
            trigger(header).onPrepare();
        } else if (dy < -touchSlop && loadMoreEnabled && footer != null && !canTargetScroll(1)) {
            drag = PULL_UP;
            trigger(footer).onPrepare();
        }
        lastY = y;
    }

    private boolean canTargetScroll(int direction) {
        return target != null && target.canScrollVertically(direction);
    }

    private void moveTo(int value) {
        if (drag == PULL_DOWN) {
            offset = Math.max(value, 0);
            trigger(header).onSwipe(offset, false);
        } else {
            offset = Math.min(value, 0);
            trigger(footer).onSwipe(offset, false);
        }
        layoutChildren();
    }

    private void release() {
        int mode = drag;
        drag = NONE;
        if (mode == PULL_DOWN) {
            trigger(header).onRelease();
            if (offset >= header.getMeasuredHeight()) {
                startRefresh();
            } else {
                hide(header);
            }
        } else {
            trigger(footer).onRelease();
            if (-offset >= footer.getMeasuredHeight()) {
                startLoadMore();
            } else {
                hide(footer);
            }
        }
    }

    // The listener is called last: it may end the refresh (or load) at once.
    private void startRefresh() {
        refreshing = true;
        offset = header.getMeasuredHeight();
        layoutChildren();
        ((SwipeRefreshTrigger) header).onRefresh();
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        offset = -footer.getMeasuredHeight();
        layoutChildren();
        ((SwipeLoadMoreTrigger) footer).onLoadMore();
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private void hide(View view) {
        offset = 0;
        layoutChildren();
        trigger(view).onReset();
    }

    private static SwipeTrigger trigger(View view) {
        return (SwipeTrigger) view;
    }
}
