/*
 * Binds the eight views RegisterActivity marks with @Bind: the title bar, the phone, code and
 * password inputs, the get-code and finish buttons, the get-code button's background layout and
 * the password label. For each one bind finds the view by id in source, casts it to the field's
 * type and assigns it to target. unbind sets all eight fields back to null so the activity stops
 * holding them.
 */
package com.garrerio.guide.activity.personcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class RegisterActivity$$ViewBinder<T extends com.garrerio.guide.activity.personcenter.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, if an id is missing from source, so the
   * layout must contain every one of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.edit_code, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.btn_get_msg, "field 'btnGetMsg'");
    target.btnGetMsg = finder.castView(view, R.id.btn_get_msg, "field 'btnGetMsg'");
    view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view = finder.findRequiredView(source, R.id.lt_bg_btn_get_msg, "field 'ltBgBtnGetMsg'");
    target.ltBgBtnGetMsg = finder.castView(view, R.id.lt_bg_btn_get_msg, "field 'ltBgBtnGetMsg'");
    view = finder.findRequiredView(source, R.id.txt_password, "field 'txtPassword'");
    target.txtPassword = finder.castView(view, R.id.txt_password, "field 'txtPassword'");
  }

  /**
   * Clears exactly the fields bind assigned.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.editPhone = null;
    target.editCode = null;
    target.btnGetMsg = null;
    target.editPassword = null;
    target.btnFinish = null;
    target.ltBgBtnGetMsg = null;
    target.txtPassword = null;
  }
}
