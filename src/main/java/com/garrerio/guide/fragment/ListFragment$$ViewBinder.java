package com.garrerio.guide.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class ListFragment$$ViewBinder<T extends com.garrerio.guide.fragment.ListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeToLoadLayout'");
    view = finder.findRequiredView(source, R.id.lt_empty, "field 'ltEmpty'");
    target.ltEmpty = finder.castView(view, R.id.lt_empty, "field 'ltEmpty'");
  }

  @Override public void unbind(T target) {
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.ltEmpty = null;
  }
}
