/*
 * Shows one paged list fetched from the server, in one of four request modes picked by the
 * intent_action extra. Action 105 fills a block list through BlockAdapter; actions 100, 102 and
 * 103 fill a content list through ListAdapter. Every fetch goes through initData, which tags the
 * request with the action as its request id; the response handler merges the page into the shared
 * lists, sets the title and wires the share button. PAGE is shared state: load-more increments it
 * before requesting, refresh and retry reset it to 1, and a failed later page decrements it again.
 */
package com.garrerio.guide.activity.others;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garrerio.guide.R;
import com.garrerio.guide.adapter.BlockAdapter;
import com.garrerio.guide.adapter.ListAdapter;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.entity.BlockEntity;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.BitmapCallback;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.ListClickListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.widget.EmptyView;
import com.garrerio.guide.widget.ShareDialog;
import com.garrerio.guide.widget.TitleView;

import java.util.ArrayList;

public class ListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, ContentItemListener, ListClickListener {

    @Bind(R.id.lt_empty)
    EmptyView ltEmpty;
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.swipe_layout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.lt_content)
    FrameLayout ltContent;
    /**
     * Current 1-based page number; a response arriving while it is 1 replaces the list instead of
     * appending.
     */
    private int PAGE = 1;
    /**
     * Page size sent with every URL and handed to canLoadMore.
     */
    private int BLOCKS = 10;
    /**
     * Content list for actions 100, 102 and 103; responses mutate it in place and then notify
     * blockListAdapter.
     */
    private ArrayList<ContentlistEntity> contentlistEntities = new ArrayList<>();
    /**
     * Block list for action 105, handed to BlockAdapter at construction and mutated in place by
     * responses.
     */
    private ArrayList<BlockEntity> blockEntities = new ArrayList<>();
    private BlockAdapter blockAdapter;
    private ListAdapter blockListAdapter;
    private int intentAction;
    private String ContentId;
    private String PageId;
    private String BlockId;
    /**
     * Created in initView and released in onDestroy.
     */
    private ShareDialog dialog;
    /**
     * Set from intent_type, defaulting to 1, for actions 102, 103 and 105; it stays 0 for action
     * 100. A value of 7 also switches the initial classify request to blockInfoUrl.
     */
    private int TYPE = 0; //区分空白时显示的内容
    /**
     * Tags every request and bitmap load from this screen, so cancelVolley cancels them all at
     * once.
     */
    private static final String CANCEL_TAG = "ListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    public void cancelVolley() {
        RequestClient.getInstance().cancelRequest(CANCEL_TAG);
    }

    @Override
    public void OnKeyEnter(TextView v, int actionId, KeyEvent event) {

    }

    @Override
    protected void initView() {
        dialog = new ShareDialog(this);
        titleView.setLeftBtn(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                titleClicked();
            }
        });
        Intent intent = getIntent();
        // With the default 0 or any unlisted action, no switch branch runs, so no adapter is set
        // and no request is sent.
        intentAction = intent.getIntExtra("intent_action", 0);
        // Extras can override the starting page and the page size; otherwise they stay 1 and 10.
        PAGE = intent.getIntExtra("intent_page", PAGE);
        BLOCKS = intent.getIntExtra("intent_blocks", BLOCKS);
        // Actions 102 and 103 share one setup, so only TYPE decides their first URL; refresh,
        // retry and load-more later pick the URL by action alone.
        switch (intentAction) {
            case 100:
                _initView4Guide(intent);
                break;
            case 105:
                _initView4Page(intent);
                break;
            case 102:
                _initView4Classify(intent);
                break;
            case 103:
                _initView4Classify(intent);
                break;
        }
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
    }

    private void titleClicked() {
        finshActivity();
    }

    private void _initView4Page(Intent intent) {
        ContentId = intent.getStringExtra("intent_content_id");
        TYPE = intent.getIntExtra("intent_type", 1);
        blockAdapter = new BlockAdapter(ContentId, blockEntities, this, false);
        swipeTarget.setAdapter(blockAdapter);
        // Initial loads and retries pass true to show the progress bar; refresh and load-more pass
        // false.
        initData(ApiUrls.pageContentUrl(ContentId, PAGE, BLOCKS), intentAction, true);
    }

    private void _initView4Classify(Intent intent) {
        ContentId = intent.getStringExtra("intent_content_id");
        TYPE = intent.getIntExtra("intent_type", 1);
        blockListAdapter = new ListAdapter(contentlistEntities, this, false, false);
        swipeTarget.setAdapter(blockListAdapter);
        Logger.log("type:" + TYPE);
        if (TYPE == 7) {
            initData(ApiUrls.blockInfoUrl(ContentId, PAGE, BLOCKS), intentAction, true);
        } else {
            initData(ApiUrls.categoryContentUrl(ContentId, PAGE, BLOCKS), intentAction, true);
        }
    }

    private void _initView4Guide(Intent intent) {
        BlockId = intent.getStringExtra("intent_content_id");
        // A block opened from a list page or a block push arrives as intent_entity instead.
        if (BlockId == null && intent.hasExtra("intent_entity")) BlockId = ((BlockEntity) intent.getParcelableExtra("intent_entity")).getId();
        // May be null; it is passed as it stands into blockContentUrl.
        PageId = intent.getStringExtra("page_id");
        blockListAdapter = new ListAdapter(contentlistEntities, this, false, false);
        swipeTarget.setAdapter(blockListAdapter);
        initData(ApiUrls.blockContentUrl(BlockId, PageId, PAGE, BLOCKS), intentAction, true);
    }

    /**
     * The action is also the request id, so the callbacks below branch on the mode that made the
     * request.
     */
    private void initData(String url, int action, boolean isShowProgressBar) {

        RequestClient.getInstance().getWithLoading(CANCEL_TAG, ltContent, isShowProgressBar, url, action, null, null, new JsonItemListener() {

            @Override
            public void onJsonItem(int requestId, JSONObject response) {
                // Ends any swipe refresh or load-more indicator first, whichever branch follows.
                stopLoad(swipeToLoadLayout);
                JSONObject jsonObject = response.getJSONObject("success");
                switch (requestId) {
                    // Actions 103 and 100 share one parse of the "content" array; 102 reads
                    // "contentList" and 105 reads "blocklist".
                    case 103:
                    case 100:
                        if (PAGE == 1) contentlistEntities.clear();
                        // The old size is the index of the first new item. For example, 10 items
                        // plus a page-2 response of 10 gives Size 10, so the list scrolls to
                        // position 10.
                        int Size = contentlistEntities.size();
                        String listJson = jsonObject.getString("content");
                        contentlistEntities.addAll(JSON.parseArray(listJson, ContentlistEntity.class));
                        blockListAdapter.notifyDataSetChanged();
                        if (PAGE != 1)
                            swipeTarget.smoothScrollToPosition(Size);
                        titleView.setTitle(jsonObject.getString("name"));
                        break;
                    case 105:
                        if (PAGE == 1) blockEntities.clear();
                        Size = blockEntities.size();
                        listJson = jsonObject.getString("blocklist");
                        blockEntities.addAll(JSON.parseArray(listJson, BlockEntity.class));
                        blockAdapter.setPageId(ContentId);
                        if (PAGE != 1)
                            swipeTarget.smoothScrollToPosition(Size);
                        titleView.setTitle(jsonObject.getString("name"));
                        break;
                    case 102:
                        if (PAGE == 1) contentlistEntities.clear();
                        Size = contentlistEntities.size();
                        listJson = jsonObject.getString("contentList");
                        contentlistEntities.addAll(JSON.parseArray(listJson, ContentlistEntity.class));
                        blockListAdapter.notifyDataSetChanged();
                        if (PAGE != 1)
                            swipeTarget.smoothScrollToPosition(Size);
                        titleView.setTitle(jsonObject.getString("name"));
                        break;
                }
                // Each mode fills only one of the two lists, so the empty view appears when the
                // current page 1 brought nothing back.
                if (contentlistEntities.size() <= 0 && blockEntities.size() <= 0) {
                    showEmpty();
                } else {
                    String url = jsonObject.getString("share_url");
                    String title = jsonObject.getString("name");
                    // The share image is the first item's image; on page 1 it comes from the new
                    // data, and later pages set it up again from the same first item.
                    if (contentlistEntities.size() > 0) {
                        initShare(title, contentlistEntities.get(0).getImage_url(), url);
                    }
                    if (blockEntities.size() > 0 && !blockEntities.get(0).getContentlist().isEmpty()) {
                        // For pages of blocks, the share image is the first content item of the
                        // first block; a page whose first block is empty offers no share.
                        initShare(title, blockEntities.get(0).getContentlist().get(0).getImage_url(), url);
                    }
                    // Showing content also hides any empty view left from an earlier failed or
                    // empty load.
                    ltContent.setVisibility(View.VISIBLE);
                    ltEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemEvent(int requestId, int code, Object msg) {
                stopLoad(swipeToLoadLayout);
                RequestClient.getInstance().showError(code, msg, true);
                // On the first page a non-zero code shows the empty view, while code 0 closes the
                // screen. On a later page the decrement undoes onLoadMore's increment, so the next
                // load-more asks for the same page again; for example, a failed page 3 leaves PAGE
                // at 2.
                if (PAGE == 1 && code != 0) {
                    showEmpty();
                } else if (PAGE == 1 && code == 0) {
                    finish();
                } else {
                    PAGE--;
                }
            }

            @Override
            public void onItemView(int requestId, ViewGroup group, View view) {
                PAGE = 1;
                switch (requestId) {
                    case 100:
                        if (!TextUtils.isEmpty(BlockId))
                            initData(ApiUrls.blockContentUrl(BlockId, PageId, PAGE, BLOCKS), intentAction, true);
                        break;
                    case 102:
                        if (!TextUtils.isEmpty(ContentId))
                            initData(ApiUrls.categoryContentUrl(ContentId, PAGE, BLOCKS), intentAction, true);
                        break;
                    case 103:
                        if (!TextUtils.isEmpty(ContentId))
                            initData(ApiUrls.blockInfoUrl(ContentId, PAGE, BLOCKS), intentAction, true);
                        break;
                    case 105:
                        if (!TextUtils.isEmpty(ContentId))
                            initData(ApiUrls.pageContentUrl(ContentId, PAGE, BLOCKS), intentAction, true);
                        break;
                }

            }
        });
    }

    /**
     * Hides the content and the share button, then picks the empty message by TYPE.
     */
    private void showEmpty() {
        ltContent.setVisibility(View.GONE);
        titleView.isShowRightBtn(false);
        int strId = R.string.str_list_null;
        // Types 1 to 3 get their own message; 0, which action 100 keeps, and any other value use
        // the generic str_list_null.
        switch (TYPE) {
            case 1:
                strId = R.string.str_googds_null;
                break;
            case 2:
                strId = R.string.str_guide_null;
                break;
            case 3:
                strId = R.string.str_topic_null;
                break;
        }
        showEmptyView(ltEmpty, strId, R.mipmap.pic_nothing);
    }

    /**
     * The share button is installed only inside the bitmap callback, so it appears once the image
     * has loaded and then shares that bitmap.
     */
    private void initShare(final String title, final String imageUrl, final String url) {
        RequestClient.getInstance().loadBitmap(CANCEL_TAG, imageUrl, new BitmapCallback() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap) {
                titleView.setRightBtn(R.mipmap.icon_share, new ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        onShare(title, url, imageUrl, bitmap);
                    }
                });
            }
        });
    }

    private void onShare(String title, String url, String imageUrl, Bitmap bitmap) {
        // Passes the URL, the title, a fixed description text, the loaded bitmap and the image
        // URL.
        dialog.show(url, title, "乐购坊--每日精品推荐", bitmap, imageUrl);
    }

    /**
     * PAGE is raised before the request so the URL asks for the next page; onItemEvent lowers it
     * again if that request fails. When canLoadMore, given the current item count, page and page
     * size, refuses, only the load-more indicator is stopped.
     */
    @Override
    public void onLoadMore() {
        if (intentAction == 105 && canLoadMore(blockAdapter.getItemCount(), PAGE, BLOCKS)) {
            PAGE++;
            initData(ApiUrls.pageContentUrl(ContentId, PAGE, BLOCKS), intentAction, false);
        } else if (intentAction != 105 && canLoadMore(blockListAdapter.getItemCount(), PAGE, BLOCKS)) {
            PAGE++;
            switch (intentAction) {
                case 100:
                    initData(ApiUrls.blockContentUrl(BlockId, PageId, PAGE, BLOCKS), intentAction, false);
                    break;
                case 102:
                    initData(ApiUrls.categoryContentUrl(ContentId, PAGE, BLOCKS), intentAction, false);
                    break;
                case 103:
                    initData(ApiUrls.blockInfoUrl(ContentId, PAGE, BLOCKS), intentAction, false);
                    break;
            }
        } else {
            // Stops the load-more indicator when no further page is requested.
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        PAGE = 1;
        switch (intentAction) {
            case 100:
                initData(ApiUrls.blockContentUrl(BlockId, PageId, PAGE, BLOCKS), intentAction, false);
                break;
            case 105:
                initData(ApiUrls.pageContentUrl(ContentId, PAGE, BLOCKS), intentAction, false);
                break;
            case 102:
                initData(ApiUrls.categoryContentUrl(ContentId, PAGE, BLOCKS), intentAction, false);
                break;
            case 103:
                initData(ApiUrls.blockInfoUrl(ContentId, PAGE, BLOCKS), intentAction, false);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the refresh and load-more indicators when the screen pauses.
        stopLoad(swipeToLoadLayout);
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position, ContentlistEntity contentlistEntity) {
        // Navigation depends only on the entity; the adapter and position are ignored.
        GuideUtils.navigateByType(this, contentlistEntity, 0, 0);
    }

    @Override
    public void onItemDelete(RecyclerView.Adapter adapter, int position, ContentlistEntity contentlistEntity) {

    }

    @Override
    public void onListContentClick(int style, ContentlistEntity entity) {
        GuideUtils.navigateByType(this, entity, 0, 0);
    }

    @Override
    public void onListTitleClick(String pageId, BlockEntity blockEntity) {
        Intent intent = new Intent();
        intent.putExtra("intent_action", 100);
        intent.putExtra("intent_entity", blockEntity);
        intent.putExtra("page_id", pageId);
        GuideUtils.startActivityForResultByName(this, "com.garrerio.guide.activity.others.ListActivity", intent);
    }

    @Override
    protected void onDestroy() {
        // Releases the share dialog before the base class tears down the activity.
        if (dialog != null) dialog.release();
        super.onDestroy();
    }
}
