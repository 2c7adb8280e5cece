/*
 * Settings screen that shows the cache size and lets the user clear the cache, check for an app
 * update, open the about page and log out. initView sets the title bar. When the session holds a
 * user with a token, it shows the logout row and fetches a list of config entries into ltMessage.
 * Every request goes through RequestClient tagged with CANCEL_TAG, so cancelVolley can drop any
 * pending one. The four buttons share one debounced listener that dispatches by view id to
 * confirmation dialogs or the update check. A confirmed update hands the download URL and file
 * name to DownLoadService.
 */
package com.garrerio.guide.activity.personcenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrerio.guide.R;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.base.BaseAlertDialog;
import com.garrerio.guide.database.HistoryDbManager;
import com.garrerio.guide.engine.DownLoadService;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.engine.CacheUtils;
import com.garrerio.guide.entity.ConfigEntity;
import com.garrerio.guide.entity.UpdateEntity;
import com.garrerio.guide.helper.GlobalSession;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.helper.ToastUtil;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.widget.ConfigView;
import com.garrerio.guide.widget.LoadingDialog;
import com.garrerio.guide.widget.TitleView;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity {

    /**
     * Tag passed with every request this screen sends; cancelVolley cancels by this tag, so a new
     * request must carry it to be cancelled with the rest.
     */
    private static final String CANCEL_TAG = "SettingActivity";
    /**
     * Filled by SettingActivity$$ViewBinder, which assigns these fields directly, so they must
     * stay non-private and keep these names and types.
     */
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.txt_cache_size)
    TextView txtCacheSize;
    @Bind(R.id.btn_clear_cache)
    LinearLayout btnClearCache;
    @Bind(R.id.btn_update)
    LinearLayout btnUpdate;
    @Bind(R.id.btn_about_us)
    LinearLayout btnAboutUs;
    @Bind(R.id.btn_logout)
    TextView btnLogout;
    @Bind(R.id.lt_message)
    LinearLayout ltMessage;
    @Bind(R.id.btn_logout_bg)
    LinearLayout btnLogoutBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int setLayoutResId() {
        // The binder requires all eight bound ids to be present in this layout.
        return R.layout.activity_setting;
    }

    @Override
    public void cancelVolley() {
        // Cancels the profile, update and advice requests together, since all of them are sent
        // under CANCEL_TAG.
        RequestClient.getInstance().cancelRequest(CANCEL_TAG);
    }

    @Override
    public void OnKeyEnter(TextView v, int keyCode, KeyEvent event) {

    }

    private void titleClicked() {
        finshActivity();
    }

    @Override
    protected void initView() {
        titleView.setTitle(getResources().getString(R.string.str_btn_setting));
        titleView.setLeftBtn(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                titleClicked();
            }
        });
        // A user without a token counts as logged out. In that case the logout row goes INVISIBLE,
        // which keeps its space in the layout, while the message list goes GONE and takes no
        // space.
        if (GlobalSession.getInstance().getUser() != null && GlobalSession.getInstance().getUser().getToken() != null){
            initData(GlobalSession.getInstance().getUser().getToken());
            btnLogoutBg.setVisibility(View.VISIBLE);
            ltMessage.setVisibility(View.VISIBLE);
        }else {
            btnLogoutBg.setVisibility(View.INVISIBLE);
            ltMessage.setVisibility(View.GONE);
        }

        btnLogout.setOnClickListener(listener);
        btnUpdate.setOnClickListener(listener);
        btnClearCache.setOnClickListener(listener);
        btnAboutUs.setOnClickListener(listener);

        // Reading the cache size may throw; the exception is caught so the screen still opens,
        // leaving the label with its layout text.
        try {
            txtCacheSize.setText(CacheUtils.getCacheSize(getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the current user's data with the token and rebuilds ltMessage from the "configs"
     * list inside "success". For n entries it adds one divider first and then a ConfigView plus a
     * divider per entry. For example, 3 entries give 7 children: line, view, line, view, line,
     * view, line. Every divider shares lineParams: full width and 1 pixel high.
     */
    private void initData(String token) {
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        RequestClient.getInstance().get(CANCEL_TAG, ApiUrls.meUrl(token), 0, null, null, new JsonItemListener() {
            @Override
            public void onJsonItem(int requestId, JSONObject data) {
                // The configs value is read as JSON text and then parsed as an array of
                // ConfigEntity.
                List<ConfigEntity> entities = JSON.parseArray(data.getJSONObject("success").getString("configs"), ConfigEntity.class);
                // An empty list leaves ltMessage exactly as it was, including any earlier
                // children.
                if (entities.size() > 0) {
                    // Clears earlier children so that a repeated response replaces the list
                    // instead of appending to it.
                    ltMessage.removeAllViews();
                    for (int i = 0; i < entities.size(); i++) {
                        // divider line above the first entry
                        if (i == 0) {
                            TextView line = new TextView(getContext());
                            line.setBackgroundColor(getResources().getColor(R.color.divider_color));
                            ltMessage.addView(line, lineParams);
                        }
                        ConfigView configView = new ConfigView(getContext());
                        ltMessage.addView(configView);
                        configView.initData(entities.get(i), CANCEL_TAG);
                        TextView line = new TextView(getContext());
                        line.setBackgroundColor(getResources().getColor(R.color.divider_color));
                        ltMessage.addView(line, lineParams);
                    }
                }
            }

            @Override
            public void onItemEvent(int requestId, int code, Object data) {

            }

            @Override
            public void onItemView(int requestId, ViewGroup parent, View convertView) {

            }
        });
    }


    /**
     * One listener serves all four buttons and picks the action by view id; a click on any other
     * id does nothing. The intent is only used for the about page, and it goes out with no extras.
     */
    DebouncedClickListener listener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()){
                case R.id.btn_update:
                    checkUpdate();
                    break;
                case R.id.btn_clear_cache:
                    showClearCache();
                    break;
                case R.id.btn_about_us:
                    // The about activity is named by its fully qualified class name as a string,
                    // so renaming that class is not caught at compile time.
                    GuideUtils.startActivityForResultByName(SettingActivity.this, "com.garrerio.guide.activity.others.AboutUsActivity", intent);
                    break;
                case R.id.btn_logout:
                    showExit();
                    break;
            }
        }
    };
    /**
     * The confirm label sits on the negative button and the cancel label on the positive one. Keep
     * each action paired with its label when editing.
     */
    private void showClearCache(){
        new BaseAlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.str_tip))
                .setMessage(getResources().getString(R.string.str_are_you_sure_clear_cache))
                .setNegativeButton(getResources().getString(R.string.btn_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cache is cleared first and the size read afterwards, so the label
                        // shows what remains. If the read fails, the old size stays on screen.
                        CacheUtils.clearCache(getContext());
                        try {
                            txtCacheSize.setText(CacheUtils.getCacheSize(getContext()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
    /**
     * Confirming logs the user out and closes the screen; cancelling only closes the dialog.
     */
    private void showExit(){
        new BaseAlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.str_tip))
                .setMessage(getResources().getString(R.string.str_are_you_sure_exit))
                .setNegativeButton(getResources().getString(R.string.btn_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getUser is dereferenced without a null check, so a user must still be in
                        // the session when the dialog is confirmed. Users whose regist_source is 3
                        // are also logged out of the Tencent SDK. This is read before clearUser,
                        // while the user is still present.
                        if (GlobalSession.getInstance().getUser().getRegist_source() == 3){
                            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
                            tencent.logout(getContext());
                        }
                        // Clears the session user, then the deleted-message records in the history
                        // database, before the activity finishes.
                        GlobalSession.getInstance().clearUser();
                        HistoryDbManager.getInstance().clearDeletedMessages();
                        dialog.dismiss();
                        SettingActivity.this.finish();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
    /**
     * Sends a GET to the version URL with an Info-AppId header. The "success" value of the reply
     * is parsed into an UpdateEntity and shown by showUpdate. Errors are passed to
     * RequestClient.showError.
     */
    private void checkUpdate(){
        Map<String, String> header = new HashMap<>();
        header.put("Info-AppId", "1");
        RequestClient.getInstance().get(CANCEL_TAG, ApiUrls.versionUrl(), 0, null, header, new JsonItemListener() {
            @Override
            public void onJsonItem(int requestId, JSONObject data) {
                UpdateEntity entity = JSON.parseObject(data.getString("success"), UpdateEntity.class);
                showUpdate(entity);
            }

            @Override
            public void onItemEvent(int requestId, int code, Object data) {
                RequestClient.getInstance().showError(code, data, false);
            }

            @Override
            public void onItemView(int requestId, ViewGroup parent, View convertView) {

            }
        });
    }

    /**
     * Shows the update dialog built on an inflated custom view. The version fields are filled
     * after show(); this still displays them because they are the same view objects the dialog is
     * already showing.
     */
    private void showUpdate(final UpdateEntity entity){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_update_dialog, null, false);
        new BaseAlertDialog.Builder(getContext())
                .setTitle(getResources().getString(R.string.str_new_version_update))
                .setContentView(view)
                .setNegativeButton(getResources().getString(R.string.btn_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The extra keys "updata_url" and "updata_apk_name" must match what
                        // DownLoadService reads. The file name joins the app name and the upgrade
                        // version code, e.g. "Guide" and 12 give "Guide12.apk".
                        Intent intent = new Intent(getContext(), DownLoadService.class);
                        intent.putExtra("updata_url", entity.getUrl());
                        intent.putExtra("updata_apk_name", entity.getApp_name() + entity.getUpgrade_version_code() + ".apk");
                        startService(intent);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
        TextView version_name = (TextView) view.findViewById(R.id.version_name);
        TextView version_size = (TextView) view.findViewById(R.id.version_size);
        TextView version_content = (TextView) view.findViewById(R.id.version_content);

        version_name.setText(entity.getUpgrade_version_name());
        version_size.setText(entity.getApp_size());
        version_content.setText(entity.getApp_upgrade_content());
    }

    /**
     * POSTs user feedback to the advice URL with the message and contact Base64-encoded on a
     * single line (NO_WRAP). Both strings must be non-null, since getBytes is called on them;
     * getBytes uses the platform default charset. The loading dialog is shown only if one is
     * given.
     */
    private void postAdvice(final String message, String contact, final LoadingDialog loadingDialog){
        String url = ApiUrls.adviceUrl();
        if (loadingDialog != null)
            loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("message", Base64.encodeToString(message.getBytes(), Base64.NO_WRAP));
        params.put("contact", Base64.encodeToString(contact.getBytes(), Base64.NO_WRAP));
        RequestClient.getInstance().post(CANCEL_TAG, url, 0, params, null, new JsonItemListener() {
            @Override
            public void onJsonItem(int requestId, JSONObject data) {
                assert loadingDialog != null;
                loadingDialog.hide();
                // Only a non-empty success message leads to a toast and closes the screen; an
                // empty or missing one just hides the dialog.
                String successMsg = data.getString("success");
                if (!TextUtils.isEmpty(successMsg)){
                    ToastUtil.showToast(successMsg);
                    finish();
                }
            }

            @Override
            public void onItemEvent(int requestId, int code, Object data) {
                assert loadingDialog != null;
                loadingDialog.hide();
            }

            @Override
            public void onItemView(int requestId, ViewGroup parent, View convertView) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
