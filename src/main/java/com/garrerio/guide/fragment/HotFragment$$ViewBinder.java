/*
 * Copies the four views of the HotFragment layout into its fields by id, and clears them again.
 * bind fetches each view with findRequiredView, which fails with the quoted field description when
 * the id is absent, then casts it to the field's type.
 */
package com.garrerio.guide.fragment;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class HotFragment$$ViewBinder<T extends HotFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.swipeTarget = finder.castView(finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
    target.swipeToLoadLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeToLoadLayout'"), R.id.swipe_layout, "field 'swipeToLoadLayout'");
    target.titleView = finder.castView(finder.findRequiredView(source, R.id.lt_title, "field 'titleView'"), R.id.lt_title, "field 'titleView'");
    target.ltContent = finder.castView(finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'"), R.id.lt_content, "field 'ltContent'");
  }

  /**
   * Nulls the four fields; HotFragment rebinds from its kept root view when it finds the list
   * field null.
   */
  @Override public void unbind(T target) {
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.titleView = null;
    target.ltContent = null;
  }
}
