/*
 * Base row holder that keeps the row's root view and the history entry it shows.
 */
package com.garrerio.guide.adapter.viewholder.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrerio.guide.entity.HistoryGoodsEntity;

public class BaseGoodsViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;

    /**
     * Must be set before a subclass's bindData runs, because bindData reads it without a null
     * check.
     */
    public HistoryGoodsEntity entity;

    public BaseGoodsViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }
}
