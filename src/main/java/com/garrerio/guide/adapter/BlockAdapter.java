/*
 * Renders a list of BlockEntity rows in a RecyclerView, where each row's style number picks both
 * its layout and its view holder. getItemViewType returns the style, and createHolder turns that
 * style into an inflated holder. bindHolder then reads the same style again, casts the holder and
 * calls its style-specific bind method with the shared listener, and for some styles also the page
 * id and isBlackGrey flag. The two switches must stay in step, because a style created one way in
 * createHolder and cast another way in bindHolder makes the cast fail. setPageId is the only
 * setter, and it triggers a full redraw.
 */
package com.garrerio.guide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrerio.guide.R;
import com.garrerio.guide.adapter.viewholder.block.Block3BigImgViewHolder;
import com.garrerio.guide.adapter.viewholder.block.Block3SmallImgViewHolder;
import com.garrerio.guide.adapter.viewholder.block.Block6SmallImgViewHolder;
import com.garrerio.guide.adapter.viewholder.block.BlockBannerViewHolder;
import com.garrerio.guide.adapter.viewholder.block.BlockBaseViewHolder;
import com.garrerio.guide.adapter.viewholder.block.BlockCircleViewHolder;
import com.garrerio.guide.adapter.viewholder.block.BlockGoodsViewHolder;
import com.garrerio.guide.adapter.viewholder.block.BlockMarkViewHolder;
import com.garrerio.guide.adapter.viewholder.block.BlockSquareViewHolder;
import com.garrerio.guide.adapter.viewholder.block.BlockWidthHalfImgViewHolder;
import com.garrerio.guide.listener.ListClickListener;
import com.garrerio.guide.entity.BlockEntity;

import java.util.List;

public class BlockAdapter extends RecyclerView.Adapter {

    /**
     * Shared by every row and handed as-is to each holder's bind method; no null check is made on
     * it here.
     */
    private final ListClickListener listener;
    private String pageId;
    private final List<BlockEntity> blocks;
    private boolean isBlackGrey = false;

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Routes through forwardHolder, which only calls the base implementation; the cast needs
        // every holder to be a BlockBaseViewHolder, and createHolder makes sure of that.
        forwardHolder((BlockBaseViewHolder) holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BlockBaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * blocks is kept by reference, so the caller must notify after changing it. pageId and
     * isBlackGrey reach only the styles that take them in bindHolder.
     */
    public BlockAdapter(String pageId, List<BlockEntity> items, ListClickListener clickListener, boolean isBlackGrey) {
        this.blocks = items;
        this.listener = clickListener;
        this.pageId = pageId;
        this.isBlackGrey = isBlackGrey;
    }

    /**
     * viewType is the block style from getItemViewType. Styles 3 to 7 and 9 share the
     * item_block_zone layout and differ only in holder class. Any style outside 1 to 9 gets the
     * item_emity layout with a plain BlockBaseViewHolder, so an unknown style still yields a row
     * instead of a null holder.
     */
    public BlockBaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BlockBaseViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1://轮播图
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bolck_banner, parent, false);
                holder = new BlockBannerViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bolck_square, parent, false);
                holder = new BlockSquareViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_zone, parent, false);
                holder = new Block3BigImgViewHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_zone, parent, false);
                holder = new BlockWidthHalfImgViewHolder(view);
                break;
            case 5://圆形
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_zone, parent, false);
                holder = new BlockCircleViewHolder(view);
                break;
            case 6://三张小图
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_zone, parent, false);
                holder = new Block3SmallImgViewHolder(view);
                break;
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_zone, parent, false);
                holder = new Block6SmallImgViewHolder(view);
                break;
            case 8:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_block_mark, parent, false);
                holder = new BlockMarkViewHolder(view);
                break;
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_zone, parent, false);
                holder = new BlockGoodsViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emity, parent, false);
                holder = new BlockBaseViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Stores the row's entity on the holder first, then casts by that entity's style. The cast
     * relies on this holder having been created for the same style, so if an entity's style
     * changes without a notify call, a mismatched holder throws ClassCastException. A style
     * outside 1 to 9 matches no case, so its default holder gets only the item.
     */
    public void bindHolder(BlockBaseViewHolder holder, int position) {
        holder.item = blocks.get(position);
        switch (holder.item.getStyle()) {
            case 1:
                ((BlockBannerViewHolder) holder).bindBannerBlock(listener);
                break;
            case 2:
                ((BlockSquareViewHolder) holder).bindSquares(listener);
                break;
            // Only styles 3, 6 and 7 take isBlackGrey. Style 4 takes the page id without it, and
            // styles 1, 2, 8 and 9 get only the listener.
            case 3:
                ((Block3BigImgViewHolder) holder).bindBlock(position, pageId
                        , listener, isBlackGrey);
                break;
            case 4:
                ((BlockWidthHalfImgViewHolder) holder).bindHalfImages(position, pageId, listener);
                break;
            case 5:
                ((BlockCircleViewHolder) holder).bindCircleBlock(position, listener);
                break;
            case 6:
                ((Block3SmallImgViewHolder) holder).bindBlock(position, pageId
                        , listener, isBlackGrey);
                break;
            case 7:
                ((Block6SmallImgViewHolder) holder).bindSmallImgBlock(position, pageId
                        , listener, isBlackGrey);
                break;
            case 8:
                ((BlockMarkViewHolder) holder).bindMarkBlock(listener);
                break;
            case 9:
                ((BlockGoodsViewHolder) holder).bindGoodsBlock(listener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return blocks.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the style is the view type, RecyclerView reuses holders only between rows of the
        // same style, which keeps the casts in bindHolder valid. For example, a style 7 row only
        // ever gets holders created for view type 7, that is Block6SmallImgViewHolder.
        return blocks.get(position).getStyle();
    }

    /**
     * Calls the base RecyclerView.Adapter recycle hook directly, so no per-holder cleanup happens
     * here.
     */
    public void forwardHolder(BlockBaseViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * A null page id keeps the current one, but all rows are still redrawn.
     */
    public void setPageId(String pageId) {
        if (null != pageId)
            this.pageId = pageId;
        // Every row must be rebound because bindHolder reads pageId while binding styles 3, 4, 6
        // and 7.
        notifyDataSetChanged();
    }
}
