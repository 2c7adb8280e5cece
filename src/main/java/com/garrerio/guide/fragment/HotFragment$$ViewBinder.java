package com.garrerio.guide.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garrerio.guide.R;
import com.garrerio.guide.widget.TitleView;

/**
 * Assigns HotFragment's four view fields by id; every lookup is required, so a layout lacking any
 * of these ids fails when binding.
 */
public class HotFragment$$ViewBinder<T extends HotFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.swipeTarget = (RecyclerView) finder.castView((View)finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'"), R.id.swipe_target, "field 'swipeTarget'");
    target.swipeToLoadLayout = (SwipeToLoadLayout) finder.castView((View)finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeToLoadLayout'"), R.id.swipe_layout, "field 'swipeToLoadLayout'");
    target.titleView = (TitleView) finder.castView((View)finder.findRequiredView(source, R.id.lt_title, "field 'titleView'"), R.id.lt_title, "field 'titleView'");
    target.ltContent = (FrameLayout) finder.castView((View)finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'"), R.id.lt_content, "field 'ltContent'");
  }

  /**
   * Nulls every bound field, which is why HotFragment null-checks its views and rebinds from the
   * retained root.
   */
  @Override public void unbind(T target) {
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.titleView = null;
    target.ltContent = null;
  }
}
