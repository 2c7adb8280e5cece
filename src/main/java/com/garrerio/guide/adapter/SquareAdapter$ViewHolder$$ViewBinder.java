/*
 * Connects the holder's single imgIcon field to the view with id img_icon, failing if that view is
 * missing or not of the field's type, and clears the field on unbind.
 */
package com.garrerio.guide.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class SquareAdapter$ViewHolder$$ViewBinder<T extends SquareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
  }

  @Override public void unbind(T target) {
    target.imgIcon = null;
  }
}
