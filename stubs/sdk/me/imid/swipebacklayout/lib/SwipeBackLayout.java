// Stand-in for the SwipeBackLayout library (me.imid): swipe from a screen edge to close an activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content. A drag that starts at an enabled edge moves the content with the
 * finger; released past a third of the width (height for the bottom edge) it finishes the
 * activity, otherwise the content jumps back.
 */
public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_BOTTOM = 8;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    private final int touchSlop;
    private final int edgeSize;
    private int edgeFlags = EDGE_LEFT;
    private Activity activity;
    /** Edge the current touch started at, 0 for none. */
    private int trackingEdge;
    private boolean dragging;
    private float downX;
    private float downY;

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    /**
     * Moves the activity's content views into this layout and puts it in their place.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            addView(child);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev);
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
                return trackingEdge != 0;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev);
                if (dragging) {
                    int d = distance(ev);
                    if (trackingEdge == EDGE_BOTTOM) {
                        scrollTo(0, d);
                    } else {
                        scrollTo(trackingEdge == EDGE_LEFT ? -d : d, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    int size = trackingEdge == EDGE_BOTTOM ? getHeight() : getWidth();
                    boolean finish = ev.getActionMasked() == MotionEvent.ACTION_UP && distance(ev) > size / 3;
                    scrollTo(0, 0);
                    if (finish && activity != null) {
                        activity.finish();
                    }
                }
                dragging = false;
                trackingEdge = 0;
                break;
            default:
        }
        return true;
    }

    private void down(MotionEvent ev) {
        downX = ev.getRawX();
        downY = ev.getRawY();
        dragging = false;
        float x = ev.getX();
        if ((edgeFlags & EDGE_LEFT) != 0 && x < edgeSize) {
            trackingEdge = EDGE_LEFT;
        } else if ((edgeFlags & EDGE_RIGHT) != 0 && x > getWidth() - edgeSize) {
            trackingEdge = EDGE_RIGHT;
        } else if ((edgeFlags & EDGE_BOTTOM) != 0 && ev.getY() > getHeight() - edgeSize) {
            trackingEdge = EDGE_BOTTOM;
        } else {
            trackingEdge = 0;
        }
    }

    /** A drag starts once the finger has moved away from the tracked edge past the touch slop. */
    private void startDrag(MotionEvent ev) {
        if (trackingEdge == 0 || dragging) {
            return;
        }
        float across = trackingEdge == EDGE_BOTTOM ? Math.abs(ev.getRawX() - downX) : Math.abs(ev.getRawY() - downY);
        int d = distance(ev);
        if (d > touchSlop && d > across) {
            dragging = true;
        }
    }

    /** How far the finger has moved away from the tracked edge, never negative. */
    private int distance(MotionEvent ev) {
        float d;
        if (trackingEdge == EDGE_LEFT) {
            d = ev.getRawX() - downX;
        } else if (trackingEdge == EDGE_RIGHT) {
            d = downX - ev.getRawX();
        } else {
            d = downY - ev.getRawY();
        }
        return Math.max(0, (int) d);
    }
}
