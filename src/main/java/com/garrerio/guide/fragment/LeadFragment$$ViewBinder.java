/*
 * Copies the three views of the LeadFragment layout into its fields by id and clears them again;
 * each lookup uses findRequiredView, which fails with the quoted field description when the id is
 * absent.
 */
package com.garrerio.guide.fragment;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class LeadFragment$$ViewBinder<T extends LeadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.imgLead = finder.castView(finder.findRequiredView(source, R.id.img_lead, "field 'imgLead'"), R.id.img_lead, "field 'imgLead'");
    target.btnLead = finder.castView(finder.findRequiredView(source, R.id.btn_lead, "field 'btnLead'"), R.id.btn_lead, "field 'btnLead'");
    target.ltBg = finder.castView(finder.findRequiredView(source, R.id.lt_bg, "field 'ltBg'"), R.id.lt_bg, "field 'ltBg'");
  }

  /**
   * Nulls the three fields; LeadFragment binds again on its next onCreateView.
   */
  @Override public void unbind(T target) {
    target.imgLead = null;
    target.btnLead = null;
    target.ltBg = null;
  }
}
