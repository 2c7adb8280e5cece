package com.garrerio.guide.adapter.viewholder.block;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.adapter.SquareAdapter;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.listener.ListClickListener;

/**
 * 正方块
 */
public class BlockSquareViewHolder extends BlockBaseViewHolder {
    private SquareAdapter adapter;

    @Bind(R.id.recycler)
    RecyclerView recycler;

    public BlockSquareViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Callers must set item first. An empty content list on the holder's first bind leaves the
     * view unchanged; on a later bind it empties the squares.
     */
    public void bindSquares(ListClickListener listener) {
        if(item.getContentlist().size()==0 && adapter == null)return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler.setLayoutManager(layoutManager);

        // An empty list reaches this point only once the holder has an adapter, so the squares of
        // its previous bind are swapped for none.
        Logger.log("mItem.getContentlist():"+ item.getContentlist().size());
        // The adapter is built only once per holder, so the listener passed on later binds is
        // ignored. Later binds only swap in the new content list.
        if (adapter == null) {
            adapter = new SquareAdapter(item.getContentlist(), listener);
            recycler.setAdapter(adapter);
        } else {
            adapter.setItems(item.getContentlist());
        }
    }
}
