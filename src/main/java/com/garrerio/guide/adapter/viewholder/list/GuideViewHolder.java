/*
 * Base row holder that keeps the inflated row view and a public ContentlistEntity, which
 * subclasses read when they fill the row.
 */
package com.garrerio.guide.adapter.viewholder.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrerio.guide.entity.ContentlistEntity;

public class GuideViewHolder extends RecyclerView.ViewHolder {
    public final View view;
    public ContentlistEntity entity;

    public GuideViewHolder(final View v) {
        super(v);
        view = v;
    }
}
