package com.garrerio.guide.activity.others;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garrerio.guide.R;
import com.garrerio.guide.widget.EmptyView;
import com.garrerio.guide.widget.TitleView;

public class SearchActivity$$ViewBinder<T extends com.garrerio.guide.activity.others.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'");
    target.ltContent = (FrameLayout) finder.castView(view, R.id.lt_content, "field 'ltContent'");
    view = finder.findRequiredView(source, R.id.lt_empty, "field 'ltEmpty'");
    target.ltEmpty = (EmptyView) finder.castView(view, R.id.lt_empty, "field 'ltEmpty'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = (TitleView) finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = (RecyclerView) finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeToLoadLayout'");
  }

  /**
   * Clears every bound field, so the activity holds no view references after unbind.
   */
  @Override public void unbind(T target) {
    target.ltContent = null;
    target.ltEmpty = null;
    target.titleView = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
  }
}
