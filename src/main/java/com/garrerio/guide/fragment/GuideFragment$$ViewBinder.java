/*
 * Copies the four views of the GuideFragment layout into the fragment's fields by id, and clears
 * them again. bind looks each id up with findRequiredView, which fails with the given field
 * description when the view is missing, then casts it to the field's type.
 */
package com.garrerio.guide.fragment;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titleView = finder.castView(finder.findRequiredView(source, R.id.lt_title, "field 'titleView'"), R.id.lt_title, "field 'titleView'");
    target.pageIndicator = finder.castView(finder.findRequiredView(source, R.id.page_indicator, "field 'pageIndicator'"), R.id.page_indicator, "field 'pageIndicator'");
    target.viewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'");
    target.ltContent = finder.castView(finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'"), R.id.lt_content, "field 'ltContent'");
  }

  /**
   * Nulls the same four fields; GuideFragment checks them for null and binds or looks them up
   * again from its kept root view.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.pageIndicator = null;
    target.viewPager = null;
    target.ltContent = null;
  }
}
