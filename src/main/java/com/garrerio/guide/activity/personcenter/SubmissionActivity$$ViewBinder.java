/*
 * Binds the title view of a SubmissionActivity by its id, failing if the source lacks it, and
 * nulls the field again on unbind.
 */
package com.garrerio.guide.activity.personcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.widget.TitleView;

public class SubmissionActivity$$ViewBinder<T extends SubmissionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
  }

  @Override public void unbind(T target) {
    target.titleView = null;
  }
}
