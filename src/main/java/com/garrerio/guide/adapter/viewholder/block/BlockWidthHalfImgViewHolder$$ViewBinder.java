/*
 * Fills the five view fields of a BlockWidthHalfImgViewHolder from its layout. Each view is found
 * by id with findRequiredView, which raises an error naming the field if the view is missing, and
 * castView then gives it the field's type. unbind clears the same five fields so the holder drops
 * its view references.
 */
package com.garrerio.guide.adapter.viewholder.block;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class BlockWidthHalfImgViewHolder$$ViewBinder<T extends BlockWidthHalfImgViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        // block_content becomes the content container whose rows bindHalfImages rebuilds through
        // inflateGrid.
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
        target.txtTitle = null;
        target.content = null;
        target.title = null;
        target.txtMargin = null;
        target.ltTitle = null;
    }
}
