/*
 * Binds the spinner image, the loading frame and the error panel of LoadAndFailView by resource
 * id, and nulls them on unbind.
 */
package com.garrerio.guide.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class LoadAndFailView$$ViewBinder<T extends LoadAndFailView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.oval, "field 'oval'");
        // A missing id makes findRequiredView fail with the field name in its message, and
        // castView checks the type of the found view.
        target.oval = finder.castView(view, R.id.oval, "field 'oval'");
        view = finder.findRequiredView(source, R.id.lt_loading, "field 'ltLoading'");
        target.ltLoading = finder.castView(view, R.id.lt_loading, "field 'ltLoading'");
        view = finder.findRequiredView(source, R.id.lt_load_error, "field 'ltLoadError'");
        target.ltLoadError = finder.castView(view, R.id.lt_load_error, "field 'ltLoadError'");
    }

    @Override public void unbind(T target) {
        target.oval = null;
        target.ltLoading = null;
        target.ltLoadError = null;
    }
}
