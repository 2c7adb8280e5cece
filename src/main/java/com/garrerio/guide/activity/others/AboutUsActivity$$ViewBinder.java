/*
 * Binds the about screen's five layout views into the activity's fields, and clears them again.
 * bind looks up each view id in the source and casts it to the field's declared type. unbind sets
 * the same fields back to null so that the activity no longer holds the views after teardown.
 */
package com.garrerio.guide.activity.others;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class AboutUsActivity$$ViewBinder<T extends com.garrerio.guide.activity.others.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up and then cast in a fixed order. A missing view stops binding, and the
     * error message names the quoted field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.txt_app_version, "field 'txtAppVersion'");
        target.txtAppVersion = finder.castView(view, R.id.txt_app_version, "field 'txtAppVersion'");
        view = finder.findRequiredView(source, R.id.btn_agreement, "field 'btnAgreement'");
        target.btnAgreement = finder.castView(view, R.id.btn_agreement, "field 'btnAgreement'");
        view = finder.findRequiredView(source, R.id.btn_official_web, "field 'btnOfficialWeb'");
        target.btnOfficialWeb = finder.castView(view, R.id.btn_official_web, "field 'btnOfficialWeb'");
        view = finder.findRequiredView(source, R.id.txt_tip, "field 'txtTip'");
        target.txtTip = finder.castView(view, R.id.txt_tip, "field 'txtTip'");
    }

    @Override public void unbind(T target) {
        target.titleView = null;
        target.txtAppVersion = null;
        target.btnAgreement = null;
        target.btnOfficialWeb = null;
        target.txtTip = null;
    }
}
