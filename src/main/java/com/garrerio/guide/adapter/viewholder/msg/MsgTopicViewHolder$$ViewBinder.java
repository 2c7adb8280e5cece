/*
 * Fills each of MsgTopicViewHolder's seven view fields by finding a required view by id in the
 * source and casting it to the field's type. unbind clears the same fields.
 */
package com.garrerio.guide.adapter.viewholder.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class MsgTopicViewHolder$$ViewBinder<T extends MsgTopicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the inflated layout. The quoted field
    // description is only used in that error message, so it must name the field being filled.
    view = finder.findRequiredView(source, R.id.txt_msg_title, "field 'txtMsgTitle'");
    target.txtMsgTitle = finder.castView(view, R.id.txt_msg_title, "field 'txtMsgTitle'");
    view = finder.findRequiredView(source, R.id.txt_msg_time, "field 'txtMsgTime'");
    target.txtMsgTime = finder.castView(view, R.id.txt_msg_time, "field 'txtMsgTime'");
    view = finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.img_icon, "field 'imgIcon'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_coll, "field 'txtColl'");
    target.txtColl = finder.castView(view, R.id.txt_coll, "field 'txtColl'");
    view = finder.findRequiredView(source, R.id.btn_lt_content, "field 'btnLtContent'");
    target.btnLtContent = finder.castView(view, R.id.btn_lt_content, "field 'btnLtContent'");
    view = finder.findRequiredView(source, R.id.btDelete, "field 'btDelete'");
    target.btDelete = finder.castView(view, R.id.btDelete, "field 'btDelete'");
  }

  /**
   * Nulls every field set in bind, so the holder no longer references the views. A field added to
   * bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.txtMsgTitle = null;
    target.txtMsgTime = null;
    target.imgIcon = null;
    target.txtName = null;
    target.txtColl = null;
    target.btnLtContent = null;
    target.btDelete = null;
  }
}
