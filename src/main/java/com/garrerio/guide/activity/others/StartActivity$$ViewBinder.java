package com.garrerio.guide.activity.others;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

/**
 * Binds txtAppVersion and txtHello by id. findRequiredView fails with the field's name if either
 * view is absent.
 */
public class StartActivity$$ViewBinder<T extends com.garrerio.guide.activity.others.StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_app_version, "field 'txtAppVersion'");
    target.txtAppVersion = finder.castView(view, R.id.txt_app_version, "field 'txtAppVersion'");
    view = finder.findRequiredView(source, R.id.txt_hello, "field 'txtHello'");
    target.txtHello = finder.castView(view, R.id.txt_hello, "field 'txtHello'");
  }

  /**
   * Clears both fields, so no view references remain after unbind.
   */
  @Override public void unbind(T target) {
    target.txtAppVersion = null;
    target.txtHello = null;
  }
}
