/*
 * Lays out tag chips in wrapping rows. setTags turns each Tag into a TagView that shares one click
 * handler, onMeasure walks the children to find the wrapped height, and onLayout repeats the same
 * walk to place them. Both walks must keep the same wrap test, or children would be placed outside
 * the measured height.
 */
package com.garrerio.guide.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Lays out one TagView per Tag left to right, wrapping to a new row when a row is full.
 */
public class TagListView extends ViewGroup {
    /**
     * One gap of 8 dp, used both between chips in a row and between rows; at density 2.0 it is 16
     * px.
     */
    private final int mSpacing;
    private OnTagClickListener mOnTagClickListener;

    /**
     * One handler shared by every chip; it can cast to TagView because setTags only adds TagViews.
     */
    private final OnClickListener mTagClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Read at click time, so a listener set after setTags still gets the clicks.
            if (mOnTagClickListener != null) {
                TagView tagView = (TagView) v;
                mOnTagClickListener.onTagClick(tagView, tagView.getTagItem());
            }
        }
    };

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    /**
     * Replaces the current children with one TagView per tag.
     */
    public void setTags(List<? extends Tag> tags) {
        // Old chips go first, so calling setTags again replaces the tags rather than appending; an
        // empty list leaves no children.
        removeAllViews();
        for (Tag tag : tags) {
            TagView tagView = new TagView(getContext(), tag);
            tagView.setOnClickListener(mTagClick);
            addView(tagView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxRight = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A chip wraps only when the row already holds one, so a chip wider than the row sits
            // alone on its own row. Example: 0 padding, maxRight 300, spacing 16, chips 120 wide:
            // they land at x 0 and 136, and the third (272 + 120 > 300) starts a new row.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // No spacing is added after the last row; the total is resolved against the height spec.
        setMeasuredDimension(width, resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same walk as onMeasure, placing each child.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Relies on the measured sizes from onMeasure, so a measure pass must have run first.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag);
    }
}
