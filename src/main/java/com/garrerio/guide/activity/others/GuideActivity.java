/*
 * Shows one guide entry: it reads a content id from the intent, fetches the entry as JSON, fills a
 * header and a collect button, then loads the entry's content URL into a web view beneath the
 * header. initView starts the request. onJsonItem turns the "success" string into a GuideEntity
 * and calls initHeader, which stores web_url, and then initScroll, which loads that URL once the
 * web view is laid out. As the web view scrolls, onScrollChanged moves the header up by the scroll
 * distance and shows a go-top button once the header is passed. onDestroy releases the share
 * dialog and clears the web view.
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

public class GuideActivity extends BaseActivity implements ScrollViewCallbacks{

    /**
     * Every request and bitmap load here carries this tag, including the one handed to btnColl, so
     * cancelVolley can cancel them as a group.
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
     * Null until initView reads it; onItemView reuses it to repeat the same request.
     */
    private String contentId;
    private ShareDialog dialog;
    /**
     * Set only by initHeader, so it stays null until a successful response; this is why needreload
     * checks it for emptiness.
     */
    private String web_url;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("GuideActivity onCreate");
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
        // Created up front so onShare can show it and onDestroy can release it.
        dialog = new ShareDialog(this);

        titleView.setTitle(getResources().getString(R.string.str_guide_detail));
        titleView.setLeftBtn(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                titleClicked();
            }
        });

        // Collect stays hidden until initHeader has entity data; go-top stays hidden until
        // onScrollChanged sees the header passed.
        btnColl.setVisibility(View.GONE);
        contentId = getIntent().getStringExtra("intent_content_id");
        btnGotop.setVisibility(View.GONE);
        btnGotop.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // At 0 the scroll position is not above the header height, so a scroll callback at
                // 0 hides this button again.
                webView.scrollVerticallyTo(0);
            }
        });
        // isEmpty covers both a missing extra and an empty string; in either case no request is
        // sent.
        if(TextUtils.isEmpty(contentId)){
            showEmptyView(ltEmpty, R.string.str_guide_null, R.mipmap.pic_nothing);
        }
        else {
            getData(ApiUrls.guideIntroduceUrl(contentId), 0, true);
        }
    }

    private void initShare(final GuideEntity entity){
        // The share button is attached only inside the bitmap callback, so it appears after the
        // cover image has loaded and shares that bitmap.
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
        // Argument order is link, title, description, bitmap, then the image URL.
        dialog.show(link, title, desc, bitmap, image);
    }

    private void getData(String url, int requestId, boolean showLoading){
        RequestClient.getInstance().getWithLoading(CANCEL_TAG, ltContent, showLoading, url, requestId, null, null, new JsonItemListener() {

            @Override
            public void onJsonItem(int requestId, JSONObject json) {
                // The entry arrives as a JSON string under "success". If it is missing or empty,
                // the empty view is shown and no header or web content is set up.
                String result = json.getString("success");
                if(TextUtils.isEmpty(result)){
                    showEmptyView(ltEmpty, R.string.str_guide_null, R.mipmap.pic_nothing);
                }
                else{
                    GuideEntity entity = JSON.parseObject(result, GuideEntity.class);
                    // initHeader must run first: it sets web_url, which the runnable queued by
                    // initScroll loads.
                    initHeader(entity);
                    initScroll();
                }
            }
            @Override
            public void onItemEvent(int requestId, int code, Object object) {
                // Any failure hides the share button. Code -1 still reports the error but keeps
                // the current content instead of the empty view.
                titleView.isShowRightBtn(false);
                RequestClient.getInstance().showError(code, object, true);
                if (code != -1) {
                    showEmptyView(ltEmpty, R.string.str_guide_null, R.mipmap.pic_nothing);
                }
            }

            @Override
            public void onItemView(int requestId, ViewGroup viewGroup, View view) {
                // Repeats the first request for contentId with the loading indicator shown.
                getData(ApiUrls.guideIntroduceUrl(contentId), 0, true);
            }
        });
    }

    private void initHeader(GuideEntity entity){
        RequestClient.getInstance().loadImage(entity.getImage_url(), imgIcon);
        imgBg.setImageResource(R.drawable.bg_img_trans);
        txtName.setText(entity.getName());

        btnColl.setVisibility(View.VISIBLE);
        // The id is turned into a string by concatenation, so 42 becomes "42". The collect count,
        // the status and this screen's cancel tag go along with it.
        btnColl.initData(2, entity.getId()+"", entity.getCollect_uv(), entity.getCollect_status(), CANCEL_TAG);
        btnColl.addCollectListener(getLoadingDialog());

        txtDesc.setText(entity.getBrief());
        // Starts the bitmap load that later adds the share button.
        initShare(entity);

        Logger.log("url:" + entity.getContent_url());
        web_url = entity.getContent_url();
    }

    private void initScroll(){
        ScrollViewHelper.runOnLayout(webView, new Runnable() {
            @Override
            public void run() {
                webView.needCache(true);
                // The header height is read after layout, when it has been measured; read earlier
                // it would be 0.
                webView.initBrowserClient(GuideActivity.this, ltWebHeader.getHeight(), 0);
                webView.loadUrl(web_url);
            }
        });
        // Registered right away rather than on layout, so scroll events reach onScrollChanged as
        // soon as the web view reports them.
        webView.addScrollViewCallbacks(this);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // With a 300px header, scrollY 301 shows go-top and 300 hides it; the visibility checks
        // skip calls that would change nothing.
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
        // Moving the header up by the full scroll distance keeps it in step with the page, so
        // scrollY 120 gives translationY -120.
        ltWebHeader.setTranslationY(-scrollY);
    }

    private int lastReloadY = 0;
    private void needreload(int mScrollY){
        // lastReloadY only grows, so each multiple of 10 reloads at most once. Scrolling to 10 then
        // 20 reloads twice; going back to 10 does not reload. The timestamp fragment makes each URL
        // distinct.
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
        if(dialog != null){
            dialog.release();
        }
        ltContent.removeView(webView);
        webView.clearWebView();
        super.onDestroy();
    }
}
