/*
 * Looks up each of the five views that SearchActivity uses by its resource id in the source, casts
 * it to the type of the matching field and assigns it. unbind then nulls the same five fields. The
 * quoted field description is passed to the finder along with each id, for reporting a view that
 * cannot be found.
 */
package com.garrerio.guide.activity.others;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class SearchActivity$$ViewBinder<T extends com.garrerio.guide.activity.others.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up and then cast to the target field's type, so a layout view of the
    // wrong class is caught here at bind time.
    view = finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'");
    target.ltContent = finder.castView(view, R.id.lt_content, "field 'ltContent'");
    view = finder.findRequiredView(source, R.id.lt_empty, "field 'ltEmpty'");
    target.ltEmpty = finder.castView(view, R.id.lt_empty, "field 'ltEmpty'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeToLoadLayout'");
  }

  /**
   * Clears exactly the fields set in bind, so the activity stops referencing views from the old
   * layout.
   */
  @Override public void unbind(T target) {
    target.ltContent = null;
    target.ltEmpty = null;
    target.titleView = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
  }
}
