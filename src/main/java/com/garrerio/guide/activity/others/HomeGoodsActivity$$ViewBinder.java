/*
 * Fills each view field of a HomeGoodsActivity from its layout and clears those fields again on
 * teardown. bind looks up every id in source through the finder and casts the view to the type of
 * the matching field. Because findRequiredView is used for each one, a layout without any of these
 * ids fails at bind time, and the quoted field name is used in that error. unbind sets the same
 * eleven fields to null.
 */
package com.garrerio.guide.activity.others;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.garrerio.guide.R;
import com.garrerio.guide.widget.CollectView;
import com.garrerio.guide.widget.EmptyView;
import com.garrerio.guide.widget.TitleView;

public class HomeGoodsActivity$$ViewBinder<T extends HomeGoodsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up and then cast to the field's declared type, so an id on a view of
     * another type fails at the cast. A missing id fails at the lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.convenientBanner, "field 'banner'");
        target.banner = finder.castView(view, R.id.convenientBanner, "field 'banner'");
        view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
        target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
        view = finder.findRequiredView(source, R.id.txt_prices, "field 'txtPrices'");
        target.txtPrices = finder.castView(view, R.id.txt_prices, "field 'txtPrices'");
        view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
        target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
        view = finder.findRequiredView(source, R.id.btn_coll, "field 'btnColl'");
        target.btnColl = finder.castView(view, R.id.btn_coll, "field 'btnColl'");
        view = finder.findRequiredView(source, R.id.btn_promotions, "field 'btnPromotions'");
        target.btnPromotions = finder.castView(view, R.id.btn_promotions, "field 'btnPromotions'");
        view = finder.findRequiredView(source, R.id.btn_go_buy, "field 'btnGoBuy'");
        target.btnGoBuy = finder.castView(view, R.id.btn_go_buy, "field 'btnGoBuy'");
        view = finder.findRequiredView(source, R.id.lt_bottom, "field 'ltBottom'");
        target.ltBottom = finder.castView(view, R.id.lt_bottom, "field 'ltBottom'");
        view = finder.findRequiredView(source, R.id.lt_empty, "field 'ltEmpty'");
        target.ltEmpty = finder.castView(view, R.id.lt_empty, "field 'ltEmpty'");
        view = finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'");
        target.ltContent = finder.castView(view, R.id.lt_content, "field 'ltContent'");
    }

    /**
     * Sets each field filled in bind to null, so the target keeps no references to the old views
     * once unbind has run.
     */
    @Override public void unbind(T target) {
        target.titleView = null;
        target.banner = null;
        target.txtName = null;
        target.txtPrices = null;
        target.txtContent = null;
        target.btnColl = null;
        target.btnPromotions = null;
        target.btnGoBuy = null;
        target.ltBottom = null;
        target.ltEmpty = null;
        target.ltContent = null;
    }
}
