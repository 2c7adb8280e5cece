/*
 * Shows one product's details from an id passed in the intent. initView fetches the product JSON,
 * and the success callback parses it into a GoodsEntity. That callback saves a history record on a
 * background thread and fills the banner, texts, buy, collect and coupon buttons, then loads the
 * detail web page once layout is done. Scroll events from the web view move the header content up
 * by the same distance and show or hide the go-top button and the tips bar. The network and bitmap
 * requests and the collect view all share one tag, which cancelVolley uses to cancel them
 * together. onDestroy detaches and clears the web view, releases the share dialog and unbinds the
 * views.
 */
package com.garrerio.guide.activity.others;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.garrerio.guide.R;
import com.garrerio.guide.adapter.viewholder.BannerImageHolder;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.database.HistoryDbManager;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.entity.GoodsEntity;
import com.garrerio.guide.entity.TaokeParamsEntity;
import com.garrerio.guide.helper.DimenUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.helper.ToastUtil;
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

public class GoodsActivity extends BaseActivity implements ScrollViewCallbacks {
    /**
     * This tag is passed to getData, loadBitmap and btnColl.initData, so one cancelRequest call
     * stops all of them.
     */
    private static final String CANCEL_TAG = "GoodsActivity";

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.convenientBanner)
    ConvenientBanner banner;
    @Bind(R.id.lt_goods_content)
    NoScrollView ltGoodsContent;
    @Bind(R.id.webView)
    CustomWebView webView;
    @Bind(R.id.lt_content)
    FrameLayout ltContent;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_prices)
    TextView txtPrices;
    @Bind(R.id.txt_content)
    TextView txtContent;
    @Bind(R.id.btn_go_buy)
    TextView btnGobuy;
    @Bind(R.id.btn_go_top)
    ImageView btnGotop;
    @Bind(R.id.lt_tips)
    RelativeLayout ltItps;
    @Bind(R.id.btn_coll)
    CollectView btnColl;
    @Bind(R.id.lt_bottom)
    LinearLayout ltBottom;
    @Bind(R.id.lt_empty)
    EmptyView ltEmpty;
    @Bind(R.id.btn_promotions)
    TextView btnPromotions;

    /**
     * This holds the height of ltGoodsContent, measured after layout in initScroll. It stays 0
     * until then. showHideGotop uses it as the scroll threshold.
     */
    protected int mContentHeight;

    /**
     * The dialog is created in initView and released in onDestroy if it was ever created.
     */
    private ShareDialog dialog;
    /**
     * Read from the intent once. It is reused by the retry callback in getData.
     */
    private String content_id;
    /**
     * Assigned in initGoodsView before initScroll, whose post-layout runnable loads it.
     */
    private String web_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_goods;
    }

    @Override
    public void cancelVolley() {
        // This cancels every pending request tagged with CANCEL_TAG, including bitmap loads for
        // the share icon.
        RequestClient.getInstance().cancelRequest(CANCEL_TAG);
    }

    @Override
    public void OnKeyEnter(TextView v, int actionId, KeyEvent event) {
    }

    private void titleClicked() {
        // The title bar's left button simply closes this screen.
        finshActivity();
    }

    @Override
    protected void initView() {
        dialog = new ShareDialog(this);
        titleView.setTitle(getResources().getString(R.string.str_goods_detail));
        titleView.setLeftBtn(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                titleClicked();
            }
        });
        // The go-top button and the tips bar start hidden. showHideGotop reveals them only after
        // the page scrolls past mContentHeight minus the tips height.
        btnGotop.setVisibility(View.GONE);
        btnGotop.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Scrolling the web view to 0 also brings the header back. onScrollChanged then
                // translates ltGoodsContent to 0 and hides this button.
                if (webView != null) {
                    webView.scrollVerticallyTo(0);
                }
            }
        });
        ltItps.setVisibility(View.GONE);

        content_id = getIntent().getStringExtra("intent_content_id");
        // A missing or empty id shows the empty view and sends no request. Otherwise it loads with
        // request id 0 and the loading indicator shown.
        if (TextUtils.isEmpty(content_id))
            showEmptyView(ltEmpty, R.string.str_googds_null, R.mipmap.pic_nothing);
        else
            getData(ApiUrls.goodsIntroduceUrl(content_id), 0, true);
    }

    /**
     * The request is drawn inside ltContent. Its three callbacks are onJsonItem for a result,
     * onItemEvent for an error and onItemView to retry.
     */
    private void getData(String url, int requestId, boolean showLoading) {
        RequestClient.getInstance().getWithLoading(CANCEL_TAG, ltContent, showLoading, url, requestId,
                null, null, new JsonItemListener() {
                    @Override
                    public void onJsonItem(int requestId, JSONObject item) {
                        // The product arrives as a JSON string under "success". An empty value is
                        // treated like a missing product.
                        String goods = item.getString("success");
                        if (TextUtils.isEmpty(goods))
                            showEmptyView(ltEmpty, R.string.str_googds_null, R.mipmap.pic_nothing);
                        else {
                            final GoodsEntity info = JSON.parseObject(goods, GoodsEntity.class);
                            // The history record is written on a separate thread, so the database
                            // write does not block the UI. initGoodsView runs at once without
                            // waiting for it to finish.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ContentlistEntity entity = new ContentlistEntity();
                                    entity.setContent_id("" + info.getId());
                                    entity.setCollect_uv(info.getCollect_uv());
                                    entity.setPrice(info.getGoods_price());
                                    // A type of 0 is stored as 15. Any other type is copied
                                    // unchanged, for example 3 stays 3.
                                    if (info.getType() == 0)
                                        entity.setType(15);
                                    else
                                        entity.setType(info.getType());
                                    entity.setName(info.getName());
                                    entity.setImage_url(info.getImage_url());
                                    entity.setSource_id(info.getSource_id());
                                    entity.setSource_gid(info.getSource_gid());
                                    entity.setSecond_name(info.getSecond_name());
                                    entity.setSale_url(info.getSale_url());
                                    // The current time in milliseconds is stored alongside the
                                    // record.
                                    HistoryDbManager.getInstance().saveGoods(entity, System.currentTimeMillis());
                                }
                            }).start();
                            initGoodsView(info);
                        }
                    }

                    @Override
                    public void onItemEvent(int requestId, int code, Object obj) {
                        // On error the share button is hidden. Code 0 shows only the error
                        // message; any other code also shows the empty view.
                        titleView.isShowRightBtn(false);
                        RequestClient.getInstance().showError(code, obj, true);
                        if (code != 0)
                            showEmptyView(ltEmpty, R.string.str_googds_null, R.mipmap.pic_nothing);
                    }

                    // This re-issues the same request with the loading indicator shown, but only
                    // while content_id is set.
                    @Override
                    public void onItemView(int requestId, ViewGroup vg, View v) {
                        if (!TextUtils.isEmpty(content_id))
                            getData(ApiUrls.goodsIntroduceUrl(content_id), 0, true);
                    }
                });
    }

    /**
     * runOnLayout delays the work until webView has been laid out, so the heights read inside are
     * real and not 0. The scroll callbacks are registered right away, before that runnable runs.
     */
    private void initScroll() {
        ScrollViewHelper.runOnLayout(webView, new Runnable() {
            @Override
            public void run() {
                mContentHeight = ltGoodsContent.getHeight();
                webView.needCache(true);
                // The web view gets the header height and a 72dp dimension from DimenUtils.
                webView.initBrowserClient(GoodsActivity.this, ltGoodsContent.getHeight(), DimenUtils.getDimen72dp());
                webView.loadUrl(web_url);
                // This applies the current scroll position at once, so the translation, the go-top
                // button and the tips bar match it before any scroll event arrives.
                updateViews(webView.getCurrentScrollY());
            }
        });
        webView.setScrollViewCallbacks(this);
    }

    private void onShare(GoodsEntity info, Bitmap bitmap) {
        String title = info.getName();
        String desc = info.getBrief();
        String shareurl = info.getShare_url();
        String imgUrl = info.getImage_url();
        // The bitmap is the one loaded in initShare. The dialog gets it together with the
        // product's share URL, name, brief and image URL.
        dialog.show(shareurl, title, desc, bitmap, imgUrl);
    }

    private void initGoodsView(final GoodsEntity info) {
        // Exactly one image gives a static banner with no loop, no swiping and no indicator. Any
        // other count, including zero, takes the carousel branch.
        if (info.getImages_url().size() == 1) {
            banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
                @Override
                public BannerImageHolder createHolder() {
                    return new BannerImageHolder();
                }
            }, info.getImages_url()).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });
            banner.setCanLoop(false);
            banner.setManualPageable(false);
        } else {
            banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
                @Override
                public BannerImageHolder createHolder() {
                    return new BannerImageHolder();
                }
            }, info.getImages_url()).setPageIndicator(new int[]{R.drawable.icon_banner_normal, R.drawable.icon_banner_selceted})
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                        }
                    });
            banner.setManualPageable(true);
            banner.setCanLoop(true);
            // The banner turns automatically every 3000 ms.
            banner.startTurning(3000);
        }
        txtName.setText(info.getName());
        txtPrices.setText(GuideUtils.formatPrice(info.getGoods_price()));
        txtContent.setText(GuideUtils.convertBrToNewline(info.getBrief()));
        // getSoureStr returns the same label for every source id.
        btnGobuy.setText(getSoureStr(info.getSource_id()));
        // The share button only appears after the product image has loaded.
        initShare(info);
        web_url = info.getContent_url();
        initScroll();
        // The bottom bar becomes visible only once a product has been parsed.
        ltBottom.setVisibility(View.VISIBLE);
        btnGobuy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Only source ids 1 and 2 react to the button. A gid that is empty or the literal
                // text "null" shows a toast that includes the gid instead of opening the item.
                switch (info.getSource_id()) {
                    case 1:
                    case 2:
                        if (TextUtils.isEmpty(info.getSource_gid()) || info.getSource_gid().equals("null"))
                            ToastUtil.showToast("商品ID错误：" + info.getSource_gid());
                        else
                            gotoTaobao(info.getSource_url(), info.getSource_gid(), info.getSource_id());
                        break;
                    default:
                        break;
                }
            }
        });
        // Without a sale URL, the collect button is shown, set up with the type, id, collect count
        // and status. With a sale URL, the coupon button replaces it.
        if (TextUtils.isEmpty(info.getSale_url())) {
            btnColl.setVisibility(View.VISIBLE);
            btnPromotions.setVisibility(View.GONE);
            btnColl.initData(info.getType(), "" + info.getId(), info.getCollect_uv(), info.getCollect_status(), CANCEL_TAG);
            btnColl.addCollectListener(getLoadingDialog());
        } else {
            btnColl.setVisibility(View.GONE);
            btnPromotions.setVisibility(View.VISIBLE);
            btnPromotions.setText("领取优惠券");
            btnPromotions.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    switch (info.getSource_id()) {
                        case 1:
                        case 2:
                            // The label changes as soon as the button is tapped, before the coupon
                            // page opens.
                            btnPromotions.setText("领取后请点→");
                            showPromotions(info.getSale_url());
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Nothing happens unless the Alibaba SDK reports that it started successfully. A non-empty
     * promotion_url opens that page. Otherwise the item opens by its numeric id. gid must then
     * parse as a decimal long, or Long.valueOf throws NumberFormatException.
     */
    private void gotoTaobao(String promotion_url, String gid, int sourceId) {
        if (AlibabaSDK.isInitSucceed()) {
            showLoading();
            if (!TextUtils.isEmpty(promotion_url))
                AlibabaSDK.getService(ItemService.class).showPage(GoodsActivity.this, new TradeProcessCallback() {
                    @Override
                    public void onPaySuccess(TradeResult tradeResult) {
                        Logger.debug("支付成功" + tradeResult.paySuccessOrders + " fail:" + tradeResult.payFailedOrders);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Both callbacks only log. A failed order query is logged apart from any
                        // other failure code.
                        if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                            Logger.debug("确认交易订单失败");
                        } else {
                            Logger.debug("交易取消" + code);
                        }
                    }
                }, null, promotion_url);
            else {
                TaokeParams taokeParams = new TaokeParams();
                // The pid comes from a freshly created TaokeParamsEntity, so it is always that
                // class's initial field value.
                TaokeParamsEntity info = new TaokeParamsEntity();
                taokeParams.pid = info.pid;
                AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(GoodsActivity.this, new TradeProcessCallback() {
                    @Override
                    public void onPaySuccess(TradeResult tradeResult) {
                        Logger.debug("支付成功" + tradeResult.paySuccessOrders + " fail:" + tradeResult.payFailedOrders);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                            Logger.debug("确认交易订单失败");
                        } else {
                            Logger.debug("交易取消" + code);
                        }
                    }
                }, null, Long.valueOf(gid), sourceId, null, taokeParams);
            }
        }
    }

    public void showPromotions(String promotion_url) {
        if (AlibabaSDK.isInitSucceed() || TextUtils.isEmpty(promotion_url))
            AlibabaSDK.getService(ItemService.class).showPage(GoodsActivity.this, new TradeProcessCallback() {
                @Override
                public void onPaySuccess(TradeResult tradeResult) {
                    // A successful result sets the "tap after claiming" label. A failure restores
                    // the original "claim coupon" label.
                    btnPromotions.setText("领取后请点→");
                }

                @Override
                public void onFailure(int code, String msg) {
                    btnPromotions.setText("领取优惠券");
                }
            }, null, promotion_url);
    }

    private void initShare(final GoodsEntity info) {
        // The share button is attached only inside this callback. If the bitmap never loads, the
        // title shows no share button. onItemEvent hides it on request errors.
        RequestClient.getInstance().loadBitmap(CANCEL_TAG, info.getImage_url(), new BitmapCallback() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap) {
                titleView.setRightBtn(R.mipmap.icon_share, new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        onShare(info, bitmap);
                    }
                });
            }
        });
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // The firstScroll and dragging flags are ignored. Only the scroll offset is used.
        updateViews(scrollY);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    protected void updateViews(int scrollY) {
        showHideGotop(scrollY);
    }

    private void setTitleViewColor(int scrollY) {
        int maxOffset = ltContent.getHeight() - titleView.getHeight();
        if (scrollY > maxOffset) {
            titleView.setBackgroundColor(0xfffc487b);
        } else {
            int alpha = 255 * scrollY / maxOffset;
            String hex = Integer.toHexString(alpha);
            String color;
            if (alpha < 70)
                color = "#70000000";
            else
                color = "#" + hex + "fc487b";
            titleView.setBackgroundColor(Color.parseColor(color));
        }
    }

    private void showHideGotop(int scrollY) {
        // Both views are shown past the threshold and hidden below it. For example, with content
        // height 1200 and tips height 100, scrollY 1150 shows them and 1000 hides them. The
        // visibility checks avoid setting a state that is already in place.
        if (mContentHeight - ltItps.getHeight() < scrollY) {
            if (btnGotop.getVisibility() == View.GONE)
                btnGotop.setVisibility(View.VISIBLE);
            if (ltItps.getVisibility() == View.GONE)
                ltItps.setVisibility(View.VISIBLE);
        } else {
            if (btnGotop.getVisibility() == View.VISIBLE)
                btnGotop.setVisibility(View.GONE);
            if (ltItps.getVisibility() == View.VISIBLE)
                ltItps.setVisibility(View.GONE);
        }
        // The header moves up by exactly the scroll distance. For example, scrollY 300 gives
        // translation -300, so it appears to scroll with the page.
        ltGoodsContent.setTranslationY(-scrollY);
    }

    private String getSoureStr(int source) {
        // The source argument is ignored.
        return "立即购买";
    }

    @Override
    protected void onDestroy() {
        Logger.info("onDestroy");
        // The web view is removed from ltContent before it is cleared. super.onDestroy runs before
        // unbinding, and after unbinding the view fields are null.
        ltContent.removeView(webView);
        webView.clearWebView();
        if (dialog != null)
            dialog.release();
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
