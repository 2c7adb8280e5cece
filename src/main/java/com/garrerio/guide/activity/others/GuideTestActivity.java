/*
 * Displays one guide entry, picked by the content id in the launching intent, using its own
 * layout. initView sends the request. onJsonItem parses the "success" string into a GuideEntity,
 * initHeader fills the name, description, icon and collect button and stores web_url, and
 * initScroll loads that URL into the web view after layout, offset by the header height.
 * onScrollChanged, when it is called, shifts the header by the scroll distance and toggles a
 * go-top button. Failures hide the share button and, except for code -1, show the empty view.
 */
package com.garrerio.guide.activity.others;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrerio.guide.R;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.entity.GuideEntity;
import com.garrerio.guide.listener.BitmapCallback;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.widget.CollectView;
import com.garrerio.guide.widget.CustomWebView;
import com.garrerio.guide.widget.EmptyView;
import com.garrerio.guide.widget.NoScrollView;
import com.garrerio.guide.widget.ShareDialog;
import com.garrerio.guide.widget.TitleView;
import com.garrerio.guide.widget.observablescrollview.ScrollState;
import com.garrerio.guide.widget.observablescrollview.ScrollViewCallbacks;
import com.garrerio.guide.widget.observablescrollview.ScrollViewHelper;

public class GuideTestActivity extends BaseActivity implements ScrollViewCallbacks{

