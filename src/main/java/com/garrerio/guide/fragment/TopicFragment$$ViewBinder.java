/*
 * Connects a TopicFragment's four view fields to the views with matching ids under source, and
 * clears them again. bind must run before the fragment uses those fields, and unbind sets all four
 * back to null.
 */
package com.garrerio.guide.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, so each of these ids
    // must exist in the inflated layout; castView then casts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.lt_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.lt_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'");
    target.ltContent = finder.castView(view, R.id.lt_content, "field 'ltContent'");
  }

  @Override
  public void unbind(T target) {
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.titleView = null;
    target.ltContent = null;
  }
}
