/*
 * Binds the TitleView's package-private view fields to the views with matching ids under source,
 * and clears them again. bind looks up each id through the finder, which fails when a view is
 * missing and uses the quoted field name in its message. It then casts the view to the field's
 * type. unbind sets the same nine fields back to null. TitleView reaches this through
 * ButterKnife.bind, so its fields are only usable after that call.
 */
package com.garrerio.guide.widget;

import android.view.View;

import com.garrerio.guide.R;

public class TitleView$$ViewBinder<T extends com.garrerio.guide.widget.TitleView> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.left_btn, "field 'leftBtn'");
    view = finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_title_edit, "field 'txtTitleEdit'");
    target.txtTitleEdit = finder.castView(view, R.id.txt_title_edit, "field 'txtTitleEdit'");
    view = finder.findRequiredView(source, R.id.lt_title, "field 'ltTitle'");
    target.ltTitle = finder.castView(view, R.id.lt_title, "field 'ltTitle'");
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.lt_edit, "field 'ltEdit'");
    target.ltEdit = finder.castView(view, R.id.lt_edit, "field 'ltEdit'");
    view = finder.findRequiredView(source, R.id.lt_bg, "field 'ltBg'");
    target.ltBg = finder.castView(view, R.id.lt_bg, "field 'ltBg'");
  }

  /**
   * Dropping the references means the target no longer holds these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.leftBtn = null;
    target.rightBtn = null;
    target.txtTitle = null;
    target.txtTitleEdit = null;
    target.ltTitle = null;
    target.statusBar = null;
    target.btnCancel = null;
    target.ltEdit = null;
    target.ltBg = null;
  }
}
