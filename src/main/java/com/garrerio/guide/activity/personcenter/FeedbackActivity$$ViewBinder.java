/*
 * Connects FeedbackActivity's title bar, its two text inputs and its send button to layout views
 * by id, casting each to its field type and naming the field in any failure message. unbind resets
 * all four fields to null.
 */
package com.garrerio.guide.activity.personcenter;

import android.view.View;

import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.edit_contact_way, "field 'editContactWay'");
    target.editContactWay = finder.castView(view, R.id.edit_contact_way, "field 'editContactWay'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
  }
  
  @Override
  public void unbind(T target)
  {
    target.titleView = null;
    target.editContent = null;
    target.editContactWay = null;
    target.btnSend = null;
  }
}
