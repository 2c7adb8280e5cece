/*
 * Binds the eight views of the settings screen to the matching fields of a SettingActivity, and
 * clears them again. bind looks up each view by resource id in the given source and casts it to
 * the type of the field it fills. unbind nulls the same eight fields, so after it runs the
 * activity holds none of the bound views.
 */
package com.garrerio.guide.activity.personcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.widget.TitleView;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires the id to exist in the source and then casts the found view
   * to the declared field type. The quoted field description is what an error reports when a
   * lookup or cast fails, so a missing id stops binding at that field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.txt_cache_size, "field 'txtCacheSize'");
    target.txtCacheSize = finder.castView(view, R.id.txt_cache_size, "field 'txtCacheSize'");
    view = finder.findRequiredView(source, R.id.btn_clear_cache, "field 'btnClearCache'");
    target.btnClearCache = finder.castView(view, R.id.btn_clear_cache, "field 'btnClearCache'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btnUpdate'");
    target.btnUpdate = finder.castView(view, R.id.btn_update, "field 'btnUpdate'");
    view = finder.findRequiredView(source, R.id.btn_about_us, "field 'btnAboutUs'");
    target.btnAboutUs = finder.castView(view, R.id.btn_about_us, "field 'btnAboutUs'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view = finder.findRequiredView(source, R.id.lt_message, "field 'ltMessage'");
    target.ltMessage = finder.castView(view, R.id.lt_message, "field 'ltMessage'");
    view = finder.findRequiredView(source, R.id.btn_logout_bg, "field 'btnLogoutBg'");
    target.btnLogoutBg = finder.castView(view, R.id.btn_logout_bg, "field 'btnLogoutBg'");
  }

  /**
   * Nulls exactly the fields that bind assigns, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.txtCacheSize = null;
    target.btnClearCache = null;
    target.btnUpdate = null;
    target.btnAboutUs = null;
    target.btnLogout = null;
    target.ltMessage = null;
    target.btnLogoutBg = null;
  }
}
