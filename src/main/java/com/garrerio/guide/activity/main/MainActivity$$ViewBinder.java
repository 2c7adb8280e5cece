/*
 * Binds MainActivity's tabhost field through ButterKnife. bind finds the required
 * android.R.id.tabhost view, casts it and assigns it, and unbind sets the field back to null.
 */
package com.garrerio.guide.activity.main;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends com.garrerio.guide.activity.main.MainActivity> implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.tabhost = finder.castView(finder.findRequiredView(source, android.R.id.tabhost, "field 'tabhost'"), android.R.id.tabhost, "field 'tabhost'");
  }


  @Override
  public void unbind(T target) {
    target.tabhost = null;
  }

}
