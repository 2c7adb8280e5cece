/*
 * Holds a guide row's root view and the ContentlistEntity callers set; subclasses such as
 * GuideNormalViewHolder read item while binding.
 */
package com.garrerio.guide.adapter.viewholder.guide;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrerio.guide.entity.ContentlistEntity;

public class GuideBaseViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    public ContentlistEntity item;

    public GuideBaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }
}
