/*
 * Lists search history entries in swipeable rows, each using the item_search layout. bindHolder
 * shows an entry's name as a tappable row. When the list holds null at that position, it shows the
 * clear-search button instead. Both cases report taps to the same listener with the position and
 * the possibly null entity. The list is kept by reference, so callers must notify after changing
 * it.
 */
package com.garrerio.guide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.tubb.smrv.SwipeMenuLayout;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private ArrayList<ContentlistEntity> items;
    /**
     * Used without a null check in every click handler, so it must be non-null before any row is
     * tapped.
     */
    private ContentItemListener listener;
    private boolean swipeEnabled;

    public SearchHistoryAdapter(ArrayList<ContentlistEntity> items, ContentItemListener listener,
                                boolean swipeEnabled) {
        this.items = items;
        this.listener = listener;
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SearchViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search, parent, false);
        return new SearchViewHolder(view, listener);
    }

    public void bindHolder(final SearchViewHolder holder, final int position) {
        holder.entity = items.get(position);
        // All three text views get their visibility set in both branches because holders are
        // reused, and a row that showed an entry may next show the clear button.
        if (null != holder.entity) {
            holder.txtSearch.setText(holder.entity.getName());
            holder.txtSearch.setVisibility(View.VISIBLE);
            holder.btnClearSearch.setVisibility(View.GONE);
            holder.txtLine.setVisibility(View.VISIBLE);
            holder.rowView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    listener.onItemClick(SearchHistoryAdapter.this, position, holder.entity);
                }
            });
        } else {
            // A null entry is shown as the clear-search button
            holder.btnClearSearch.setVisibility(View.VISIBLE);
            holder.txtSearch.setVisibility(View.GONE);
            holder.txtLine.setVisibility(View.GONE);
            holder.btnClearSearch.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // The entity passed here is null, as this branch runs only for a null entry.
                    listener.onItemClick(SearchHistoryAdapter.this, position, holder.entity);
                }
            });
        }

        // The delete handler is set for both entry rows and null rows, and it passes the position
        // captured at bind time.
        holder.btDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onItemDelete(SearchHistoryAdapter.this, position, holder.entity);
            }
        });

        // Only a SwipeMenuLayout root takes the swipe flag.
        if (holder.rowView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.rowView).setSwipeEnable(swipeEnabled);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views and its bound entity, which is null for the clear-search row.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {

        public final View rowView;
        public ContentlistEntity entity;
        private ContentItemListener listener;
        @Bind(R.id.txt_search)
        TextView txtSearch;
        @Bind(R.id.btn_clear_search)
        TextView btnClearSearch;
        @Bind(R.id.txt_line)
        TextView txtLine;
        @Bind(R.id.btDelete)
        ImageView btDelete;

        public SearchViewHolder(View view, ContentItemListener listener) {
            super(view);
            ButterKnife.bind(this, view);
            this.rowView = view;
            this.listener = listener;
        }
    }
}
