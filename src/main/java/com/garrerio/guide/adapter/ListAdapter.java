/*
 * Shows a mixed list of content items in a RecyclerView, where each item's type picks the row
 * layout and holder. Types 1, 2, 3 and 15 each get their own layout and holder class, and any
 * other type gets a plain GuideViewHolder on the item_emity layout. getItemViewType returns the
 * type, createHolder builds the matching holder, and bindHolder casts back by the same type and
 * delegates to that holder, passing the adapter, position and listener. Swipe menus are set per
 * row, and removeItem deletes matching items from the shared list with a removal notice for each.
 */
package com.garrerio.guide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrerio.guide.R;
import com.garrerio.guide.adapter.viewholder.list.GuideViewHolder;
import com.garrerio.guide.adapter.viewholder.list.ListGoods2ViewHolder;
import com.garrerio.guide.adapter.viewholder.list.ListGoodsViewHolder;
import com.garrerio.guide.adapter.viewholder.list.ListGuideViewHolder;
import com.garrerio.guide.adapter.viewholder.list.ListTopicViewHolder;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.listener.ContentItemListener;
import com.tubb.smrv.SwipeMenuLayout;

import java.util.List;

public class ListAdapter extends RecyclerView.Adapter {

    private final List<ContentlistEntity> items;
    private final ContentItemListener listener;
    private boolean swipeEnabled = false;

    /**
     * Passed only to type 2 rows.
     */
    private boolean showColl = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GuideViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ListAdapter(List<ContentlistEntity> items, ContentItemListener clickListener
            , boolean swipeEnabled, boolean showColl) {
        this.items = items;
        this.listener = clickListener;
        this.swipeEnabled = swipeEnabled;
        this.showColl = showColl;
    }

    public GuideViewHolder createHolder(ViewGroup parent, int viewType) {
        GuideViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_goods, parent, false);
                holder = new ListGoodsViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_guide, parent, false);
                holder = new ListGuideViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_topic, parent, false);
                holder = new ListTopicViewHolder(view);
                break;
            case 15:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_goods_2, parent, false);
                holder = new ListGoods2ViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emity, parent, false);
                holder = new GuideViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * The cast relies on the holder having been created for this entity's type, which holds
     * because getItemViewType returns that same type. Types outside the four cases get only the
     * entity set.
     */
    public void bindHolder(GuideViewHolder holder, final int position) {
        holder.entity = items.get(position);

        switch (holder.entity.getType()) {
            case 1:
                ((ListGoodsViewHolder) holder).bindData(this, position, listener);
                break;
            case 2:
                ((ListGuideViewHolder) holder).bindItem(this, position, listener, showColl);
                break;
            case 3:
                ((ListTopicViewHolder) holder).bindItem(this, position, listener);
                break;
            case 15:
                ((ListGoods2ViewHolder) holder).bindData(this, position, listener);
                break;
        }

        if (holder.view instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.view).setSwipeEnable(swipeEnabled);
            // Closing the right menu on every bind keeps a recycled row from appearing with a menu
            // left open by the item it showed before.
            if (swipeEnabled) {
                ((SwipeMenuLayout) holder.view).smoothCloseRightMenu();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    /**
     * Removes every item whose content id equals the given one, not just the first, and each
     * item's content id must be non-null for equals to run. After a removal, i-- makes the loop
     * check the same index again, since the next item has shifted into it. With ids a, b, b, c and
     * entity b: i=1 removes the first b, notifies position 1, steps back to 0 and then up to 1
     * again, and removes the second b.
     */
    public void removeItem(ContentlistEntity entity) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getContent_id().equals(entity.getContent_id())) {
                items.remove(i);
                notifyItemRemoved(i--);
            }
        }
    }
}
