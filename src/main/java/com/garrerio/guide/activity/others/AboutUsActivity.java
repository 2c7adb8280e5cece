/*
 * About screen that shows the app version and two entries, each opening the same web screen with a
 * different action code. The layout id comes from setLayoutResId. initView fills the views and
 * wires them, so it relies on the bound fields already being set. The title's left button closes
 * the screen. One shared listener serves both entries and picks the action code from the clicked
 * view's id.
 */
package com.garrerio.guide.activity.others;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.garrerio.guide.R;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.helper.DeviceUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.widget.TitleView;

public class AboutUsActivity extends BaseActivity {


    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.txt_app_version)
    TextView txtAppVersion;

    @Bind(R.id.btn_agreement)
    TextView btnAgreement;
    @Bind(R.id.btn_official_web)
    LinearLayout btnOfficialWeb;

    @Bind(R.id.txt_tip)
    TextView txtTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected int setLayoutResId() {

        return R.layout.activity_about_us;
    }


    @Override
    public void cancelVolley() {

    }


    @Override
    public void OnKeyEnter(TextView v, int enterKey, KeyEvent event) {

    }


    /**
     * Closes this screen through the base class's finshActivity helper.
     */
    private void titleClicked() {
        finshActivity();
    }


    @Override
    protected void initView() {
        titleView.setTitle(getResources().getString(R.string.str_about_us));
        titleView.setLeftBtn(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                titleClicked();
            }
        });
        // The version label is the localized prefix string joined directly to the package's
        // version name, with no separator added here.
        txtAppVersion.setText(getResources().getString(R.string.str_version) + DeviceUtils.getVersionName(AboutUsActivity.this));


        btnAgreement.setOnClickListener(listener);
        btnOfficialWeb.setOnClickListener(listener);
    }

    /**
     * This is a field initializer, so it runs during construction and is never null when initView
     * attaches it. One instance serves both entries, so the id switch decides what is sent.
     */
    DebouncedClickListener listener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            Intent intent = new Intent();
            // Both cases start the same screen by class name for a result and differ only in the
            // intent_action extra. Ids other than these two do nothing.
            switch (v.getId()) {
                case R.id.btn_agreement://用户使用协议
                    intent.putExtra("intent_action", 202);
                    GuideUtils.startActivityForResultByName(AboutUsActivity.this, "com.garrerio.guide.activity.others.WebActivity", intent);
                    break;
                case R.id.btn_official_web://官方网站
                    intent.putExtra("intent_action", 203);
                    GuideUtils.startActivityForResultByName(AboutUsActivity.this, "com.garrerio.guide.activity.others.WebActivity", intent);
                    break;

            }
        }


    };


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
