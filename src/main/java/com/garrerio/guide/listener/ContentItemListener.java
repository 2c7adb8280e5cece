/*
 * Callbacks for content rows: an item click or a delete request, each given the adapter, row
 * position and ContentlistEntity.
 */
package com.garrerio.guide.listener;

import android.support.v7.widget.RecyclerView;

import com.garrerio.guide.entity.ContentlistEntity;

public interface ContentItemListener {

    public void onItemClick(RecyclerView.Adapter adapter, int position, ContentlistEntity item);

    public void onItemDelete(RecyclerView.Adapter adapter, int position, ContentlistEntity item);
}
