/*
 * Looks up the ten views of a goods message row by resource ID, stores them in a
 * MsgGoodsViewHolder's fields, and nulls those fields on unbind. ButterKnife finds this class from
 * the holder's class name followed by $$ViewBinder.
 */
package com.garrerio.guide.adapter.viewholder.msg;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class MsgGoodsViewHolder$$ViewBinder<T extends MsgGoodsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line finds the view under source, failing with the quoted field description if it
        // is missing, then casts it to the field's type, for example btnLtContent to LinearLayout
        // and btDelete to ImageView.
        target.txtMsgTitle = finder.castView(finder.findRequiredView(source, R.id.txt_msg_title, "field 'txtMsgTitle'"), R.id.txt_msg_title, "field 'txtMsgTitle'");
        target.txtMsgTime = finder.castView(finder.findRequiredView(source, R.id.txt_msg_time, "field 'txtMsgTime'"), R.id.txt_msg_time, "field 'txtMsgTime'");
        target.imgIcon = finder.castView(finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'"), R.id.img_icon, "field 'imgIcon'");
        target.txtName = finder.castView(finder.findRequiredView(source, R.id.txt_name, "field 'txtName'"), R.id.txt_name, "field 'txtName'");
        target.txtColl = finder.castView(finder.findRequiredView(source, R.id.txt_coll, "field 'txtColl'"), R.id.txt_coll, "field 'txtColl'");
        target.txtSource = finder.castView(finder.findRequiredView(source, R.id.txt_source, "field 'txtSource'"), R.id.txt_source, "field 'txtSource'");
        target.txtOldPrices = finder.castView(finder.findRequiredView(source, R.id.txt_old_prices, "field 'txtOldPrices'"), R.id.txt_old_prices, "field 'txtOldPrices'");
        target.txtNewPrices = finder.castView(finder.findRequiredView(source, R.id.txt_new_prices, "field 'txtNewPrices'"), R.id.txt_new_prices, "field 'txtNewPrices'");
        // btn_lt_content is the container that the holder's item click is attached to.
        target.btnLtContent = finder.castView(finder.findRequiredView(source, R.id.btn_lt_content, "field 'btnLtContent'"), R.id.btn_lt_content, "field 'btnLtContent'");
        target.btDelete = finder.castView(finder.findRequiredView(source, R.id.btDelete, "field 'btDelete'"), R.id.btDelete, "field 'btDelete'");
    }

    /**
     * Clears the same ten fields in the same order as bind, releasing the row's views from the
     * holder.
     */
    @Override public void unbind(T target) {
        target.txtMsgTitle = null;
        target.txtMsgTime = null;
        target.imgIcon = null;
        target.txtName = null;
        target.txtColl = null;
        target.txtSource = null;
        target.txtOldPrices = null;
        target.txtNewPrices = null;
        target.btnLtContent = null;
        target.btDelete = null;
    }
}
