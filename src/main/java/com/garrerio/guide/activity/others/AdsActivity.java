/*
 * Full-screen splash ad shown before the main screen. It reads an ad entity from the launching
 * intent, loads the ad image from a local file path, and runs a countdown that ticks once per
 * second. The countdown's finish opens the main screen with the shared intent. If the entity or
 * the image is missing, or the countdown is 0, it goes straight to the main screen. Tapping the
 * image copies the ad's target details into the shared intent before forcing finish. The skip
 * button forces finish without adding them.
 */
package com.garrerio.guide.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import android.os.CountDownTimer;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.entity.AdsEntity;
import com.garrerio.guide.helper.GuideUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.FileInputStream;
import java.io.IOException;

public class AdsActivity extends Activity {


    @Bind(R.id.img_ads)
    ImageView imgAds;//广告图片
    @Bind(R.id.txt_skip)
    TextView txtSkip;
    @Bind(R.id.txt_sec)
    TextView txtSec;
    @Bind(R.id.btn_skip)
    LinearLayout btnSkip;

    private AdsEntity adsEntity;
    private CountDown timeCount;
    /**
     * Carries extras to the main screen. It stays empty unless the ad image is tapped, because
     * only onAdsClicked fills it.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ads);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        ButterKnife.bind(this);
        intent = new Intent();
        initView();
    }

    @Override
    protected void onDestroy() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        adsEntity = null;
        // Drops the decoded bitmap from the view before the views are unbound.
        imgAds.setImageBitmap(null);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onStop() {
        // Cancelling while the screen is hidden keeps onFinish from opening the main screen in the
        // background.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // start on a CountDownTimer begins again from the full duration, so returning to this
        // screen restarts the whole countdown rather than resuming it.
        if (timeCount != null) {
            timeCount.start();
        }
        super.onRestart();
    }



    /**
     * Set by either tap just before onFinish is forced, so onFinish leaves the seconds label as it
     * is instead of writing 0.
     */
    private boolean clicked = false;

    private void initView() {
        adsEntity = getIntent().getParcelableExtra("intent_info");
        if (adsEntity == null) {
            //没有启动页广告信息
            GuideUtils.startActivityByName(this, "com.garrerio.guide.activity.main.MainActivity", new Intent(), true);
            return;
        }
        // The image url is read as a local file path. A missing or undecodable file yields null,
        // and the ad is skipped.
        Bitmap bm = getLoacalBitmap(adsEntity.getImage_url());
        if (bm != null) {
            imgAds.setImageBitmap(bm);
        } else {
            GuideUtils.startActivityByName(this, "com.garrerio.guide.activity.main.MainActivity", new Intent(), true);
            return;
        }
        // A skip flag of 0 hides the skip text and leaves the button unclickable, so the ad ends
        // only by countdown or image tap. Any other value enables skipping.
        if (adsEntity.getSkip_flag() == 0) {//不可跳过
            txtSkip.setVisibility(View.GONE);
            btnSkip.setBackgroundResource(R.drawable.bg_go_top);
            btnSkip.setClickable(false);
        } else {
            txtSkip.setVisibility(View.VISIBLE);
            btnSkip.setBackgroundResource(R.drawable.bg_skip);
            btnSkip.setClickable(true);
            btnSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clicked = true;
                    // Calling onFinish directly opens the main screen at once, ahead of the timer.
                    timeCount.onFinish();
                }
            });
        }
        // A countdown of 0 goes straight to the main screen, and timeCount stays null.
        if (adsEntity.getCountdown() == 0) {
            GuideUtils.startActivityByName(this, "com.garrerio.guide.activity.main.MainActivity", new Intent(), true);
        } else {
            //倒计时器
            timeCount = new CountDown(adsEntity.getCountdown() * 1000);
            timeCount.start();
        }
        imgAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdsClicked();
                clicked = true;
                timeCount.onFinish();
            }
        });
    }

    private class CountDown extends CountDownTimer {
        public CountDown(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onFinish() {
            if (!clicked) {
                txtSec.setText("0");
            }
            GuideUtils.startActivityByName(AdsActivity.this, "com.garrerio.guide.activity.main.MainActivity", intent, true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds up so the label never shows 0 while time remains. For example, 2400 ms left
            // gives 2.4, which is shown as 3.
            int sec = (int) Math.ceil((float) millisUntilFinished / 1000);
            txtSec.setText(sec + "");
        }
    }


    public Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        try {
            // An IOException, including a missing file, is printed and null is returned, which
            // initView treats as having no ad to show.
            FileInputStream fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    public void onAdsClicked() {
        Logger.log("package:" + adsEntity.getPackageName());
        // Fills the shared intent that onFinish passes on, so the ad's target details reach the
        // main screen only after an image tap. The action code is sent as is.
        intent.putExtra("intent_action", 104);
        intent.putExtra("intent_content_id", adsEntity.getContent_id());
        intent.putExtra("intent_url", adsEntity.getRedirect_url());
        intent.putExtra("intent_info", adsEntity.getName());
        intent.putExtra("intent_type", adsEntity.getType());
        intent.putExtra("intent_package_name", adsEntity.getPackageName());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page and session timing for analytics, paired with the matching calls in onPause.
        MobclickAgent.onPageStart(getClass().getCanonicalName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getCanonicalName());
        MobclickAgent.onPause(this); //统计时长
    }

    /**
     * The empty body swallows back presses, so the user cannot back out of the ad while it shows.
     */
    @Override
    public void onBackPressed() {
    }

}
