/*
 * Lets the user send feedback text together with a contact string. The send button checks that
 * both fields are non-blank after trimming. postAdvice then Base64-encodes them and posts them to
 * the advice endpoint tagged "FeedbackActivity", the tag cancelVolley cancels. A non-empty success
 * field shows its text and closes the screen. Errors go to RequestClient.showError, and the form
 * keeps its contents.
 */
package com.garrerio.guide.activity.personcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.garrerio.guide.R;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.helper.ToastUtil;
import android.util.Base64;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.widget.LoadingDialog;
import com.garrerio.guide.widget.TitleView;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity
  extends BaseActivity
{
  private static final String CANCEL_TAG = "FeedbackActivity";
  @Bind({R.id.title_view})
  TitleView titleView;
  @Bind({R.id.edit_content})
  EditText editContent;
  @Bind({R.id.edit_contact_way})
  EditText editContactWay;
  @Bind({R.id.btn_send})
  TextView btnSend;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }
  
  @Override
  protected int setLayoutResId()
  {
    return R.layout.activity_feedback;
  }
  
  @Override
  public void cancelVolley()
  {
    RequestClient.getInstance().cancelRequest("FeedbackActivity");
  }
  
  @Override
  public void OnKeyEnter(TextView editText, int type, KeyEvent event) {}
  
  private void titleClicked()
  {
    finshActivity();
  }
  
  @Override
  protected void initView()
  {
    this.titleView.setTitle(getResources().getString(R.string.str_btn_feedback));
    this.titleView.setLeftBtn(new ViewClickListener()
    {
      @Override
      public void onViewClick(View v)
      {
        FeedbackActivity.this.titleClicked();
      }
    });
    this.btnSend.setOnClickListener(new DebouncedClickListener()
    {
      @Override
      public void onDebouncedClick(View v)
      {
        // Input is trimmed, so a field holding only spaces counts as empty.
        String content = FeedbackActivity.this.editContent.getText().toString().trim();
        String contactWay = FeedbackActivity.this.editContactWay.getText().toString().trim();
        // Checks stop at the first missing field, content before contact, so only one toast is
        // shown per tap.
        if (content.length() == 0)
        {
          ToastUtil.showToast("请填写您的反馈");
          return;
        }
        if (contactWay.length() == 0)
        {
          ToastUtil.showToast("请填写您的联系方式");
          return;
        }
        FeedbackActivity.this.postAdvice(content, contactWay, FeedbackActivity.this.getLoadingDialog());
      }
    });
  }
  
  private void postAdvice(String message, String contactWay, final LoadingDialog dialog)
  {
    String url = ApiUrls.adviceUrl();
    if (dialog != null) {
      dialog.show();
    }
    
    Map<String, String> params = new HashMap();
    // getBytes uses the platform default charset, which is UTF-8 on Android. NO_WRAP gives one
    // line without newlines, so "hi" is sent as "aGk=".
    params.put("message", Base64.encodeToString(message.getBytes(), Base64.NO_WRAP));
    params.put("contact", Base64.encodeToString(contactWay.getBytes(), Base64.NO_WRAP));
    RequestClient.getInstance().post("FeedbackActivity", url, 0, params, null, new JsonItemListener()
    {
      @Override
      public void onItemView(int requestId, ViewGroup v, View convertView) {}
      
      @Override
      public void onJsonItem(int requestId, JSONObject jsonObject)
      {
        assert (dialog != null);
        dialog.hide();
        
        // Only a non-empty success string closes the screen. Otherwise the dialog closes and the
        // typed text stays for another try.
        String message = jsonObject.getString("success");
        if (!TextUtils.isEmpty(message))
        {
          ToastUtil.showToast(message);
          FeedbackActivity.this.finish();
        }
      }
      
      @Override
      public void onItemEvent(int requestId, int code, Object jsonObject)
      {
        // The error is reported through RequestClient before the dialog is hidden, and the
        // activity stays open with its input intact.
        RequestClient.getInstance().showError(code, jsonObject, false);
        assert (dialog != null);
        dialog.hide();
      }
    });
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
}
