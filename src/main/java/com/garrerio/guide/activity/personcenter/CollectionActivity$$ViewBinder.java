package com.garrerio.guide.activity.personcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.widget.CustomViewPager;
import com.garrerio.guide.widget.RoundAngleImageView;
import com.garrerio.guide.widget.TitleView;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = ((TitleView)finder.castView(view, R.id.title_view, "field 'titleView'"));
    view = (View)finder.findRequiredView(source, R.id.img_cursor, "field 'imgCursor'");
    target.imgCursor = ((RoundAngleImageView)finder.castView(view, R.id.img_cursor, "field 'imgCursor'"));
    view = (View)finder.findRequiredView(source, R.id.txt_goods, "field 'txtGoods'");
    target.txtGoods = ((TextView)finder.castView(view, R.id.txt_goods, "field 'txtGoods'"));
    view = (View)finder.findRequiredView(source, R.id.txt_strategy, "field 'txtStrategy'");
    target.txtStrategy = ((TextView)finder.castView(view, R.id.txt_strategy, "field 'txtStrategy'"));
    view = (View)finder.findRequiredView(source, R.id.txt_theme, "field 'txtTheme'");
    target.txtTheme = ((TextView)finder.castView(view, R.id.txt_theme, "field 'txtTheme'"));
    view = (View)finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = ((CustomViewPager)finder.castView(view, R.id.view_pager, "field 'viewPager'"));
  }
  
  @Override
  public void unbind(T target)
  {
    // Drops every view reference after unbinding. The fields stay null until the next bind.
    target.titleView = null;
    target.imgCursor = null;
    target.txtGoods = null;
    target.txtStrategy = null;
    target.txtTheme = null;
    target.viewPager = null;
  }
}
