/*
 * Copies the pager view from the inflated layout into LeadActivity's viewPager field when bound,
 * and clears that field when unbound.
 */
package com.garrerio.guide.activity.others;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

/**
 * Binder for the lead screen's pager. activity_lead must contain view_pager.
 */
public class LeadActivity$$ViewBinder<T extends com.garrerio.guide.activity.others.LeadActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    }

    @Override public void unbind(T target) {
        // Runs from LeadActivity.onDestroy through ButterKnife.unbind, so the field is null after
        // the screen is destroyed.
        target.viewPager = null;
    }
}
