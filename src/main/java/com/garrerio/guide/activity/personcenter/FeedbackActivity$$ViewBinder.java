package com.garrerio.guide.activity.personcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.widget.TitleView;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
    target.titleView = ((TitleView)finder.castView(view, R.id.title_view, "field 'titleView'"));
    view = (View)finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = ((EditText)finder.castView(view, R.id.edit_content, "field 'editContent'"));
    view = (View)finder.findRequiredView(source, R.id.edit_contact_way, "field 'editContactWay'");
    target.editContactWay = ((EditText)finder.castView(view, R.id.edit_contact_way, "field 'editContactWay'"));
    view = (View)finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = ((TextView)finder.castView(view, R.id.btn_send, "field 'btnSend'"));
  }
  
  @Override
  public void unbind(T target)
  {
    // Drops all four view references after unbinding.
    target.titleView = null;
    target.editContent = null;
    target.editContactWay = null;
    target.btnSend = null;
  }
}
