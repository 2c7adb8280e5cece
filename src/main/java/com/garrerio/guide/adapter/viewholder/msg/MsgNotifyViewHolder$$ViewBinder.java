/*
 * Maps the six views of a notification message row onto a MsgNotifyViewHolder's fields by resource
 * ID, and clears them again, as ButterKnife's binder for that holder.
 */
package com.garrerio.guide.adapter.viewholder.msg;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class MsgNotifyViewHolder$$ViewBinder<T extends MsgNotifyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Throws, naming the quoted field, if the ID is missing or the view has the wrong type.
        target.txtMsgTitle = finder.castView(finder.findRequiredView(source, R.id.txt_msg_title, "field 'txtMsgTitle'"), R.id.txt_msg_title, "field 'txtMsgTitle'");
        target.txtMsgTime = finder.castView(finder.findRequiredView(source, R.id.txt_msg_time, "field 'txtMsgTime'"), R.id.txt_msg_time, "field 'txtMsgTime'");
        // imgMsgContent and txtMsgContent are both required, even though the holder shows only one
        // at a time, because views set to GONE still exist in the layout.
        target.imgMsgContent = finder.castView(finder.findRequiredView(source, R.id.img_msg_content, "field 'imgMsgContent'"), R.id.img_msg_content, "field 'imgMsgContent'");
        target.txtMsgContent = finder.castView(finder.findRequiredView(source, R.id.txt_msg_content, "field 'txtMsgContent'"), R.id.txt_msg_content, "field 'txtMsgContent'");
        target.btnLtContent = finder.castView(finder.findRequiredView(source, R.id.btn_lt_content, "field 'btnLtContent'"), R.id.btn_lt_content, "field 'btnLtContent'");
        target.btDelete = finder.castView(finder.findRequiredView(source, R.id.btDelete, "field 'btDelete'"), R.id.btDelete, "field 'btDelete'");
    }

    /**
     * Nulls all six fields that bind assigned.
     */
    @Override public void unbind(T target) {
        target.txtMsgTitle = null;
        target.txtMsgTime = null;
        target.imgMsgContent = null;
        target.txtMsgContent = null;
        target.btnLtContent = null;
        target.btDelete = null;
    }
}
