/*
 * Lists messages in a RecyclerView, choosing the row layout and holder by each message's
 * message_type. Types 1 to 3 each have their own layout and holder. Types 4 and 5 share the notify
 * layout and MsgNotifyViewHolder, and the bind call passes the type number so that holder can tell
 * them apart. Each bind sets holder.msg before the typed bind call, then enables the row's swipe
 * menu and closes it. Recycled holders go through recycleHolder. removeEntity deletes messages by
 * message_id and notifies the RecyclerView of each removal.
 */
package com.garrerio.guide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrerio.guide.R;
import com.garrerio.guide.adapter.viewholder.msg.MsgBaseViewHolder;
import com.garrerio.guide.adapter.viewholder.msg.MsgGoodsViewHolder;
import com.garrerio.guide.adapter.viewholder.msg.MsgGuideViewHolder;
import com.garrerio.guide.adapter.viewholder.msg.MsgNotifyViewHolder;
import com.garrerio.guide.adapter.viewholder.msg.MsgTopicViewHolder;
import com.garrerio.guide.entity.MsgEntity;
import com.garrerio.guide.listener.MsgItemListener;
import com.tubb.smrv.SwipeMenuLayout;

import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter{

    private final List<MsgEntity> items;
    private final MsgItemListener listener;

    public MsgAdapter(List<MsgEntity> items, MsgItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        bindViewHolder((MsgBaseViewHolder)viewHolder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Every holder createHolder makes is a MsgBaseViewHolder, so this cast holds for any
        // recycled row.
        recycleHolder((MsgBaseViewHolder) holder);
    }

    @Override
    public int getItemViewType(int position) {
        // Values outside 1 to 5 fall to the default branch in createHolder and get no typed bind
        // call.
        return items.get(position).getMessage_type();
    }


    public MsgBaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View v;
        MsgBaseViewHolder viewHolder;
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_goods, parent, false);
                viewHolder = new MsgGoodsViewHolder(v);
                break;
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_guide, parent, false);
                viewHolder = new MsgGuideViewHolder(v);
                break;
            case 3:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_topic, parent, false);
                viewHolder = new MsgTopicViewHolder(v);
                break;
            case 4:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_notify, parent, false);
                viewHolder = new MsgNotifyViewHolder(v);
                break;
            case 5:
                //和Notice是同一种Style，不同的判断方法
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_notify, parent, false);
                viewHolder = new MsgNotifyViewHolder(v);
                break;
            // Unknown types still get a holder, on the item_emity layout, so the list shows them
            // as rows with no content bound.
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emity, parent, false);
                viewHolder = new MsgBaseViewHolder(v);

        }
        return viewHolder;
    }

    public void bindViewHolder(MsgBaseViewHolder holder, final int pos) {
        holder.msg = items.get(pos);
        // This switch must mirror createHolder's: a type that received the base holder but matched
        // a case here would fail the cast.
        switch (holder.msg.getMessage_type()){
            case 1:
                ((MsgGoodsViewHolder)holder).bindItem(this, pos, listener);
                break;
            case 2:
                ((MsgGuideViewHolder)holder).bindItem(this, pos, listener);
                break;
            case 3:
                ((MsgTopicViewHolder)holder).bindData(this, pos, listener);
                break;
            case 4:
                ((MsgNotifyViewHolder)holder).bindItem(this, 4, pos, listener);
                break;
            case 5:
                //和Notice是同一种Style，不同的判断方法
                ((MsgNotifyViewHolder)holder).bindItem(this, 5, pos, listener);
                break;
        }
        // Every row is swipeable. Closing the menu on each bind keeps a reused row from showing a
        // menu left open for a different message.
        if(holder.rootView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout)holder.rootView).setSwipeEnable(true);
            ((SwipeMenuLayout)holder.rootView).smoothCloseRightMenu();//避免复用
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This calls the superclass's onViewRecycled directly. Calling this.onViewRecycled would come
     * back here and recurse without end.
     */
    public void recycleHolder(MsgBaseViewHolder holder){
        super.onViewRecycled(holder);
    }

    public void removeEntity(MsgEntity entity){
        // Removes every message whose message_id equals the given one and notifies each removal at
        // its index. The i-- makes the loop check the entry that shifted into the freed slot, so
        // adjacent matches at 2 and 3 are both removed.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMessage_id().equals(entity.getMessage_id())){
                items.remove(i);
                notifyItemRemoved(i--);
            }
        }
    }

}
