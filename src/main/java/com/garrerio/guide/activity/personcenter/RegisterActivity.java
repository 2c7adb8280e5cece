/*
 * Serves both registration and password reset, chosen by the "intent_action" extra, where 201
 * means reset and any other value means register. The user asks for an SMS code; when the request
 * succeeds a 60-second countdown runs on the button. While the activity lives, SmsReceiver reads
 * incoming messages and fills any six-digit code into the code field, stopping the countdown.
 * Finish validates phone, code and password in buildParams, posts them to the register or reset
 * url, and stores the returned user in GlobalSession.
 */
package com.garrerio.guide.activity.personcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garrerio.guide.R;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.engine.CountdownButton;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.helper.DeviceUtils;
import com.garrerio.guide.helper.GlobalSession;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.helper.ToastUtil;
import com.garrerio.guide.entity.User;
import com.garrerio.guide.widget.TitleView;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity {

    private static final String CANCEL_TAG = "RegisterActivity";
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.edit_phone)
    EditText editPhone;
    @Bind(R.id.edit_code)
    EditText editCode;
    @Bind(R.id.btn_get_msg)
    TextView btnGetMsg;
    @Bind(R.id.edit_password)
    EditText editPassword;
    @Bind(R.id.btn_finish)
    TextView btnFinish;
    @Bind(R.id.lt_bg_btn_get_msg)
    LinearLayout ltBgBtnGetMsg;
    @Bind(R.id.txt_password)
    TextView txtPassword;

    private CountdownButton timeCount;
    private final String TYPE_REGISTER = "register";
    /**
     * Holds "register" or "reset"; it is sent with the code request and picks the url and extra
     * fields in onFinishClick.
     */
    private String type;
    /**
     * The same receiver instance is registered in initView and unregistered in onDestroy, so it
     * must not be replaced in between.
     */
    private SmsReceiver smsReciver = new SmsReceiver();
    String ACTION_SMS_RECIVER = "android.provider.Telephony.SMS_RECEIVED";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    public void cancelVolley() {
        RequestClient.getInstance().cancelRequest(CANCEL_TAG);
    }

    @Override
    public void OnKeyEnter(TextView v, int actionId, KeyEvent event) {

    }

    private void titleClicked() {
        finshActivity();
    }

    @Override
    protected void initView() {
        // The extra defaults to 200 when absent, which falls through to register.
        int intent_action = getIntent().getIntExtra("intent_action", 200);
        String title = getResources().getString(R.string.str_register);
        type = TYPE_REGISTER;
        if (intent_action == 201) {
            title = getResources().getString(R.string.str_reset_password);
            type = "reset";
            txtPassword.setText(getResources().getString(R.string.str_set_new_password));
        }
        titleView.setTitle(title);
        titleView.setLeftBtn(new ViewClickListener() {

            @Override
            public void onViewClick(View v) {
                titleClicked();
            }
        });
        btnGetMsg.setOnClickListener(listener);
        btnFinish.setOnClickListener(listener);
        // Total of 60000 ms ticking every 1000 ms, driving both the button text and its background
        // layout.
        timeCount = new CountdownButton(getContext(), btnGetMsg, ltBgBtnGetMsg, 60000, 1000);

        // Password input goes through the space filter below.
        editPassword.setFilters(new InputFilter[]{filter});
        registSmsReciver();
    }

    private void registSmsReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SMS_RECIVER);
        // Integer.MAX_VALUE asks for the highest delivery priority among receivers of this
        // broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReciver, filter);
    }

    private class SmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // The "pdus" extra holds the raw message parts; when missing, an empty array makes the
            // loop do nothing.
            Object[] pdus = (Object[]) bundle.get("pdus");
            if (pdus == null) {
                pdus = new Object[0];
            }
            for (Object pdu : pdus) {
                byte[] buf = (byte[]) pdu;
                SmsMessage message = SmsMessage.createFromPdu(buf);
                String msg = message.getMessageBody();
                message.getOriginatingAddress();
                // Each part's body is checked on its own, so a code split across two parts would
                // not be found.
                analysisVerify(msg);
            }

        }

    }

    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Drops an inserted chunk equal to exactly one space; null keeps the input. Example:
            // typing "a b" key by key loses the space, but pasting "a b" as one chunk does not
            // equal " " and passes unchanged.
            if (source.equals(" ")) {
                return "";
            }
            return null;
        }
    };

    /**
     * One debounced listener serves both buttons and dispatches on the view id.
     */
    DebouncedClickListener listener = new DebouncedClickListener() {

        @Override
        public void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.btn_get_msg:
                    getMSG();
                    break;
                case R.id.btn_finish:
                    onFinishClick();
                    break;

                default:
                    break;
            }
        }
    };

    private void getMSG() {
        String mobile_num = editPhone.getText().toString().trim();
        if (mobile_num.length() == 0) {
            ToastUtil.showToast(getResources().getString(R.string.str_phone_null));
            return;
        }
        if (!GuideUtils.isValidPhone(mobile_num)) {
            ToastUtil.showToast(getResources().getString(R.string.str_phone_error));
            return;
        }
        // Focus moves to the code field before the request is sent, whatever the outcome.
        editCode.setFocusable(true);
        editCode.setFocusableInTouchMode(true);
        editCode.requestFocus();

        String url = ApiUrls.authKeyUrl(mobile_num, type);
        RequestClient.getInstance().get(CANCEL_TAG, url, 0, null, null, new JsonItemListener() {

            @Override
            public void onJsonItem(int requestId, JSONObject json) {
                try {
                    String success = json.getString("success");
                    // Only a non-empty "success" disables the button and starts the countdown; an
                    // error leaves it clickable.
                    if (!TextUtils.isEmpty(success)) {
                        ToastUtil.showToast(success);
                        btnGetMsg.setClickable(false);
                        timeCount.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemEvent(int requestId, int code, Object msg) {
                RequestClient.getInstance().showError(code, msg, false);
            }

            @Override
            public void onItemView(int requestId, ViewGroup vg, View contentView) {

            }
        });

    }

    /**
     * Toasts the first failed check and returns null, in this order: phone empty, phone invalid,
     * code empty, code not six characters, password empty, password length outside 6 to 16.
     * Example: password "abcde" is five characters after trimming, so the length toast shows and
     * nothing is sent.
     */
    private Map<String, String> buildParams() {
        String mobile_num = editPhone.getText().toString().trim();
        String auth_key = editCode.getText().toString().trim();
        String password = editPassword.getText().toString().trim();
        if (mobile_num.length() == 0) {
            ToastUtil.showToast(getResources().getString(R.string.str_phone_null));
            return null;
        }
        if (!GuideUtils.isValidPhone(mobile_num)) {
            ToastUtil.showToast(getResources().getString(R.string.str_phone_error));
            return null;
        }
        if (auth_key.length() == 0) {
            ToastUtil.showToast(getResources().getString(R.string.str_code_null));
            return null;
        }
        if (auth_key.length() != 6) {
            ToastUtil.showToast(getResources().getString(R.string.str_code_error));
            return null;
        }
        if (password.length() == 0) {
            ToastUtil.showToast(getResources().getString(R.string.str_password_null));
            return null;
        }
        if (password.length() > 16 || password.length() < 6) {
            ToastUtil.showToast(getResources().getString(R.string.str_password_len_error));
            return null;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile_num", mobile_num);
        map.put("password", password);
        map.put("key", auth_key);
        return map;
    }

    private void onFinishClick() {
        Map<String, String> map = buildParams();
        if (map != null) {
            String url;
            // Registration adds channel "5", "promot" from the INFO_CHANNEL meta-data and the
            // device token; reset sends only phone, password and key.
            if (type.equals(TYPE_REGISTER)) {
                url = ApiUrls.registerUrl();
                map.put("channel", "5");
                map.put("promot", DeviceUtils.getMetaData(getContext(), "INFO_CHANNEL"));
                map.put("device_identifier", DeviceUtils.getDeviceToken(getContext()));
            } else {
                url = ApiUrls.resetPasswordUrl();
            }
            RequestClient.getInstance().post(CANCEL_TAG, url, 0, map, null, new JsonItemListener() {

                @Override
                public void onJsonItem(int requestId, JSONObject json) {
                    // Both modes expect "token" and "userInfo"; the user is stored with that token
                    // and regist_source 5 before finshForTopic.
                    String token = json.getString("token");
                    User user = JSON.parseObject(json.getString("userInfo"), User.class);
                    user.setToken(token);
                    user.setRegist_source(5);
                    GlobalSession.getInstance().setUser(user);
                    finshForTopic();
                }

                @Override
                public void onItemEvent(int requestId, int code, Object msg) {
                    RequestClient.getInstance().showError(code, msg, false);
                }

                @Override
                public void onItemView(int requestId, ViewGroup vg, View contentView) {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(smsReciver);
    }

    private void analysisVerify(String msg) {
        // An SMS without a six-digit code is someone else's and changes nothing. Otherwise the
        // field is cleared, then filled with the code.
        String code = getDynamicPassword(msg);
        if (TextUtils.isEmpty(code)) return;
        editCode.setText("");
        editCode.setText(code);
        // Stops the countdown and re-enables the button so a new code can be requested at once.
        timeCount.cancel();
        btnGetMsg.setText(getResources().getString(R.string.str_btn_get_msg));
        CountdownButton.setButtonState(btnGetMsg, ltBgBtnGetMsg, true);
        editPassword.requestFocus();
    }

    /**
     * 获取动态密码
     */
    public String getDynamicPassword(String str) {
        // Matches six digits with no digit on either side, and the loop keeps the last match.
        // Example: "code 123456 ref 9876543" gives "123456", since the seven-digit run has no
        // six-digit span standing alone; with no match the result is "".
        Pattern continuousNumberPattern = Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
        Matcher m = continuousNumberPattern.matcher(str);
        String dynamicPassword = "";
        while (m.find()) {
            dynamicPassword = m.group();
        }
        return dynamicPassword;
    }
}
