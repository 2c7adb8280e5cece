/*
 * Wires the eleven view fields of a GuideTestActivity to views found in the source, and drops
 * those references again on unbind. bind resolves each id with findRequiredView, converts it to
 * the field's type with castView and stores it on the target. Each call passes a field description
 * for its error message. unbind clears exactly the fields bind set, so both lists must be changed
 * together when a field is added or removed.
 */
package com.garrerio.guide.activity.others;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class GuideTestActivity$$ViewBinder<T extends GuideTestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout lacking one of these ids stops bind at that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local holds each found view just until it is cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'");
    target.ltContent = finder.castView(view, R.id.lt_content, "field 'ltContent'");
    view = finder.findRequiredView(source, R.id.btn_go_top, "field 'btnGotop'");
    target.btnGotop = finder.castView(view, R.id.btn_go_top, "field 'btnGotop'");
    view = finder.findRequiredView(source, R.id.btn_coll, "field 'btnColl'");
    target.btnColl = finder.castView(view, R.id.btn_coll, "field 'btnColl'");
    view = finder.findRequiredView(source, R.id.lt_empty, "field 'ltEmpty'");
    target.ltEmpty = finder.castView(view, R.id.lt_empty, "field 'ltEmpty'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.img_bg, "field 'imgBg'");
    target.imgBg = finder.castView(view, R.id.img_bg, "field 'imgBg'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_desc, "field 'txtDesc'");
    target.txtDesc = finder.castView(view, R.id.txt_desc, "field 'txtDesc'");
    view = finder.findRequiredView(source, R.id.lt_web_header, "field 'ltWebHeader'");
    target.ltWebHeader = finder.castView(view, R.id.lt_web_header, "field 'ltWebHeader'");
  }

  /**
   * After this every bound field reads null, so nothing in the activity should touch them
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.webView = null;
    target.ltContent = null;
    target.btnGotop = null;
    target.btnColl = null;
    target.ltEmpty = null;
    target.imgIcon = null;
    target.imgBg = null;
    target.txtName = null;
    target.txtDesc = null;
    target.ltWebHeader = null;
  }
}
