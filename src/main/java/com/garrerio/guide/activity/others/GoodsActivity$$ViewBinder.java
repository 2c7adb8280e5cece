/*
 * Connects fifteen view fields of GoodsActivity to the views with matching resource ids, and later
 * clears them. bind looks up each id in the given source, casts the view to the field's declared
 * type and stores it on the target. unbind sets the same fields back to null, so the target stops
 * holding its views.
 */
package com.garrerio.guide.activity.others;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class GoodsActivity$$ViewBinder<T extends com.garrerio.guide.activity.others.GoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one id, then casts and assigns it. findRequiredView throws if the id
   * is not present under source. The quoted string names the field in that error. The order of the
   * pairs does not matter, since each pair touches only one field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'banner'");
    target.banner = finder.castView(view, R.id.convenientBanner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.lt_goods_content, "field 'ltGoodsContent'");
    target.ltGoodsContent = finder.castView(view, R.id.lt_goods_content, "field 'ltGoodsContent'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.lt_content, "field 'ltContent'");
    target.ltContent = finder.castView(view, R.id.lt_content, "field 'ltContent'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_prices, "field 'txtPrices'");
    target.txtPrices = finder.castView(view, R.id.txt_prices, "field 'txtPrices'");
    view = finder.findRequiredView(source, R.id.txt_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.txt_content, "field 'txtContent'");
    // The ids and field names do not always match in spelling. For example, btn_go_buy goes to
    // btnGobuy and lt_tips goes to ltItps. Any rename must change the id, the field and the quoted
    // name together.
    view = finder.findRequiredView(source, R.id.btn_go_buy, "field 'btnGobuy'");
    target.btnGobuy = finder.castView(view, R.id.btn_go_buy, "field 'btnGobuy'");
    view = finder.findRequiredView(source, R.id.btn_go_top, "field 'btnGotop'");
    target.btnGotop = finder.castView(view, R.id.btn_go_top, "field 'btnGotop'");
    view = finder.findRequiredView(source, R.id.lt_tips, "field 'ltItps'");
    target.ltItps = finder.castView(view, R.id.lt_tips, "field 'ltItps'");
    view = finder.findRequiredView(source, R.id.btn_coll, "field 'btnColl'");
    target.btnColl = finder.castView(view, R.id.btn_coll, "field 'btnColl'");
    view = finder.findRequiredView(source, R.id.lt_bottom, "field 'ltBottom'");
    target.ltBottom = finder.castView(view, R.id.lt_bottom, "field 'ltBottom'");
    view = finder.findRequiredView(source, R.id.lt_empty, "field 'ltEmpty'");
    target.ltEmpty = finder.castView(view, R.id.lt_empty, "field 'ltEmpty'");
    view = finder.findRequiredView(source, R.id.btn_promotions, "field 'btnPromotions'");
    target.btnPromotions = finder.castView(view, R.id.btn_promotions, "field 'btnPromotions'");
  }

  /**
   * GoodsActivity.onDestroy reaches this through ButterKnife.unbind as its last step. After that,
   * every bound field is null, so no code may touch these views once the activity has been
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.banner = null;
    target.ltGoodsContent = null;
    target.webView = null;
    target.ltContent = null;
    target.txtName = null;
    target.txtPrices = null;
    target.txtContent = null;
    target.btnGobuy = null;
    target.btnGotop = null;
    target.ltItps = null;
    target.btnColl = null;
    target.ltBottom = null;
    target.ltEmpty = null;
    target.btnPromotions = null;
  }
}
