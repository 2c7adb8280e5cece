/*
 * Fills the five view fields of a BlockMarkViewHolder, including the tag list and the change
 * button, from a layout. Each field comes from an id lookup and a typed cast, and unbind nulls
 * them all.
 */
package com.garrerio.guide.adapter.viewholder.block;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.widget.tag.TagListView;

public class BlockMarkViewHolder$$ViewBinder<T extends BlockMarkViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here is required; the quoted string names the field in the error reported when the
    // view is absent from source.
    view = finder.findRequiredView(source, R.id.btn_change, "field 'btnChange'");
    target.btnChange = finder.<TextView>castView(view, R.id.btn_change, "field 'btnChange'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<LinearLayout>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tagListView, "field 'tagListView'");
    target.tagListView = finder.<TagListView>castView(view, R.id.tagListView, "field 'tagListView'");
    view = finder.findRequiredView(source, R.id.smContentView, "field 'smContentView'");
    target.smContentView = finder.<LinearLayout>castView(view, R.id.smContentView, "field 'smContentView'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.<TextView>castView(view, R.id.txt_name, "field 'txtName'");
  }

  /**
   * Unbind only drops the field references; listeners set on these views are not cleared here.
   */
  @Override public void unbind(T target) {
    target.btnChange = null;
    target.title = null;
    target.tagListView = null;
    target.smContentView = null;
    target.txtName = null;
  }
}
