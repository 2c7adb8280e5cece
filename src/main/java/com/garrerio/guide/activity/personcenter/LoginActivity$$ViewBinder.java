/*
 * Fills LoginActivity's six view fields from the inflated layout and sets them all back to null on
 * unbind. Each id is found as a required view and cast to the field's type. The fields cannot be
 * private, because this class writes them directly from the same package.
 */
package com.garrerio.guide.activity.personcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

/**
 * Binder for the login screen. All views are required, so activity_login must contain each id.
 */
public class LoginActivity$$ViewBinder<T extends com.garrerio.guide.activity.personcenter.LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when an id is missing, and the quoted string names the field in
        // that error. The order of the six lookups does not matter.
        view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
        target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
        view = finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
        target.editPassword = finder.castView(view, R.id.edit_password, "field 'editPassword'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
        target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        view = finder.findRequiredView(source, R.id.btn_forget_password, "field 'btnForgetPassword'");
        target.btnForgetPassword = finder.castView(view, R.id.btn_forget_password, "field 'btnForgetPassword'");
    }

    @Override public void unbind(T target) {
        // Every field bound above must be cleared here as well, or the activity keeps holding
        // those views after unbind.
        target.titleView = null;
        target.editPhone = null;
        target.editPassword = null;
        target.btnLogin = null;
        target.btnRegister = null;
        target.btnForgetPassword = null;
    }
}
