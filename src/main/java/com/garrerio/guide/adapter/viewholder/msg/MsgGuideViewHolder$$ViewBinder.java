/*
 * Resolves the six views of a guide message row by resource ID into a MsgGuideViewHolder's fields
 * and clears them on unbind, for ButterKnife to invoke for that holder type.
 */
package com.garrerio.guide.adapter.viewholder.msg;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class MsgGuideViewHolder$$ViewBinder<T extends MsgGuideViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A missing ID, or a view of the wrong type, makes these calls throw, with the quoted
        // field description in the message.
        target.txtMsgTitle = finder.castView(finder.findRequiredView(source, R.id.txt_msg_title, "field 'txtMsgTitle'"), R.id.txt_msg_title, "field 'txtMsgTitle'");
        target.txtMsgTime = finder.castView(finder.findRequiredView(source, R.id.txt_msg_time, "field 'txtMsgTime'"), R.id.txt_msg_time, "field 'txtMsgTime'");
        target.imgIcon = finder.castView(finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'"), R.id.img_icon, "field 'imgIcon'");
        target.txtName = finder.castView(finder.findRequiredView(source, R.id.txt_name, "field 'txtName'"), R.id.txt_name, "field 'txtName'");
        // btnLtContent is cast to the LinearLayout type declared in the holder.
        target.btnLtContent = finder.castView(finder.findRequiredView(source, R.id.btn_lt_content, "field 'btnLtContent'"), R.id.btn_lt_content, "field 'btnLtContent'");
        target.btDelete = finder.castView(finder.findRequiredView(source, R.id.btDelete, "field 'btDelete'"), R.id.btDelete, "field 'btDelete'");
    }

    /**
     * Nulling the fields lets the holder outlive its views without keeping them referenced.
     */
    @Override public void unbind(T target) {
        target.txtMsgTitle = null;
        target.txtMsgTime = null;
        target.imgIcon = null;
        target.txtName = null;
        target.btnLtContent = null;
        target.btDelete = null;
    }
}
