/*
 * Binds the spinner image of LoadView by resource id, failing if the id is missing from source,
 * and nulls the field on unbind.
 */
package com.garrerio.guide.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class LoadView$$ViewBinder<T extends LoadView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oval, "field 'oval'");
    target.oval = finder.castView(view, R.id.oval, "field 'oval'");
  }

  @Override public void unbind(T target) {
    target.oval = null;
  }
}
