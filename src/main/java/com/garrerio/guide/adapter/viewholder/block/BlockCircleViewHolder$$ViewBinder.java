/*
 * Fills the six view fields of a BlockCircleViewHolder, including the arrow image and the title
 * row, from a layout. Each field comes from an id lookup and a typed cast, and unbind sets them
 * all back to null.
 */
package com.garrerio.guide.adapter.viewholder.block;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class BlockCircleViewHolder$$ViewBinder<T extends BlockCircleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup must succeed; the quoted text names the field in the error reported when the id
    // is absent from source.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.<TextView>castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.block_content, "field 'content'");
    target.content = finder.<LinearLayout>castView(view, R.id.block_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.block_title, "field 'title'");
    target.title = finder.<LinearLayout>castView(view, R.id.block_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.txt_margin, "field 'txtMargin'");
    target.txtMargin = finder.<TextView>castView(view, R.id.txt_margin, "field 'txtMargin'");
    view = finder.findRequiredView(source, R.id.img_arrow, "field 'imgArrow'");
    target.imgArrow = finder.<ImageView>castView(view, R.id.img_arrow, "field 'imgArrow'");
    view = finder.findRequiredView(source, R.id.lt_title, "field 'ltTitle'");
    target.ltTitle = finder.<LinearLayout>castView(view, R.id.lt_title, "field 'ltTitle'");
  }

  /**
   * After unbind the fields are null, so the holder's bind method must not run again until bind
   * fills them anew.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.content = null;
    target.title = null;
    target.txtMargin = null;
    target.imgArrow = null;
    target.ltTitle = null;
  }
}
