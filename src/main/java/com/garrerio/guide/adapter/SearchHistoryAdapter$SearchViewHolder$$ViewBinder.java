/*
 * Connects the four SearchViewHolder view fields to their views by resource id. bind finds each
 * required view in source and casts it to the field's type, failing if an id is missing or a type
 * does not match, and unbind sets the same four fields back to null.
 */
package com.garrerio.guide.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class SearchHistoryAdapter$SearchViewHolder$$ViewBinder<T extends SearchHistoryAdapter.SearchViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_search, "field 'txtSearch'");
    target.txtSearch = finder.castView(view, R.id.txt_search, "field 'txtSearch'");
    view = finder.findRequiredView(source, R.id.btn_clear_search, "field 'btnClearSearch'");
    target.btnClearSearch = finder.castView(view, R.id.btn_clear_search, "field 'btnClearSearch'");
    view = finder.findRequiredView(source, R.id.txt_line, "field 'txtLine'");
    target.txtLine = finder.castView(view, R.id.txt_line, "field 'txtLine'");
    view = finder.findRequiredView(source, R.id.btDelete, "field 'btDelete'");
    target.btDelete = finder.castView(view, R.id.btDelete, "field 'btDelete'");
  }

  @Override public void unbind(T target) {
    target.txtSearch = null;
    target.btnClearSearch = null;
    target.txtLine = null;
    target.btDelete = null;
  }
}
