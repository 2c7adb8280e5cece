/*
 * Shows one web page in a CustomWebView, choosing the URL and title from the launch Intent's
 * intent_action extra. initView starts from a default address, overrides it for some actions, sets
 * the back button and loads the page with caching off. For action 206 the load also carries
 * RequestClient's common headers. onDestroy detaches the web view from its layout before clearing
 * it.
 */
package com.garrerio.guide.activity.others;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.garrerio.guide.R;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.widget.CustomWebView;
import com.garrerio.guide.widget.TitleView;

import java.util.HashMap;

/**
 * h5页
 */
public class WebActivity extends BaseActivity {

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.webView)
    CustomWebView webView;
    @Bind(R.id.lt_web_content)
    RelativeLayout ltWebContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void cancelVolley() {
    }

    @Override
    public void OnKeyEnter(TextView v, int actionId, KeyEvent event) {
    }

    private void titleClicked() {
        finshActivity();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String url = "http://www.shopguide.example/";
        // A missing or unlisted action (0 by default) keeps the default URL and sets no title.
        // Action 203 also keeps the default URL but sets the official-website title.
        int action = intent.getIntExtra("intent_action", 0);
        switch (action) {
            case 202:
                url = ApiUrls.compactIframeUrl();
                titleView.setTitle(getResources().getString(R.string.str_btn_agreement));
                break;
            case 203:
                titleView.setTitle(getResources().getString(R.string.str_official_website));
                break;
            case 205:
                // Actions 205 and 206 load intent_url and set no title. If that extra is missing,
                // the URL is null and the load below is skipped.
                url = intent.getStringExtra("intent_url");
                break;
            case 206:
                url = intent.getStringExtra("intent_url");
                break;
        }
        Logger.log( "url:" + url);
        titleView.setLeftBtn(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                titleClicked();
            }
        });
        if(!TextUtils.isEmpty(url)) {
            // Only action 206 attaches the common request headers to the first load; otherwise
            // both branches set up the web view the same way.
            if (action == 206){
                webView.needCache(false);
                webView.initBrowserClient(this, 0, 0);
                webView.loadUrl(url, RequestClient.getInstance().addCommonHeaders(new HashMap<String, String>()));
            }else {
                webView.needCache(false);
                webView.initBrowserClient(this, 0, 0);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is removed from its parent before clearWebView runs, and the base class is
        // destroyed last.
        ltWebContent.removeView(webView);
        webView.clearWebView();
        super.onDestroy();
    }
}
