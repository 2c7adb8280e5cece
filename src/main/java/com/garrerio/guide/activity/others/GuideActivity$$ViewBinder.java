/*
 * Wires each of the eleven view fields of a GuideActivity to a view found in the source, and later
 * drops those references. bind looks up every id with findRequiredView and converts it to the
 * field's declared type with castView. Each call carries a field description for its error
 * message. unbind sets the same eleven fields back to null, so bind must run before the activity
 * touches any of these fields.
 */
package com.garrerio.guide.activity.others;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes bind fail on that id
   * instead of leaving a null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each value is only needed between its find and
    // its cast.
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
   * Nulls the fields in the same order bind sets them, so the activity no longer holds its views;
   * reading one afterwards gives null.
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
