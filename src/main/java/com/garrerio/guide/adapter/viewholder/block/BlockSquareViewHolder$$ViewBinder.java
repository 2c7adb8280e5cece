/*
 * Looks up the required recycler view by id in the source, casts it and stores it in the holder's
 * recycler field; unbind sets that field back to null.
 */
package com.garrerio.guide.adapter.viewholder.block;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class BlockSquareViewHolder$$ViewBinder<T extends BlockSquareViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
  }
}
