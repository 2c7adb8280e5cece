/*
 * A ScrollView that consumes no touch events in onTouchEvent and measures its content with nearly
 * unlimited height, so everything inside is laid out at full size.
 */
package com.garrerio.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class NoScrollView extends ScrollView {
    public NoScrollView(Context context) {
        super(context);
    }

    public NoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means this view never consumes a touch through its own touch handling.
        return false;
    }

    /**
     * Integer.MAX_VALUE >> 2 is the largest size that fits, because a MeasureSpec keeps its mode
     * in the top two bits. AT_MOST lets the content take as much height as it needs up to that
     * size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an unbounded height so all content is laid out
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
