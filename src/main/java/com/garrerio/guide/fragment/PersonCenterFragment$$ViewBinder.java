package com.garrerio.guide.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class PersonCenterFragment$$ViewBinder<T extends com.garrerio.guide.fragment.PersonCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.btn_browsed, "field 'btnBrowsed'");
    target.btnBrowsed = finder.castView(view, R.id.btn_browsed, "field 'btnBrowsed'");
    view = finder.findRequiredView(source, R.id.btn_collection, "field 'btnCollection'");
    target.btnCollection = finder.castView(view, R.id.btn_collection, "field 'btnCollection'");
    view = finder.findRequiredView(source, R.id.btn_msg, "field 'btnMsg'");
    target.btnMsg = finder.castView(view, R.id.btn_msg, "field 'btnMsg'");
    view = finder.findRequiredView(source, R.id.btn_submission, "field 'btnSubmission'");
    target.btnSubmission = finder.castView(view, R.id.btn_submission, "field 'btnSubmission'");
    view = finder.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback'");
    target.btnFeedback = finder.castView(view, R.id.btn_feedback, "field 'btnFeedback'");
    view = finder.findRequiredView(source, R.id.btn_setting, "field 'btnSetting'");
    target.btnSetting = finder.castView(view, R.id.btn_setting, "field 'btnSetting'");
    view = finder.findRequiredView(source, R.id.img_person, "field 'imgPerson'");
    target.imgPerson = finder.castView(view, R.id.img_person, "field 'imgPerson'");
    view = finder.findRequiredView(source, R.id.img_tip_msg, "field 'imgTipMsg'");
    target.imgTipMsg = finder.castView(view, R.id.img_tip_msg, "field 'imgTipMsg'");
    view = finder.findRequiredView(source, R.id.txt_nickname, "field 'txtNikename'");
    target.txtNikename = finder.castView(view, R.id.txt_nickname, "field 'txtNikename'");
    view = finder.findRequiredView(source, R.id.img_person_bg, "field 'imgPersonBg'");
    target.imgPersonBg = finder.castView(view, R.id.img_person_bg, "field 'imgPersonBg'");
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'swipeTarget'");
    target.swipeTarget = finder.castView(view, R.id.swipe_target, "field 'swipeTarget'");
  }

  @Override public void unbind(T target) {
    target.btnLogin = null;
    target.btnBrowsed = null;
    target.btnCollection = null;
    target.btnMsg = null;
    target.btnSubmission = null;
    target.btnFeedback = null;
    target.btnSetting = null;
    target.imgPerson = null;
    target.imgTipMsg = null;
    target.txtNikename = null;
    target.imgPersonBg = null;
    target.swipeTarget = null;
  }
}
