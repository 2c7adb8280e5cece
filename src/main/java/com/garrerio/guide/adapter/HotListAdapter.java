/*
 * Shows hot goods as a two-column list of swipeable cards. Every row uses the item_hot_goods
 * layout, so createHolder ignores the view type. bindHolder fills a HotViewHolder from the
 * ContentlistEntity at its position, wires the content and delete buttons to the shared
 * ContentItemListener, sets the card margins by column and row, and turns the swipe menu on or
 * off. The item list is held by reference, so callers that change it must notify the adapter.
 */
package com.garrerio.guide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.helper.DimenUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.tubb.smrv.SwipeMenuLayout;

import java.util.ArrayList;

public class HotListAdapter extends RecyclerView.Adapter {

    private boolean swipeEnabled = false;
    private final ArrayList<ContentlistEntity> items;
    private final ContentItemListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HotViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HotListAdapter(ArrayList<ContentlistEntity> items, ContentItemListener clickListener, boolean swipeEnabled) {
        this.items = items;
        this.listener = clickListener;
        this.swipeEnabled = swipeEnabled;
    }

    public HotViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot_goods, parent, false);
        return new HotViewHolder(view, listener);
    }

    /**
     * Every view is set on each bind because holders are reused across positions and would
     * otherwise keep values from an earlier item.
     */
    public void bindHolder(HotViewHolder holder, int position) {
        holder.entity = items.get(position);

        RequestClient.getInstance().loadGoodsImage(holder.entity.getImage_url(), holder.imgIcon
                , DimenUtils.getDimen2dp(), 3);
        holder.txtName.setText(holder.entity.getName());
        holder.txtPrices.setText(GuideUtils.formatPrice(holder.entity.getPrice()));
        // Appending an empty string turns the collect count into a String for setText.
        holder.txtColl.setText(holder.entity.getCollect_uv() + "");

        // Both click handlers capture the position and entity at bind time. The listener is
        // null-checked, so with a null listener both buttons do nothing.
        holder.btnContent.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (null != listener) {
                    listener.onItemClick(HotListAdapter.this, position, holder.entity);
                }
            }
        });
        holder.btDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (null != listener) {
                    listener.onItemDelete(HotListAdapter.this, position, holder.entity);
                }
            }
        });

        // Two-column grid: even positions form the left column; only the first row gets a top margin
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.smContentView.getLayoutParams();
        // The cast above requires smContentView's layout params to be FrameLayout.LayoutParams.
        // Worked example in the dimensions named by the DimenUtils calls: position 0 gets left 16,
        // top 12, right 6, bottom 12. Position 1 mirrors that with left 6 and right 16. Position 5
        // is odd and past the first row, so it gets left 6, top 0, right 16, bottom 12.
        if (position == 0) {
            layoutParams.setMargins(DimenUtils.getDimen16dp(), DimenUtils.getDimen12dp(), DimenUtils.getDimen6dp()
                    , DimenUtils.getDimen12dp());
        } else if (position == 1) {
            layoutParams.setMargins(DimenUtils.getDimen6dp(), DimenUtils.getDimen12dp(), DimenUtils.getDimen16dp()
                    , DimenUtils.getDimen12dp());
        } else {
            if (position % 2 == 0)
                layoutParams.setMargins(DimenUtils.getDimen16dp(), 0, DimenUtils.getDimen6dp()
                        , DimenUtils.getDimen12dp());
            else
                layoutParams.setMargins(DimenUtils.getDimen6dp(), 0, DimenUtils.getDimen16dp()
                        , DimenUtils.getDimen12dp());
        }
        holder.smContentView.setLayoutParams(layoutParams);

        // The swipe flag applies only when the inflated root is a SwipeMenuLayout; other roots
        // ignore it.
        if (holder.rowView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.rowView).setSwipeEnable(swipeEnabled);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the bound views and the entity last bound to it, which the click handlers read when a
     * button is tapped.
     */
    public class HotViewHolder extends RecyclerView.ViewHolder {
        public final View rowView;
        public ContentItemListener listener;
        public ContentlistEntity entity;

        @Bind(R.id.img_icon)
        ImageView imgIcon;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_prices)
        TextView txtPrices;
        @Bind(R.id.txt_coll)
        TextView txtColl;
        @Bind(R.id.btDelete)
        ImageView btDelete;
        @Bind(R.id.smContentView)
        RelativeLayout smContentView;
        @Bind(R.id.btn_content)
        RelativeLayout btnContent;

        public HotViewHolder(View rowView, ContentItemListener listener) {
            super(rowView);
            // Binding runs in the constructor so the @Bind fields are set before bindHolder reads
            // them.
            ButterKnife.bind(this, rowView);
            this.rowView = rowView;
            this.listener = listener;
        }
    }

}
