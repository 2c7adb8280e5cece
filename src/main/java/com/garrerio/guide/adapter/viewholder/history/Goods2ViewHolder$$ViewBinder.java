/*
 * Sets and clears the twelve view fields of Goods2ViewHolder for ButterKnife. ButterKnife locates
 * this class by the holder's class name plus $$ViewBinder and calls bind from the holder's
 * constructor. bind resolves each resource id inside the row view and casts it to the field's
 * type, and unbind writes null back into each of the same fields.
 */
package com.garrerio.guide.adapter.viewholder.history;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

/**
 * The target's fields are written directly, so they must stay non-private and this class must
 * share Goods2ViewHolder's package; T also accepts subclasses of the holder.
 */
public class Goods2ViewHolder$$ViewBinder<T extends Goods2ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind. findRequiredView throws when an id is not
   * found in it, and castView throws when the view's class does not fit the field; each message
   * uses the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = finder.castView(view, R.id.divider, "field 'divider'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.img_like, "field 'imgLike'");
    target.imgLike = finder.castView(view, R.id.img_like, "field 'imgLike'");
    view = finder.findRequiredView(source, R.id.txt_coll, "field 'txtColl'");
    target.txtColl = finder.castView(view, R.id.txt_coll, "field 'txtColl'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.lt_coll, "field 'ltColl'");
    target.ltColl = finder.castView(view, R.id.lt_coll, "field 'ltColl'");
    view = finder.findRequiredView(source, R.id.txt_desc, "field 'txtDesc'");
    target.txtDesc = finder.castView(view, R.id.txt_desc, "field 'txtDesc'");
    view = finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'");
    target.ltContent = finder.castView(view, R.id.lt_content, "field 'ltContent'");
    view = finder.findRequiredView(source, R.id.lt_bg, "field 'ltBg'");
    target.ltBg = finder.castView(view, R.id.lt_bg, "field 'ltBg'");
    view = finder.findRequiredView(source, R.id.smContentView, "field 'smContentView'");
    target.smContentView = finder.castView(view, R.id.smContentView, "field 'smContentView'");
    view = finder.findRequiredView(source, R.id.btDelete, "field 'btDelete'");
    target.btDelete = finder.castView(view, R.id.btDelete, "field 'btDelete'");
  }

  /**
   * After this the holder no longer refers to any of its views, and each field reads as null.
   */
  @Override public void unbind(T target) {
    target.divider = null;
    target.imgIcon = null;
    target.txtName = null;
    target.imgLike = null;
    target.txtColl = null;
    target.txtTime = null;
    target.ltColl = null;
    target.txtDesc = null;
    target.ltContent = null;
    target.ltBg = null;
    target.smContentView = null;
    target.btDelete = null;
  }
}
