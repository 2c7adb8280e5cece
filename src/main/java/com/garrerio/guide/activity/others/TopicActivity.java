/*
 * Shows one topic's content list in a RecyclerView that supports pull-to-refresh and load-more,
 * fetching it page by page from a URL built from the content id and page size. initView sets up
 * the title, listeners and scroll-to-top button, then starts the first request. The initData
 * callback either replaces the stored TopicEntity (page 1) or merges the next page into it, then
 * sets up the collect and share buttons. The PAGE counter is shared by refresh, load-more and the
 * failure path, which steps it back so a failed page can be fetched again.
 */
package com.garrerio.guide.activity.others;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garrerio.guide.R;
import com.garrerio.guide.adapter.GuideAdapter;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.entity.BlockEntity;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.entity.TopicEntity;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.BitmapCallback;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.ListClickListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.widget.CollectView;
import com.garrerio.guide.widget.EmptyView;
import com.garrerio.guide.widget.ShareDialog;
import com.garrerio.guide.widget.TitleView;

/**
 * 专题详情
 */
public class TopicActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, ContentItemListener,
        ListClickListener {

    /**
     * Tag passed with every request and bitmap load here, so cancelVolley cancels them all
     * together.
     */
    private static final String CANCEL_TAG = "TopicActivity";

    /**
     * Current page number. A response while it is 1 replaces the topic, and any higher value
     * appends to it. onLoadMore increments it, and a failed later page decrements it.
     */
    private int PAGE = 1;
    /**
     * Page size sent with every request; the intent_blocks extra can override it.
     */
    private int BLOCKS = 10;
    private String contentId;
    /**
     * Holds the content list built up across pages. The adapter is created on this object, so
     * appended items appear after notifyDataSetChanged.
     */
    private TopicEntity topicEntity;
    private GuideAdapter topicAdapter;
    private ShareDialog dialog;

    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.swipe_layout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.lt_content)
    FrameLayout ltContent;
    @Bind(R.id.lt_empty)
    EmptyView ltEmpty;
    @Bind(R.id.btn_coll)
    CollectView btnColl;
    @Bind(R.id.btn_go_top)
    ImageView btnGotop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_topic;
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
        dialog = new ShareDialog(this);
        titleView.setTitle(getResources().getString(R.string.str_topic_detail));
        titleView.setLeftBtn(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                titleClicked();
            }
        });
        Intent intent = getIntent();
        // The intent_page extra is read here, but _initView4Topic resets PAGE to 1 before the
        // first request. Only the intent's BLOCKS value therefore affects that request.
        PAGE = intent.getIntExtra("intent_page", PAGE);
        BLOCKS = intent.getIntExtra("intent_blocks", BLOCKS);
        _initView4Topic(intent);
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Both buttons start hidden. The scroll listener reveals go-top, and initColl reveals
        // collect only once content has loaded.
        btnGotop.setVisibility(View.GONE);
        btnColl.setVisibility(View.GONE);
        btnGotop.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (swipeTarget != null) {
                    swipeTarget.scrollToPosition(0);
                }
            }
        });
        swipeTarget.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                View view = layoutManager.findViewByPosition(layoutManager.findFirstVisibleItemPosition());
                // The button is hidden only when this view's top is 0 and its position is 0. The
                // visibility checks make each change happen only once per transition.
                if (view.getTop() == 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                    if (btnGotop.getVisibility() == View.VISIBLE) {
                        btnGotop.setVisibility(View.GONE);
                    }
                } else {
                    if (btnGotop.getVisibility() == View.GONE) {
                        btnGotop.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /***************专题模块**********************/
    private void _initView4Topic(Intent intent) {
        contentId = intent.getStringExtra("intent_content_id");
        PAGE = 1;
        initData(ApiUrls.topicContentUrl(contentId, PAGE, BLOCKS), 0, true);
    }

    private void initData(String url, int requestId, boolean show) {
        RequestClient.getInstance().getWithLoading(CANCEL_TAG, ltContent, show, url, requestId, null, null, new JsonItemListener() {
            @Override
            public void onJsonItem(int requestId, JSONObject response) {
                // stopLoad runs on both the success and the error path, so the swipe layout is
                // released after every response.
                stopLoad(swipeToLoadLayout);
                if (PAGE == 1) {
                    topicEntity = JSON.parseObject(response.getString("success"), TopicEntity.class);
                } else {
                    // For later pages only the collect status and count are copied from the new
                    // response. New items are parsed from success.contentList and appended, and
                    // all other topic fields keep their page-1 values.
                    TopicEntity entity = JSON.parseObject(response.getString("success"), TopicEntity.class);
                    JSONObject object = response.getJSONObject("success");
                    String contentlist = object.getString("contentList");
                    topicEntity.setCollect_status(entity.getCollect_status());
                    topicEntity.setCollect_uv(entity.getCollect_uv());
                    topicEntity.getContentlist().addAll(JSON.parseArray(contentlist, ContentlistEntity.class));
                }
                // After a merge the size includes earlier pages. A later page that adds nothing
                // therefore still takes the non-empty branch and does not show the empty view.
                if (topicEntity.getContentlist().size() > 0) {
                    if (PAGE == 1) {
                        topicAdapter = new GuideAdapter(topicEntity, TopicActivity.this);
                        swipeTarget.setAdapter(topicAdapter);
                    } else {
                        int size = topicEntity.getContentlist().size();
                        topicAdapter.notifyDataSetChanged();
                        swipeTarget.smoothScrollToPosition(size);
                    }
                    // Collect and share are set up again after every successful page, so they
                    // reflect the latest collect status and count.
                    initColl(topicEntity);
                    initShare(topicEntity);
                    ltContent.setVisibility(View.VISIBLE);
                    ltEmpty.setVisibility(View.GONE);
                } else {
                    initEmpty();
                }
            }

            @Override
            public void onItemEvent(int requestId, int code, Object response) {
                // stopLoad is also called here so a failed request does not leave the spinner
                // running.
                stopLoad(swipeToLoadLayout);
                RequestClient.getInstance().showError(code, response, true);
                // A failure on page 1 shows the empty view unless code is -1. A failure on later
                // pages keeps the items already loaded, and the next load asks for that page again.
                if (PAGE == 1 && code != -1) initEmpty();
                else if (PAGE > 1) PAGE--;
            }

            @Override
            public void onItemView(int requestId, ViewGroup contentView, View emptyView) {
                // Reloads from page 1 with the loading view shown, which rebuilds the adapter.
                PAGE = 1;
                initData(ApiUrls.topicContentUrl(contentId, PAGE, BLOCKS), 0, true);
            }
        });
    }

    private void initShare(final TopicEntity entity) {
        // No share button is set until onBitmapLoaded runs. Its handler captures both the entity
        // and the loaded bitmap.
        RequestClient.getInstance().loadBitmap(CANCEL_TAG, entity.getImage_url(), new BitmapCallback() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap) {
                titleView.setRightBtn(R.mipmap.icon_share, new ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        onShare(entity, bitmap);
                    }
                });
            }
        });
    }

    private void initColl(TopicEntity entity) {
        btnColl.setVisibility(View.VISIBLE);
        btnColl.initData(3, entity.getId(), entity.getCollect_uv(), entity.getCollect_status(), CANCEL_TAG);
        // This runs on every successful response, so the listener is added again on each page
        // load.
        btnColl.addCollectListener(getLoadingDialog());
    }

    private void initEmpty() {
        // Hides the list and the title's right button, then shows the topic-empty message and
        // picture in ltEmpty.
        ltContent.setVisibility(View.GONE);
        titleView.isShowRightBtn(false);
        showEmptyView(ltEmpty, R.string.str_topic_null, R.mipmap.pic_nothing);
    }

    private void onShare(TopicEntity entity, Bitmap bitmap) {
        String title = entity.getName();
        String content = entity.getBrief();
        String mUrl = entity.getShare_url();
        String imgUrl = entity.getImage_url();
        dialog.show(mUrl, title, content, bitmap, imgUrl);
    }

    @Override
    public void onLoadMore() {
        // canLoadMore decides from the adapter's item count, the current page and the page size.
        // When it declines, no request is sent and stopLoad will not run, so the load-more state
        // is stopped directly.
        if (canLoadMore(topicAdapter.getItemCount(), PAGE, BLOCKS)) {
            // PAGE is raised before the request so that the callback's PAGE > 1 branch appends the
            // new items. If the request fails, the error path steps PAGE back.
            PAGE++;
            initData(ApiUrls.topicContentUrl(contentId, PAGE, BLOCKS), 0, true);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the callback rebuild topicEntity and the adapter. false is
        // passed as the show flag for a pull refresh.
        PAGE = 1;
        initData(ApiUrls.topicContentUrl(contentId, PAGE, BLOCKS), 0, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears any refresh or load-more state still active when the activity pauses, so the
        // layout is not left in either state.
        if( swipeToLoadLayout.isRefreshing()){
            swipeToLoadLayout.setRefreshing(false);
        }
        if(swipeToLoadLayout.isLoadingMore()){
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /*****************专场、栏目、专题详情页List*******************/
    @Override
    public void onListTitleClick(String pageId, BlockEntity blockEntity) {

    }

    @Override
    public void onListContentClick(int style, ContentlistEntity entity) {
        // Content clicks and item clicks both open the entry through GuideUtils.navigateByType,
        // passing zero for both extra arguments.
        GuideUtils.navigateByType(this, entity, 0, 0);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position, ContentlistEntity entity) {
        GuideUtils.navigateByType(this, entity, 0, 0);
    }

    @Override
    public void onItemDelete(RecyclerView.Adapter adapter, int position, ContentlistEntity entity) {

    }

    @Override
    protected void onDestroy() {
        // dialog is created in initView, so the null check covers the case where it was never
        // built. It is released before the base class is destroyed.
        if (dialog != null) dialog.release();
        super.onDestroy();
    }
}
