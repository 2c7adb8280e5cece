/*
 * Connects the seven annotated view fields of ShareDialog to views in an inflated layout, and
 * later clears them. bind looks up each id in the source, casts the view to the field's declared
 * type and stores it on the target. unbind nulls the same seven fields, so bind must run before
 * the target uses any of them.
 */
package com.garrerio.guide.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class ShareDialog$$ViewBinder<T extends com.garrerio.guide.widget.ShareDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception naming the quoted field if the id is missing
   * from source, and castView throws the same way on a type mismatch, so a layout without all
   * seven ids cannot be bound.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_share_wx_pyq, "field 'btnShareWxPyq'");
    target.btnShareWxPyq = finder.castView(view, R.id.btn_share_wx_pyq, "field 'btnShareWxPyq'");
    view = finder.findRequiredView(source, R.id.btn_share_wx, "field 'btnShareWx'");
    target.btnShareWx = finder.castView(view, R.id.btn_share_wx, "field 'btnShareWx'");
    view = finder.findRequiredView(source, R.id.btn_share_sina, "field 'btnShareSina'");
    target.btnShareSina = finder.castView(view, R.id.btn_share_sina, "field 'btnShareSina'");
    view = finder.findRequiredView(source, R.id.btn_share_qq_zone, "field 'btnShareQqZone'");
    target.btnShareQqZone = finder.castView(view, R.id.btn_share_qq_zone, "field 'btnShareQqZone'");
    view = finder.findRequiredView(source, R.id.btn_share_qq, "field 'btnShareQq'");
    target.btnShareQq = finder.castView(view, R.id.btn_share_qq, "field 'btnShareQq'");
    view = finder.findRequiredView(source, R.id.btn_share_copy, "field 'btnShareCopy'");
    target.btnShareCopy = finder.castView(view, R.id.btn_share_copy, "field 'btnShareCopy'");
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel'");
    target.txtCancel = finder.castView(view, R.id.txt_cancel, "field 'txtCancel'");
  }

  @Override public void unbind(T target) {
    target.btnShareWxPyq = null;
    target.btnShareWx = null;
    target.btnShareSina = null;
    target.btnShareQqZone = null;
    target.btnShareQq = null;
    target.btnShareCopy = null;
    target.txtCancel = null;
  }
}
