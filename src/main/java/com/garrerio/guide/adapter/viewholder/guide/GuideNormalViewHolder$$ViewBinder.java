/*
 * Looks up the four required views of a normal guide row by id, casts each to its field's type and
 * stores it in the holder; unbind nulls the same four fields.
 */
package com.garrerio.guide.adapter.viewholder.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class GuideNormalViewHolder$$ViewBinder<T extends GuideNormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.btDelete, "field 'btDelete'");
    target.btDelete = finder.castView(view, R.id.btDelete, "field 'btDelete'");
    // txt_coll becomes txtColl, which bindNormal fills with the value of getCollect_uv().
    view = finder.findRequiredView(source, R.id.txt_coll, "field 'txtColl'");
    target.txtColl = finder.castView(view, R.id.txt_coll, "field 'txtColl'");
  }

  @Override public void unbind(T target) {
    target.imgIcon = null;
    target.txtName = null;
    target.btDelete = null;
    target.txtColl = null;
  }
}
