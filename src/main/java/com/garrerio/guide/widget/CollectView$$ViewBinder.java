/*
 * Connects CollectView's icon and count fields to the views with ids img_coll and txt_coll under
 * source, and nulls both in unbind; each id must be present, or findRequiredView fails naming the
 * field.
 */
package com.garrerio.guide.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class CollectView$$ViewBinder<T extends CollectView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_coll, "field 'imgColl'");
    target.imgColl = finder.castView(view, R.id.img_coll, "field 'imgColl'");
    view = finder.findRequiredView(source, R.id.txt_coll, "field 'txtColl'");
    target.txtColl = finder.castView(view, R.id.txt_coll, "field 'txtColl'");
  }

  @Override
  public void unbind(T target) {
    target.imgColl = null;
    target.txtColl = null;
  }
}
