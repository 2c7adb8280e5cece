/*
 * Callbacks for message rows. MsgTopicViewHolder calls onItemClick from the content area and
 * onItemDelete from the delete icon.
 */
package com.garrerio.guide.listener;

import android.support.v7.widget.RecyclerView;

import com.garrerio.guide.entity.MsgEntity;

public interface MsgItemListener {

    public void onItemClick(RecyclerView.Adapter adapter, int position, MsgEntity item);

    public void onItemDelete(RecyclerView.Adapter adapter, int position, MsgEntity item);
}
