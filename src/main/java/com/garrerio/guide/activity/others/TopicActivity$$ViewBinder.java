/*
 * Looks up seven views in the source by resource id and casts each into the matching TopicActivity
 * field. If a required view is absent, the lookup fails with the quoted field description. unbind
 * sets the same seven fields back to null, so the activity no longer holds its views.
 */
package com.garrerio.guide.activity.others;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class TopicActivity$$ViewBinder<T extends TopicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every view, and each lookup is followed at once by its cast.
        // Each find-and-cast pair must therefore stay together and in this order.
        View view;
        view = finder.findRequiredView(source, R.id.btn_coll, "field 'btnColl'");
        target.btnColl = finder.castView(view, R.id.btn_coll, "field 'btnColl'");
        view = finder.findRequiredView(source, R.id.lt_empty, "field 'ltEmpty'");
        target.ltEmpty = finder.castView(view, R.id.lt_empty, "field 'ltEmpty'");
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
        target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeToLoadLayout'");
        target.swipeToLoadLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeToLoadLayout'");
        view = finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'");
        target.ltContent = finder.castView(view, R.id.lt_content, "field 'ltContent'");
        view = finder.findRequiredView(source, R.id.btn_go_top, "field 'btnGotop'");
        target.btnGotop = finder.castView(view, R.id.btn_go_top, "field 'btnGotop'");
    }

    @Override
    public void unbind(T target) {
        target.btnColl = null;
        target.ltEmpty = null;
        target.titleView = null;
        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
        target.ltContent = null;
        target.btnGotop = null;
    }
}
