/*
 * Wires a Block3SmallImgViewHolder to its layout. bind finds each required view by id and casts it
 * into the field of the same role, and unbind sets all five of those fields back to null.
 */
package com.garrerio.guide.adapter.viewholder.block;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class Block3SmallImgViewHolder$$ViewBinder<T extends Block3SmallImgViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        // castView also takes the id and field description, so a view of the wrong type can be
        // reported by name.
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.block_content, "field 'content'");
        target.content = finder.castView(view, R.id.block_content, "field 'content'");
        view = finder.findRequiredView(source, R.id.block_title, "field 'title'");
        target.title = finder.castView(view, R.id.block_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.txt_margin, "field 'txtMargin'");
        target.txtMargin = finder.castView(view, R.id.txt_margin, "field 'txtMargin'");
        view = finder.findRequiredView(source, R.id.lt_title, "field 'ltTitle'");
        target.ltTitle = finder.castView(view, R.id.lt_title, "field 'ltTitle'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the holder's references to its views once it is unbound.
        target.txtTitle = null;
        target.content = null;
        target.title = null;
        target.txtMargin = null;
        target.ltTitle = null;
    }
}
