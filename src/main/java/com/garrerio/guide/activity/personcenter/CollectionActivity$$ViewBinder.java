/*
 * Connects the six view fields of CollectionActivity (title bar, tab cursor, three tab labels and
 * the pager) to views in its layout. bind finds each required view by id, then casts it to the
 * field's type, naming the field in any failure message. unbind nulls all six fields so no view
 * references outlive the layout.
 */
package com.garrerio.guide.activity.personcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class CollectionActivity$$ViewBinder<T extends CollectionActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.img_cursor, "field 'imgCursor'");
    target.imgCursor = finder.castView(view, R.id.img_cursor, "field 'imgCursor'");
    view = finder.findRequiredView(source, R.id.txt_goods, "field 'txtGoods'");
    target.txtGoods = finder.castView(view, R.id.txt_goods, "field 'txtGoods'");
    view = finder.findRequiredView(source, R.id.txt_strategy, "field 'txtStrategy'");
    target.txtStrategy = finder.castView(view, R.id.txt_strategy, "field 'txtStrategy'");
    view = finder.findRequiredView(source, R.id.txt_theme, "field 'txtTheme'");
    target.txtTheme = finder.castView(view, R.id.txt_theme, "field 'txtTheme'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }
  
  @Override
  public void unbind(T target)
  {
    target.titleView = null;
    target.imgCursor = null;
    target.txtGoods = null;
    target.txtStrategy = null;
    target.txtTheme = null;
    target.viewPager = null;
  }
}
