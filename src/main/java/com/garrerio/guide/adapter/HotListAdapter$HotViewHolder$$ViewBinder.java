/*
 * Connects the seven HotViewHolder view fields to their views in a row layout. bind looks up each
 * view by its resource id in source and casts it to the field's type, and unbind clears the same
 * seven fields.
 */
package com.garrerio.guide.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class HotListAdapter$HotViewHolder$$ViewBinder<T extends HotListAdapter.HotViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids fails at bind time, and a view
   * whose class does not match its field's declared type fails at the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_prices, "field 'txtPrices'");
    target.txtPrices = finder.castView(view, R.id.txt_prices, "field 'txtPrices'");
    view = finder.findRequiredView(source, R.id.txt_coll, "field 'txtColl'");
    target.txtColl = finder.castView(view, R.id.txt_coll, "field 'txtColl'");
    view = finder.findRequiredView(source, R.id.btDelete, "field 'btDelete'");
    target.btDelete = finder.castView(view, R.id.btDelete, "field 'btDelete'");
    view = finder.findRequiredView(source, R.id.smContentView, "field 'smContentView'");
    target.smContentView = finder.castView(view, R.id.smContentView, "field 'smContentView'");
    view = finder.findRequiredView(source, R.id.btn_content, "field 'btnContent'");
    target.btnContent = finder.castView(view, R.id.btn_content, "field 'btnContent'");
  }

  @Override public void unbind(T target) {
    // Nulling every field drops the holder's references to the row's views.
    target.imgIcon = null;
    target.txtName = null;
    target.txtPrices = null;
    target.txtColl = null;
    target.btDelete = null;
    target.smContentView = null;
    target.btnContent = null;
  }
}
