/*
 * RecyclerView holder for message rows that keeps the root view and a public msg field, which
 * subclasses read when binding.
 */
package com.garrerio.guide.adapter.viewholder.msg;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrerio.guide.entity.MsgEntity;

public class MsgBaseViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;

    public MsgEntity msg;

    public MsgBaseViewHolder(View view) {
        super(view);
        rootView = view;
    }
}
