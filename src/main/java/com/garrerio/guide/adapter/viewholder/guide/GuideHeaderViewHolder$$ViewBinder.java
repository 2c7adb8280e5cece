/*
 * Looks up the header row's five views by id, each one required, and casts each to its field's
 * type, so the view at img_icon must be a RoundImageView. unbind nulls the same five fields.
 */
package com.garrerio.guide.adapter.viewholder.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class GuideHeaderViewHolder$$ViewBinder<T extends GuideHeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.btDelete, "field 'btDelete'");
    target.btDelete = finder.castView(view, R.id.btDelete, "field 'btDelete'");
  }

  /**
   * After unbind the holder's view fields are null, so no bind method may run on it until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.txtName = null;
    target.txtTime = null;
    target.txtContent = null;
    target.btDelete = null;
  }
}
