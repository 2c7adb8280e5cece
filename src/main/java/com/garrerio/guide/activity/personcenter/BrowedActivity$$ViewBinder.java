package com.garrerio.guide.activity.personcenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garrerio.guide.R;
import com.garrerio.guide.widget.EmptyView;
import com.garrerio.guide.widget.TitleView;

public class BrowedActivity$$ViewBinder<T extends BrowedActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.lt_empty, "field 'ltEmpty'");
    target.ltEmpty = ((EmptyView)finder.castView(view, R.id.lt_empty, "field 'ltEmpty'"));
    view = (View)finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'");
    target.ltContent = ((FrameLayout)finder.castView(view, R.id.lt_content, "field 'ltContent'"));
    view = (View)finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = ((TitleView)finder.castView(view, R.id.title_view, "field 'titleView'"));
    view = (View)finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = ((RecyclerView)finder.castView(view, R.id.swipe_target, "field 'swipeTarget'"));
    view = (View)finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeToLoadLayout'");
    target.swipeToLoadLayout = ((SwipeToLoadLayout)finder.castView(view, R.id.swipe_layout, "field 'swipeToLoadLayout'"));
  }
  
  @Override
  public void unbind(T target)
  {
    // Drops every view reference, so the fields are null until the next bind.
    target.ltEmpty = null;
    target.ltContent = null;
    target.titleView = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
  }
}
