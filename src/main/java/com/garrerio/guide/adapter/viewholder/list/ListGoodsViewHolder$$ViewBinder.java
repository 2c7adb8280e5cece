/*
 * Wires the nine view fields of ListGoodsViewHolder to its row's views and clears them on unbind.
 * ButterKnife.bind finds this class by the holder's name plus $$ViewBinder and calls bind, which
 * finds each id in source and casts the view to the field's type.
 */
package com.garrerio.guide.adapter.viewholder.list;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

/**
 * Direct writes to target's fields require them to stay non-private and require this class to stay
 * in the same package as ListGoodsViewHolder.
 */
public class ListGoodsViewHolder$$ViewBinder<T extends ListGoodsViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a mismatched view type makes findRequiredView or castView throw with the
   * quoted field description, which stops the holder's construction.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_source, "field 'txtSource'");
    target.txtSource = finder.castView(view, R.id.txt_source, "field 'txtSource'");
    view = finder.findRequiredView(source, R.id.txt_prices, "field 'txtPrices'");
    target.txtPrices = finder.castView(view, R.id.txt_prices, "field 'txtPrices'");
    view = finder.findRequiredView(source, R.id.txt_coll, "field 'txtColl'");
    target.txtColl = finder.castView(view, R.id.txt_coll, "field 'txtColl'");
    view = finder.findRequiredView(source, R.id.btDelete, "field 'btDelete'");
    target.btDelete = finder.castView(view, R.id.btDelete, "field 'btDelete'");
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'");
    target.ltContent = finder.castView(view, R.id.lt_content, "field 'ltContent'");
    view = finder.findRequiredView(source, R.id.lt_bg, "field 'ltBg'");
    target.ltBg = finder.castView(view, R.id.lt_bg, "field 'ltBg'");
  }

  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtSource = null;
    target.txtPrices = null;
    target.txtColl = null;
    target.btDelete = null;
    target.divider = null;
    target.ltContent = null;
    target.ltBg = null;
  }
}