    /**
     * Tags every request and bitmap load made here, including the collect button's, so
     * cancelVolley can cancel them in one call.
     */
    private static final String CANCEL_TAG = "GuideActivity";

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.webView)
    CustomWebView webView;
    @Bind(R.id.lt_content)
    FrameLayout ltContent;
    @Bind(R.id.btn_go_top)
    ImageView btnGotop;
    @Bind(R.id.btn_coll)
    CollectView btnColl;
    @Bind(R.id.lt_empty)
    EmptyView ltEmpty;

    @Bind(R.id.img_icon)
    ImageView imgIcon;
    @Bind(R.id.img_bg)
    ImageView imgBg;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_desc)
    TextView txtDesc;
    @Bind(R.id.lt_web_header)
    NoScrollView ltWebHeader;

    /**
     * Read from the intent in initView and reused by the retry in onItemView.
     */
    private String contentId;
    private ShareDialog dialog;
    /**
     * Stays null until initHeader runs on a successful response.
     */
    private String web_url;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_guide_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("GuideTestActivity onCreate");
    }

    @Override
    public void cancelVolley() {
        RequestClient.getInstance().cancelRequest(CANCEL_TAG);
    }

    @Override
    public void OnKeyEnter(TextView v, int actionId, KeyEvent event) {

    }

    private void titleClicked(){
        finshActivity();
    }

    @Override
    protected void initView() {
        // Built before any data arrives so onShare and onDestroy both have it.
        dialog = new ShareDialog(this);

        titleView.setTitle(getResources().getString(R.string.str_guide_detail));
        titleView.setLeftBtn(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                titleClicked();
            }
        });

        // Both buttons start hidden: collect until initHeader has an entity, and go-top until the
        // scroll position passes the header.
        btnColl.setVisibility(View.GONE);
        contentId = getIntent().getStringExtra("intent_content_id");
        btnGotop.setVisibility(View.GONE);
        btnGotop.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
            }
        });
        // A missing extra and an empty one are treated alike: the empty view appears and nothing
        // is requested.
        if(TextUtils.isEmpty(contentId)){
            showEmptyView(ltEmpty, R.string.str_guide_null, R.mipmap.pic_nothing);
        }
        else {
            getData(ApiUrls.guideIntroduceUrl(contentId), 0, true);
        }
    }

    private void initShare(final GuideEntity entity){
        // The share button is only added once the image bitmap has loaded, and it shares that same
        // bitmap.
        RequestClient.getInstance().loadBitmap(CANCEL_TAG, entity.getImage_url(), new BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                titleView.setRightBtn(R.mipmap.icon_share, new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        onShare(entity, bitmap);
                    }
                });
            }
        });
    }

    private void onShare(GuideEntity entity, Bitmap bitmap){
        String title = entity.getName();
        String desc = entity.getBrief();
        String link = entity.getShare_url();
        String image = entity.getImage_url();
        // The dialog takes link, title, description, bitmap and image URL, in that order.
        dialog.show(link, title, desc, bitmap, image);
    }

    private void getData(String url, int requestId, boolean showLoading){
        RequestClient.getInstance().getWithLoading(CANCEL_TAG, ltContent, showLoading, url, requestId, null, null, new JsonItemListener() {

            @Override
            public void onJsonItem(int requestId, JSONObject json) {
                // The entry is a JSON string under "success"; when it is absent or empty, only the
                // empty view is shown.
                String result = json.getString("success");
                if(TextUtils.isEmpty(result)){
                    showEmptyView(ltEmpty, R.string.str_guide_null, R.mipmap.pic_nothing);
                }
                else{
                    GuideEntity entity = JSON.parseObject(result, GuideEntity.class);
                    // Order matters: initHeader sets web_url before initScroll queues the runnable
                    // that loads it.
                    initHeader(entity);
                    initScroll();
                }
            }
            @Override
            public void onItemEvent(int requestId, int code, Object object) {
                // Failures hide the share button. Code -1 keeps the current content instead of
                // showing the empty view.
                titleView.isShowRightBtn(false);
                if (code != -1) {
                    showEmptyView(ltEmpty, R.string.str_guide_null, R.mipmap.pic_nothing);
                }
            }

            @Override
            public void onItemView(int requestId, ViewGroup viewGroup, View view) {
                // Sends the original request for contentId again, showing the loading indicator.
                getData(ApiUrls.guideIntroduceUrl(contentId), 0, true);
            }
        });
    }

    private void initHeader(GuideEntity entity){
        RequestClient.getInstance().loadImage(entity.getImage_url(), imgIcon);
        imgBg.setImageResource(R.drawable.bg_img_trans);
        txtName.setText(entity.getName());

        btnColl.setVisibility(View.VISIBLE);
        // The numeric id becomes a string by concatenation, so 42 is passed as "42".
        btnColl.initData(2, entity.getId()+"", entity.getCollect_uv(), entity.getCollect_status(), CANCEL_TAG);
        btnColl.addCollectListener(getLoadingDialog());

        txtDesc.setText(entity.getBrief());
        initShare(entity);
        web_url = entity.getContent_url();
    }

    private void initScroll(){
        ScrollViewHelper.runOnLayout(webView, new Runnable() {
            @Override
            public void run() {
                webView.needCache(true);
                // getHeight is read inside the layout runnable because before layout it returns 0.
                webView.initBrowserClient(GuideTestActivity.this, ltWebHeader.getHeight(), 0);
                webView.loadUrl(web_url);
            }
        });
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // With a header 300px tall, scrollY 301 shows go-top and scrollY 300 hides it; the
        // visibility checks avoid redundant updates.
        if(scrollY > ltWebHeader.getHeight()){
            if(btnGotop.getVisibility() == View.GONE){
                btnGotop.setVisibility(View.VISIBLE);
            }
        }
        else{
            if(btnGotop.getVisibility() == View.VISIBLE){
                btnGotop.setVisibility(View.GONE);
            }
        }
        // Translating by -scrollY moves the header up exactly as far as the content, so scrollY 80
        // gives -80.
        ltWebHeader.setTranslationY(-scrollY);
    }

    private int lastReloadY = 0;
    private void needreload(int mScrollY){
        // lastReloadY only increases, so each multiple of 10 triggers at most one reload. The
        // timestamp fragment makes each URL distinct.
        if(!TextUtils.isEmpty(web_url) && mScrollY % 10 == 0 && lastReloadY < mScrollY && webView != null){
            lastReloadY = mScrollY;
            webView.loadUrl(web_url+"#"+System.currentTimeMillis());
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The dialog is released before the web view teardown and before the base class teardown
        // runs.
        if(dialog != null){
            dialog.release();
        }
        ltContent.removeView(webView);
        webView.clearWebView();
        super.onDestroy();
    }
}
