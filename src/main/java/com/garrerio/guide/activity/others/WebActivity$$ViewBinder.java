/*
 * Finds the title view, the web view and its enclosing layout in the source by id and casts them
 * into WebActivity's fields. A missing view fails with its field description. unbind sets all
 * three fields back to null.
 */
package com.garrerio.guide.activity.others;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = finder.findRequiredView(source, R.id.lt_web_content, "field 'ltWebContent'");
        target.ltWebContent = finder.castView(view, R.id.lt_web_content, "field 'ltWebContent'");
    }

    /**
     * Must clear every field that bind sets, or the activity keeps its views.
     */
    @Override
    public void unbind(T target) {
        target.titleView = null;
        target.webView = null;
        target.ltWebContent = null;
    }
}
