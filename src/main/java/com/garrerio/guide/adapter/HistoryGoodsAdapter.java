/*
 * Lists history goods entries in a RecyclerView and picks each row's layout from the entry's inner
 * entity type. Types 1 and 15 have their own layout and holder, and any other type gets a base
 * holder on the item_emity layout. bindViewHolder stores the entry on the holder, then lets the
 * typed holder fill itself, passing this adapter, the position and the listener. The constructor
 * flag turns swipe menus on or off for every row. removeEntity drops each entry with a matching
 * content id and notifies the RecyclerView.
 */
package com.garrerio.guide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrerio.guide.R;
import com.garrerio.guide.adapter.viewholder.history.BaseGoodsViewHolder;
import com.garrerio.guide.adapter.viewholder.history.Goods1ViewHolder;
import com.garrerio.guide.adapter.viewholder.history.Goods2ViewHolder;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.entity.HistoryGoodsEntity;
import com.garrerio.guide.listener.ContentItemListener;
import com.tubb.smrv.SwipeMenuLayout;

import java.util.List;

public class HistoryGoodsAdapter extends RecyclerView.Adapter{

    private final List<HistoryGoodsEntity> items;
    private boolean swipeEnabled = false;
    private final ContentItemListener listener;

    public HistoryGoodsAdapter(List<HistoryGoodsEntity> items,
                               ContentItemListener listener,
                               boolean swipeEnabled) {
        this.items = items;
        this.listener = listener;
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        bindViewHolder((BaseGoodsViewHolder)viewHolder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the nested entity, so createHolder and bindViewHolder must switch on
        // the same values for the casts in bindViewHolder to hold.
        return items.get(position).getEntity().getType();
    }


    public BaseGoodsViewHolder createHolder(ViewGroup parent, int viewType) {
        View v;
        BaseGoodsViewHolder viewHolder;
        // Each newly created view type is logged, which shows how often holders are made rather
        // than reused.
        Logger.log("viewType:"+viewType);
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_goods, parent, false);
                viewHolder = new Goods1ViewHolder(v);
                break;
            case 15:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_goods_2, parent, false);
                viewHolder = new Goods2ViewHolder(v);
                break;
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emity, parent, false);
                viewHolder = new BaseGoodsViewHolder(v);

        }
        return viewHolder;
    }

    public void bindViewHolder(BaseGoodsViewHolder holder, final int pos) {
        holder.entity = items.get(pos);
        // For types other than 1 and 15, only holder.entity is set and no bind call follows.
        switch (holder.entity.getEntity().getType()){
            case 1:
                ((Goods1ViewHolder)holder).bindData(this, pos, listener);
                break;
            case 15:
                ((Goods2ViewHolder)holder).bindData(this, pos, listener);
                break;
        }
        if(holder.rootView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout)holder.rootView).setSwipeEnable(swipeEnabled);
            // When swiping is allowed, a reused row may still have its menu open from its previous
            // entry, so the menu is closed on every bind.
            if (swipeEnabled)
                ((SwipeMenuLayout)holder.rootView).smoothCloseRightMenu();//避免复用
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void removeEntity(ContentlistEntity entity){
        // Every match is removed, not only the first. notifyItemRemoved gets i before the
        // decrement, and the decrement plus the loop's increment revisits the same index, which
        // now holds the next entry. For ids [a, b, b, c] and b, index 1 is removed twice and the
        // list ends as [a, c].
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getEntity().getContent_id().equals(entity.getContent_id())){
                items.remove(i);
                notifyItemRemoved(i--);
            }
        }
    }
}
