/*
 * Connects ConfigView's two text fields and its SwitchView to the views with ids text1, text2 and
 * switch_take_off under source. Each id must be present, or findRequiredView fails naming the
 * field; unbind nulls all three.
 */
package com.garrerio.guide.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class ConfigView$$ViewBinder<T extends ConfigView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.switch_take_off, "field 'switchTakeOff'");
    target.switchTakeOff = finder.castView(view, R.id.switch_take_off, "field 'switchTakeOff'");
  }

  @Override
  public void unbind(T target) {
    target.text1 = null;
    target.text2 = null;
    target.switchTakeOff = null;
  }
}
