/*
 * Assigns the eight view fields of a ListTopicViewHolder from a row view by resource ID, and
 * clears them again, as the ViewBinder that ButterKnife calls for that holder.
 */
package com.garrerio.guide.adapter.viewholder.list;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class ListTopicViewHolder$$ViewBinder<T extends ListTopicViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the ID is missing from source, and castView throws when the
        // view does not match the field's declared type (for example, ltBg must be a
        // MaterialRippleLayout); the quoted field name appears in either error.
        target.imgIcon = finder.castView(finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'"), R.id.img_icon, "field 'imgIcon'");
        target.txtName = finder.castView(finder.findRequiredView(source, R.id.txt_name, "field 'txtName'"), R.id.txt_name, "field 'txtName'");
        target.txtColl = finder.castView(finder.findRequiredView(source, R.id.txt_coll, "field 'txtColl'"), R.id.txt_coll, "field 'txtColl'");
        target.txtTime = finder.castView(finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'"), R.id.txt_time, "field 'txtTime'");
        target.btDelete = finder.castView(finder.findRequiredView(source, R.id.btDelete, "field 'btDelete'"), R.id.btDelete, "field 'btDelete'");
        target.divider = finder.castView(finder.findRequiredView(source, R.id.divider, "field 'divider'"), R.id.divider, "field 'divider'");
        target.ltContent = finder.castView(finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'"), R.id.lt_content, "field 'ltContent'");
        target.ltBg = finder.castView(finder.findRequiredView(source, R.id.lt_bg, "field 'ltBg'"), R.id.lt_bg, "field 'ltBg'");
    }

    /**
     * Nulls every field that bind set, so the holder no longer references the row's views.
     */
    @Override public void unbind(T target) {
        target.imgIcon = null;
        target.txtName = null;
        target.txtColl = null;
        target.txtTime = null;
        target.btDelete = null;
        target.divider = null;
        target.ltContent = null;
        target.ltBg = null;
    }
}
