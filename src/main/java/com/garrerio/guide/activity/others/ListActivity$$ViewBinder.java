/*
 * Looks up the five views of a ListActivity layout by resource id and stores them in the
 * activity's fields, then clears those fields again on unbind.
 */
package com.garrerio.guide.activity.others;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garrerio.guide.R;
import com.garrerio.guide.widget.EmptyView;
import com.garrerio.guide.widget.TitleView;

public class ListActivity$$ViewBinder<T extends ListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so ButterKnife throws if the id is absent from the layout; the quoted
    // field name is only used in that error message.
    view = finder.findRequiredView(source, R.id.lt_empty, "field 'ltEmpty'");
    target.ltEmpty = finder.castView(view, R.id.lt_empty, "field 'ltEmpty'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'");
    target.ltContent = finder.castView(view, R.id.lt_content, "field 'ltContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to its views, so bind must be
    // called again before any of them is used.
    target.ltEmpty = null;
    target.titleView = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.ltContent = null;
  }
}
