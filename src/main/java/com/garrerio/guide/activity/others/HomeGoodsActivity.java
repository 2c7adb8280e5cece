/*
 * Shows the detail screen for one product. initView reads a content id from the launching intent
 * and requests the product JSON. On success the parsed GoodsEntity is saved to browsing history on
 * a background thread while initGoodsView fills the banner, the texts and the bottom bar. The page
 * request, the share-image load and the collect view all carry CANCEL_TAG, so cancelVolley stops
 * them together. The buy button opens the item through the Alibaba trade SDK, either by URL or by
 * numeric item id; when the product has a sale URL, a coupon button takes the place of the collect
 * button. ButterKnife injects the views, and onDestroy releases them along with the share dialog.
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
import android.widget.LinearLayout;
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
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.helper.ToastUtil;
import com.garrerio.guide.listener.BitmapCallback;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.widget.CollectView;
import com.garrerio.guide.widget.EmptyView;
import com.garrerio.guide.widget.ShareDialog;
import com.garrerio.guide.widget.TitleView;

public class HomeGoodsActivity extends BaseActivity {
    /**
     * Tag shared by every request started from this screen, so that they can be cancelled as a
     * group.
     */
    private static final String CANCEL_TAG = "HomeGoodsActivity";
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.convenientBanner)
    ConvenientBanner banner;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_prices)
    TextView txtPrices;
    @Bind(R.id.txt_content)
    TextView txtContent;
    @Bind(R.id.btn_coll)
    CollectView btnColl;
    @Bind(R.id.btn_promotions)
    TextView btnPromotions;
    @Bind(R.id.btn_go_buy)
    TextView btnGoBuy;
    @Bind(R.id.lt_bottom)
    LinearLayout ltBottom;
    @Bind(R.id.lt_empty)
    EmptyView ltEmpty;
    @Bind(R.id.lt_content)
    FrameLayout ltContent;
    protected int mContentHeight;
    private ShareDialog dialog;
    /**
     * Product id taken from the intent and reused by the retry handler in getData.
     */
    private String content_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_home_goods;
    }

    @Override
    public void cancelVolley() {
        // Cancels everything tagged with CANCEL_TAG: the product request, the share bitmap load
        // and the requests passed to btnColl.initData.
        RequestClient.getInstance().cancelRequest(CANCEL_TAG);
    }

    @Override
    public void OnKeyEnter(TextView v, int actionId, KeyEvent event) {

    }

    private void titleClicked() {
        // The title's left button closes the screen.
        finshActivity();
    }

    @Override
    protected void initView() {
        // The dialog is created before any data arrives and is reused for every share; onDestroy
        // releases it.
        dialog = new ShareDialog(this);
        titleView.setTitle(getResources().getString(R.string.str_goods_detail));
        titleView.setLeftBtn(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                titleClicked();
            }
        });
        // A null or empty id never sends a request and goes straight to the empty view.
        content_id = getIntent().getStringExtra("intent_content_id");
        if (TextUtils.isEmpty(content_id)) {
            showEmptyView(ltEmpty, R.string.str_googds_null, R.mipmap.pic_nothing);
        } else {
            getData(ApiUrls.goodsIntroduceUrl(content_id), 0, true);
        }
    }

    /**
     * requestId 0 marks the first load. isProgress is passed through to decide whether a loading
     * indicator covers ltContent.
     */
    private void getData(String urlString, int requestId, final boolean isProgress) {
        RequestClient.getInstance().getWithLoading(CANCEL_TAG, ltContent, isProgress, urlString, requestId, null, null, new JsonItemListener() {
            @Override
            public void onItemEvent(int requestId, int code, Object object) {
                // The share button is hidden on every error. The empty view is added only when
                // code is not 0; code 0 shows just what showError reports.
                titleView.isShowRightBtn(false);
                RequestClient.getInstance().showError(code, object, true);
                if (code != 0) {
                    showEmptyView(ltEmpty, R.string.str_googds_null, R.mipmap.pic_nothing);
                }
            }

            @Override
            public void onJsonItem(int requestId, JSONObject object) {
                // The product is read from the "success" field as a JSON string. A missing or
                // empty field is treated like an empty result, not as an error.
                String data = object.getString("success");
                if (TextUtils.isEmpty(data)) {
                    showEmptyView(ltEmpty, R.string.str_googds_null, R.mipmap.pic_nothing);
                } else {
                    Logger.verbose("success:" + data);
                    final GoodsEntity goods = JSON.parseObject(data, GoodsEntity.class);
                    // The history insert runs on its own thread so the database write stays off
                    // the UI thread. initGoodsView proceeds without waiting for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ContentlistEntity contentlistEntity = new ContentlistEntity();
                            // The numeric id becomes a string through concatenation, for example
                            // 123 becomes "123".
                            String content_id = goods.getId() + "";
                            contentlistEntity.setContent_id(content_id);
                            contentlistEntity.setCollect_uv(goods.getCollect_uv());
                            contentlistEntity.setPrice(goods.getGoods_price());
                            // 类型为0时按15记录
                            if (goods.getType() == 0)
                                contentlistEntity.setType(15);
                            else
                                contentlistEntity.setType(goods.getType());
                            contentlistEntity.setName(goods.getName());
                            contentlistEntity.setImage_url(goods.getImage_url());
                            contentlistEntity.setSource_id(goods.getSource_id());
                            contentlistEntity.setSource_gid(goods.getSource_gid());
                            contentlistEntity.setSecond_name(goods.getSecond_name());
                            contentlistEntity.setSale_url(goods.getSale_url());
                            // The current time is stored with the record, presumably as its
                            // viewing time in history.
                            HistoryDbManager.getInstance().saveGoods(contentlistEntity, System.currentTimeMillis());
                        }
                    }).start();
                    // Runs on the callback thread at the same moment the history thread starts.
                    // The two share only the goods object, which neither one changes.
                    initGoodsView(goods);
                }
            }

            @Override
            public void onItemView(int requestId, ViewGroup viewGroup, View view) {
                // Retry from the error view repeats the first request: same field id, request id 0,
                // with the progress indicator.
                if (!TextUtils.isEmpty(content_id)) {
                    getData(ApiUrls.goodsIntroduceUrl(content_id), 0, true);
                }
            }
        });
    }

    private void onShare(GoodsEntity goods, Bitmap bitmap) {
        String title = goods.getName();
        String content = goods.getBrief();
        String url = goods.getShare_url();
        String imgUrl = goods.getImage_url();
        dialog.show(url, title, content, bitmap, imgUrl);
    }

    private void initGoodsView(final GoodsEntity goods) {
        // With exactly one image the banner is fixed: no page indicator, no looping and no
        // swiping. Any other count gets indicator dots, manual paging and looping.
        if (goods.getImages_url().size() == 1) {
            banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<BannerImageHolder>() {
                @Override
                public BannerImageHolder createHolder() {
                    return new BannerImageHolder();
                }
            }, goods.getImages_url()).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });
            banner.setCanLoop(false);
            banner.setManualPageable(false);
        } else {
            banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<BannerImageHolder>() {
                @Override
                public BannerImageHolder createHolder() {
                    return new BannerImageHolder();
                }
            }, goods.getImages_url()).setPageIndicator(new int[]{R.drawable.icon_banner_normal, R.drawable.icon_banner_selceted}).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                }
            });
            banner.setManualPageable(true);
            banner.setCanLoop(true);
            // Auto-advances one page every 3 × 1000 = 3000 ms. This happens only in the
            // multi-image branch.
            banner.startTurning(3 * 1000);
        }
        txtName.setText(goods.getName());
        txtPrices.setText(goods.getSecond_name());
        // The brief goes through convertBrToNewline before display, so break tags in it turn into
        // line breaks.
        txtContent.setText(GuideUtils.convertBrToNewline(goods.getBrief()));
        btnGoBuy.setText(getSoureStr(goods.getSource_id()));
        // Starts the image download for sharing. The share button appears only after that download
        // finishes.
        initShare(goods);
        // The bottom bar becomes visible only after data has loaded successfully, so an empty or
        // failed load never shows it.
        ltBottom.setVisibility(View.VISIBLE);

        btnGoBuy.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                // Only source ids 1 and 2 respond. A click on a product from any other source does
                // nothing.
                switch (goods.getSource_id()) {
                    case 1:
                    case 2:
                        // The item id has to be non-empty and must not be the literal text "null".
                        // Otherwise a toast shows the bad id and no page opens.
                        if (!TextUtils.isEmpty(goods.getSource_gid()) && !goods.getSource_gid().equals("null"))
                            gotoTaobao(goods.getSource_url(), goods.getSource_gid(), goods.getSource_id());
                        else {
                            ToastUtil.showToast("商品ID错误：" + goods.getSource_gid());
                        }
                        break;
                }
            }
        });
        // An empty sale URL shows the collect button. Any sale URL hides the collect button and
        // shows the coupon button in its place.
        if (TextUtils.isEmpty(goods.getSale_url())) {
            btnColl.setVisibility(View.VISIBLE);
            btnPromotions.setVisibility(View.GONE);
            // Gets the raw type, so 0 stays 0 here, while the history record saves type 0 as 15.
            btnColl.initData(goods.getType(), goods.getId() + "", goods.getCollect_uv(), goods.getCollect_status(), CANCEL_TAG);
            btnColl.addCollectListener(getLoadingDialog());
        } else {
            btnColl.setVisibility(View.GONE);
            btnPromotions.setVisibility(View.VISIBLE);
            btnPromotions.setText("领取优惠券");
            btnPromotions.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    switch (goods.getSource_id()) {
                        case 1:
                        case 2:
                            // 领取优惠券
                            btnPromotions.setText("领取后请点→");
                            // The label changes before the page opens. The callbacks in
                            // showPromotions put it back if the flow fails.
                            showPromotions(goods.getSale_url());
                            break;
                    }
                }
            });
        }
    }

    /**
     * 跳转到淘宝或天猫商品页
     */
    private void gotoTaobao(final String share_url, String source_gid, int sourceId) {
        // If the SDK has not initialised, the click shows no loading indicator and opens nothing.
        if (AlibabaSDK.isInitSucceed()) {
            showLoading();
            // A non-empty source URL opens by URL. Otherwise the item is opened by id with Taoke
            // params, which reads the pid from a new TaokeParamsEntity.
            if (!TextUtils.isEmpty(share_url)) {
                AlibabaSDK.getService(ItemService.class).showPage(HomeGoodsActivity.this, new TradeProcessCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                            Logger.info("确认交易订单失败");
                        } else {
                            Logger.info("交易取消" + code);
                        }
                    }

                    @Override
                    public void onPaySuccess(TradeResult tradeResult) {
                        Logger.info("支付成功" + tradeResult.paySuccessOrders + " fail:" + tradeResult.payFailedOrders);
                    }
                }, null, share_url);
            } else {
                TaokeParams taokeParams = new TaokeParams();
                taokeParams.pid = new TaokeParamsEntity().pid;
                AlibabaSDK.getService(ItemService.class).showTaokeItemDetailByItemId(HomeGoodsActivity.this, new TradeProcessCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        if (code == ResultCode.QUERY_ORDER_RESULT_EXCEPTION.code) {
                            Logger.info("确认交易订单失败");
                        } else {
                            Logger.info("交易取消" + code);
                        }

                    }

                    @Override
                    public void onPaySuccess(TradeResult tradeResult) {
                        Logger.info("支付成功" + tradeResult.paySuccessOrders + " fail:" + tradeResult.payFailedOrders);
                    }
                }, null, Long.valueOf(source_gid), sourceId, null, taokeParams);
            }
        }
    }

    /**
     * 领取优惠劵
     */
    public void showPromotions(String sale_url) {
        if (AlibabaSDK.isInitSucceed() || TextUtils.isEmpty(sale_url)) {
            // onPaySuccess sets the same "claim then tap" label, and onFailure sets the original
            // coupon label again.
            AlibabaSDK.getService(ItemService.class).showPage(HomeGoodsActivity.this, new TradeProcessCallback() {
                @Override
                public void onPaySuccess(TradeResult tradeResult) {
                    btnPromotions.setText("领取后请点→");
                }

                @Override
                public void onFailure(int code, String msg) {
                    btnPromotions.setText("领取优惠券");
                }
            }, null, sale_url);
        }
    }

    private void initShare(final GoodsEntity goods) {
        // The bitmap is captured in the click handler, so each share uses the image loaded here.
        // If the load never calls back, no share button is added.
        RequestClient.getInstance().loadBitmap(CANCEL_TAG, goods.getImage_url(), new BitmapCallback() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap) {
                // Sets the right-hand button each time a bitmap arrives. getData's error path
                // hides this button.
                titleView.setRightBtn(R.mipmap.icon_share, new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        onShare(goods, bitmap);
                    }
                });
            }
        });
    }

    private void setTitleViewColor(int scrollY) {
        int mBuyHeight = ltContent.getHeight();
        int titleViewHight = titleView.getHeight();
        int maxHight = mBuyHeight - titleViewHight;
        if (scrollY > maxHight) {
            titleView.setBackgroundColor(0xFFFC487B);
        } else {
            int alpah = scrollY * 255 / maxHight;
            String hex = Integer.toHexString(alpah);
            String color;
            if (alpah < 70) {
                color = "#70000000";
            } else
                color = "#" + hex + "fc487b";
            titleView.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * Every source id gives the same label, because the switch has only a default branch.
     */
    private String getSoureStr(int sourceId) {
        StringBuilder stringBuilder = new StringBuilder();
        switch (sourceId) {
            default:
                stringBuilder.append("立即购买");
                break;
        }
        return stringBuilder.toString();
    }

    @Override
    protected void onDestroy() {
        Logger.debug("onDestroy");
        // dialog is null only if onDestroy runs before initView has created it.
        if (dialog != null)
            dialog.release();
        super.onDestroy();
        // Runs after super.onDestroy. It calls the view binder's unbind, which sets all injected
        // view fields to null, so nothing may touch those fields after this point.
        ButterKnife.unbind(this);

    }
}
