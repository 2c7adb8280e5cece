/*
 * Handles phone and password login. The three buttons share one debounced listener, which either
 * validates the two fields and posts them or opens RegisterActivity with an action code. The
 * layout comes from setLayoutResId, and initView wires the title's back button and the three
 * buttons. Requests are tagged with CANCEL_TAG so that cancelVolley can drop a pending login.
 */
package com.garrerio.guide.activity.personcenter;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrerio.guide.R;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.entity.User;
import com.garrerio.guide.helper.GlobalSession;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.helper.ToastUtil;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.widget.TitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * Phone and password login. On success the reply's user and token become the session user and
 * the screen closes; register and forgot-password open RegisterActivity (actions 200 and 201).
 */
public class LoginActivity extends BaseActivity {

    /**
     * Every request this screen posts uses this tag, and cancelVolley cancels by the same tag.
     */
    private static final String CANCEL_TAG = "LoginActivity";
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.edit_password)
    EditText editPassword;
    @Bind(R.id.btn_login)
    TextView btnLogin;
    @Bind(R.id.btn_register)
    TextView btnRegister;
    @Bind(R.id.btn_forget_password)
    TextView btnForgetPassword;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void cancelVolley() {
        RequestClient.getInstance().cancelRequest(CANCEL_TAG);
    }

    /**
     * Pressing Enter on the keyboard does nothing here; login starts only from the button.
     */
    @Override
    public void OnKeyEnter(TextView v, int actionId, KeyEvent event) {

    }

    @Override
    protected void initView() {
        titleView.setTitle(getResources().getString(R.string.str_login));
        titleView.setLeftBtn(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                finshActivity();
            }
        });
        // One listener serves all three buttons and tells them apart by view id.
        btnLogin.setOnClickListener(listener);
        btnRegister.setOnClickListener(listener);
        btnForgetPassword.setOnClickListener(listener);
    }

    DebouncedClickListener listener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.btn_login:
                    login();
                    break;
                case R.id.btn_register:
                    openRegister(200);
                    break;
                case R.id.btn_forget_password:
                    openRegister(201);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A successful register returns result 101, which BaseActivity passes on, closing this screen
     * too.
     */
    private void openRegister(int action) {
        // The extras travel in a fresh Intent. The target class is named by string and started for
        // a result, which is how the register result comes back here.
        Intent intent = new Intent();
        intent.putExtra("intent_action", action);
        GuideUtils.startActivityForResultByName(this, "com.garrerio.guide.activity.personcenter.RegisterActivity", intent);
    }

    private void login() {
        String mobile_num = editPhone.getText().toString().trim();
        String password = editPassword.getText().toString().trim();
        // Both fields are trimmed first, so input of only spaces counts as empty. For example, "
        // " gives length 0 and shows the empty-phone toast without sending any request.
        if (mobile_num.length() == 0) {
            ToastUtil.showToast(getResources().getString(R.string.str_phone_null));
            return;
        }
        if (password.length() == 0) {
            ToastUtil.showToast(getResources().getString(R.string.str_password_null));
            return;
        }
        // The keys mobile_num and password are the form fields that the login request posts.
        Map<String, String> map = new HashMap<>();
        map.put("mobile_num", mobile_num);
        map.put("password", password);
        // The listener's three callbacks handle the reply, and only onJsonItem changes any state.
        RequestClient.getInstance().post(CANCEL_TAG, ApiUrls.customLoginUrl(), 0, map, null, new JsonItemListener() {

            @Override
            public void onJsonItem(int requestId, JSONObject json) {
                // As in registration, the token arrives beside userInfo, not inside it.
                String token = json.getString("token");
                // userInfo holds the user fields as nested JSON, which is read out as text and
                // parsed into User.
                User user = JSON.parseObject(json.getString("userInfo"), User.class);
                user.setToken(token);
                // The token is set before the user goes into the session, so anything reading the
                // session always sees it.
                GlobalSession.getInstance().setUser(user);
                // The person tab re-reads the session in onResume.
                finshActivity();
            }

            @Override
            public void onItemEvent(int requestId, int code, Object msg) {
                // A failure only shows an error, and the screen stays open so the user can try
                // again.
                RequestClient.getInstance().showError(code, msg, false);
            }

            @Override
            public void onItemView(int requestId, ViewGroup vg, View contentView) {

            }
        });
    }
}
