/*
 * Fills and clears the five view fields of a ListGuideViewHolder by resource ID, for ButterKnife
 * to call when that holder binds its row view.
 */
package com.garrerio.guide.adapter.viewholder.list;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class ListGuideViewHolder$$ViewBinder<T extends ListGuideViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup throws if the ID is absent under source or the view is not the field's type,
        // and the quoted string names the field in that error.
        target.imgIcon = finder.castView(finder.findRequiredView(source, R.id.img_icon, "field 'imgIcon'"), R.id.img_icon, "field 'imgIcon'");
        target.txtName = finder.castView(finder.findRequiredView(source, R.id.txt_name, "field 'txtName'"), R.id.txt_name, "field 'txtName'");
        target.btDelete = finder.castView(finder.findRequiredView(source, R.id.btDelete, "field 'btDelete'"), R.id.btDelete, "field 'btDelete'");
        target.divider = finder.castView(finder.findRequiredView(source, R.id.divider, "field 'divider'"), R.id.divider, "field 'divider'");
        target.txtColl = finder.castView(finder.findRequiredView(source, R.id.txt_coll, "field 'txtColl'"), R.id.txt_coll, "field 'txtColl'");
    }

    /**
     * Drops every reference that bind set.
     */
    @Override public void unbind(T target) {
        target.imgIcon = null;
        target.txtName = null;
        target.btDelete = null;
        target.divider = null;
        target.txtColl = null;
    }
}
