package com.garrerio.guide.widget.tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A rounded, outlined label that shows the title of one Tag.
 */
public class TagView extends TextView {
    private final Tag mTagItem;

    public TagView(Context context, Tag tag) {
        super(context);
        mTagItem = tag;
        float density = getResources().getDisplayMetrics().density;
        setText(tag.getTitle());
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(0xFF666666);
        setPadding((int) (12 * density), (int) (5 * density), (int) (12 * density), (int) (5 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setStroke(Math.max(1, (int) density), 0xFFDDDDDD);
        background.setCornerRadius(14 * density);
        setBackgroundDrawable(background);
    }

    /** The Tag shown (named apart from View.getTag, which holds an Object). */
    public Tag getTagItem() {
        return mTagItem;
    }
}
