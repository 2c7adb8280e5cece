/*
 * Shows content items as image tiles, inflating one item_square_item layout per item; each tile
 * loads its image and reports taps to a ListClickListener. Unlike the other adapters here, it
 * keeps its own list. The constructor and setItems copy the given items in, so later changes to
 * the caller's list do not show until setItems is called again.
 */
package com.garrerio.guide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.ListClickListener;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.widget.RectImageView;

import java.util.ArrayList;

public class SquareAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter and changed only through clear and addAll, so it is never null; passing
     * a null list to the constructor or setItems throws.
     */
    private final ArrayList<ContentlistEntity> items = new ArrayList<>();
    private final ListClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SquareAdapter(ArrayList<ContentlistEntity> items, ListClickListener clickListener) {
        this.items.clear();
        this.items.addAll(items);
        this.listener = clickListener;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_square_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        holder.entity = items.get(position);
        holder.rowView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // On every tap from this adapter, the listener gets -1 as its first argument, plus
                // the tapped entity.
                if (null != listener)
                    listener.onListContentClick(-1, holder.entity);
            }
        });
        RequestClient.getInstance().loadImage(holder.entity.getImage_url(), holder.imgIcon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<ContentlistEntity> items) {
        this.items.clear();
        this.items.addAll(items);
        // A full notify is used because the whole list is replaced at once.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View rowView;
        @Bind(R.id.img_icon)
        RectImageView imgIcon;
        public ContentlistEntity entity;

        public ViewHolder(View rowView) {
            super(rowView);
            ButterKnife.bind(this, rowView);
            this.rowView = rowView;
        }
    }
}
