/*
 * Binds the splash ad screen's image, skip label, seconds counter and skip button into the
 * activity's fields, and sets them back to null on unbind.
 */
package com.garrerio.guide.activity.others;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class AdsActivity$$ViewBinder<T extends com.garrerio.guide.activity.others.AdsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Lookups run in field order. Each cast follows the field's declared type, so a missing view
     * fails binding with the quoted field name.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_ads, "field 'imgAds'");
        target.imgAds = finder.castView(view, R.id.img_ads, "field 'imgAds'");
        view = finder.findRequiredView(source, R.id.txt_skip, "field 'txtSkip'");
        target.txtSkip = finder.castView(view, R.id.txt_skip, "field 'txtSkip'");
        view = finder.findRequiredView(source, R.id.txt_sec, "field 'txtSec'");
        target.txtSec = finder.castView(view, R.id.txt_sec, "field 'txtSec'");
        view = finder.findRequiredView(source, R.id.btn_skip, "field 'btnSkip'");
        target.btnSkip = finder.castView(view, R.id.btn_skip, "field 'btnSkip'");
    }

    @Override public void unbind(T target) {
        target.imgAds = null;
        target.txtSkip = null;
        target.txtSec = null;
        target.btnSkip = null;
    }
}
