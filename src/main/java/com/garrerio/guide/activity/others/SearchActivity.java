/*
 * Shows the content blocks of one page, identified by ids passed in the intent, and switches to
 * search results when the user submits a query from the title bar. current_what holds the mode
 * (INIT for blocks, SEARCH for results), and PAGE holds the shared paging position. initSearch,
 * doSearch, onRefresh and the retry callback reset PAGE to 1, and onLoadMore advances it. Every
 * request goes through initDate, whose callback either replaces or appends to the list of the
 * requesting mode and swaps the RecyclerView adapter on page 1. In SEARCH mode the title's back
 * button returns to the block list instead of closing the screen.
 */
package com.garrerio.guide.activity.others;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.EditTextListener;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.ListClickListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.widget.EmptyView;
import com.garrerio.guide.widget.TitleView;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, ContentItemListener, ListClickListener {

    @Bind(R.id.lt_content)
    FrameLayout ltContent;
    @Bind(R.id.lt_empty)
    EmptyView ltEmpty;
    @Bind(R.id.title_view)
    TitleView titleView;
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.swipe_layout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Every request is tagged with this value so cancelVolley can drop all of them at once.
     */
    private static final String CANCEL_TAG = "SearchActivity";

    /**
     * One-based number of the page last requested. It and BLOCKS are sent in every URL, and the
     * intent extras in initView may replace their defaults of 1 and 10.
     */
    private int PAGE = 1;
    private int BLOCKS = 10;
    private String PAGE_ID;

    /**
     * Each list backs one adapter: blockEntities for blockAdapter, and contentlistEntities for
     * blockListAdapter. The lists live for the whole activity, so later pages are appended to them
     * rather than replacing them.
     */
    ArrayList<BlockEntity> blockEntities = new ArrayList<>();
    ArrayList<ContentlistEntity> contentlistEntities = new ArrayList<>();

    private BlockAdapter blockAdapter;
    private ListAdapter blockListAdapter;

    /**
     * Mode constants that also serve as request ids, which lets onJsonItem dispatch on the same
     * values that current_what holds.
     */
    private final int INIT = 0;
    private final int SEARCH = 1;

    private final int SEARCH_TYPE = 1;

    private int current_what = INIT;

    TextView error;
    /**
     * Kept so that load more, refresh and retry all repeat the same query.
     */
    private String current_search_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public void cancelVolley() {
        RequestClient.getInstance().cancelRequest(CANCEL_TAG);
    }

    @Override
    public void OnKeyEnter(TextView v, int actionId, KeyEvent event) {
        Logger.log("OnKeyEnter actionId:" + actionId);

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch(v.getText().toString());
        }
    }

    private void titleClicked() {
        finshActivity();
    }

    @Override
    protected void initView() {
        titleView.setTitleType(1);
        // The left button is routed through onTitleLeftClick, so what it does depends on the
        // current mode.
        titleView.setLeftBtn(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                onTitleLeftClick();
            }
        });
        titleView.setOnEditChangeListenr(new EditTextListener() {
            @Override
            public void onEditTextReady(EditText text) {
            }
        });
        titleView.getEditText().setOnEditorActionListener(this);

        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayout.VERTICAL);
        swipeTarget.setLayoutManager(layoutmanager);

        //获取intent
        Intent intent = getIntent();
        // A missing extra keeps the field's current value (page 1, block size 10), while a missing
        // content id leaves PAGE_ID null.
        PAGE = intent.getIntExtra("intent_page", PAGE);
        BLOCKS = intent.getIntExtra("intent_blocks", BLOCKS);
        PAGE_ID = intent.getStringExtra("intent_content_id");

        // The RecyclerView gets an adapter before any data arrives. Each page-1 response later
        // replaces it.
        blockAdapter = new BlockAdapter(PAGE_ID, blockEntities, this, true);
        swipeTarget.setAdapter(blockAdapter);

        //设置下拉刷新监听者
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Listeners and adapter must already be set here, because this starts the first request.
        initSearch();
    }

    public void onTitleLeftClick() {
        switch (current_what) {
            case INIT:
                titleClicked();

                break;
            case SEARCH:
                initSearch();

                break;
            default:
                break;
        }
    }

    /**
     * Leaves search mode: shows the content area again, clears the query text and reloads page 1
     * of the blocks with the loading view.
     */
    private void initSearch() {
        ltEmpty.setVisibility(View.GONE);
        ltContent.setVisibility(View.VISIBLE);

        current_what = INIT;
        PAGE = 1;
        titleView.setEdit("");

        initDate(ApiUrls.pageContentUrl(PAGE_ID, PAGE, BLOCKS), current_what, true);
    }

    /**
     * Single entry point for all requests. requestId is the mode at request time, and the callback
     * branches on it. showing is true for first loads and retries, and false for swipe refresh and
     * load more.
     */
    private void initDate(String url, final int requestId, boolean showing) {
        RequestClient.getInstance().getWithLoading(CANCEL_TAG, ltContent, showing, url, requestId, null, null, new JsonItemListener() {
            @Override
            public void onJsonItem(int requestId, JSONObject jsonObject) {
                int position = -1;
                stopLoad(swipeToLoadLayout);

                switch (requestId) {
                    case INIT:
                        // On page 1 the old items are cleared first, so a refresh or a new search
                        // replaces the list instead of growing it.
                        if (PAGE == 1) {
                            blockEntities.clear();
                        }
                        // position is the list size before appending, so it points at the first
                        // new item. For example, with 10 items loaded, page 2 scrolls to index 10.
                        position = blockEntities.size();
		    	String blockList=jsonObject.getJSONObject("success").getString("blocklist");
		    	blockEntities.addAll(JSON.parseArray(blockList,BlockEntity.class));

                        //刷新之后需要更新
                        if (PAGE == 1) {
                            // A new adapter on page 1 resets the scroll. It also swaps the
                            // RecyclerView back from the search adapter when initSearch leaves
                            // search mode.
                            blockAdapter = new BlockAdapter(PAGE_ID, blockEntities, SearchActivity.this, true);
                            swipeTarget.setAdapter(blockAdapter);
                        } else {
                            blockAdapter.notifyDataSetChanged();
                            swipeTarget.smoothScrollToPosition(position);
                        }

                        break;

                    case SEARCH:
                        if (PAGE == 1) {
                            contentlistEntities.clear();
                        }
                        position = contentlistEntities.size();
		    	// For search requests, success is read directly as an array, whereas block
		    	// requests read blocklist inside a success object.
		    	contentlistEntities.addAll(JSON.parseArray(jsonObject.getString("success"),ContentlistEntity.class));
                        //没数据显示emptyview
                        if (contentlistEntities.size() == 0) {
                            ltContent.setVisibility(View.GONE);
                            showEmptyView(ltEmpty, R.string.str_search_null, R.mipmap.wrong_1);

                            break;
                        }

                        //刷新之后需要更新
                        ltEmpty.setVisibility(View.GONE);
                        ltContent.setVisibility(View.VISIBLE);
                        if (PAGE == 1) {
                            blockListAdapter = new ListAdapter(contentlistEntities, SearchActivity.this, false, false);
                            swipeTarget.setAdapter(blockListAdapter);
                        } else {
                            blockListAdapter.notifyDataSetChanged();
                            swipeTarget.smoothScrollToPosition(position);
                        }

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemEvent(int requestId, int code, Object object) {
                // The swipe indicator is stopped in every case; only a non-zero code shows the
                // empty view.
                RequestClient.getInstance().showError(code, object, true);
                stopLoad(swipeToLoadLayout);
                if (code != 0) {
                    showEmptyView(ltEmpty, R.string.str_search_null, R.mipmap.wrong_1);
                }
                // The next load asks for the failed page again.
                if (PAGE > 1) PAGE--;
            }

            @Override
            public void onItemView(int requestId, ViewGroup parent, View view) {
                // Resets to page 1 so the retried response replaces the list instead of appending
                // to it. A failed search is retried as the same search.
                PAGE = 1;
                initDate(current_what == SEARCH ? ApiUrls.searchUrl(current_search_name, SEARCH_TYPE, PAGE, BLOCKS)
                        : ApiUrls.pageContentUrl(PAGE_ID, PAGE, BLOCKS), current_what, true);
            }
        });
    }

    /**
     * Finishes with result code 301 and passes the need_goto_topic flag back to the caller.
     */
    public void finshForTopic(boolean sucTopic) {
        Intent intent = new Intent();
        intent.putExtra("need_goto_topic", sucTopic);

        finshWithResult(301, intent);
    }

    /**
     * Opens ListActivity by class name, expecting a result. It passes action 100, the block's id
     * as the content id, and the page id.
     */
    @Override
    public void onListTitleClick(String pageId, BlockEntity entity) {
        //处理专题
        Intent intent = new Intent();
        intent.putExtra("intent_action", 100);
        intent.putExtra("intent_content_id", entity.getId());
        intent.putExtra("page_id", pageId);

        GuideUtils.startActivityForResultByName(this, "com.garrerio.guide.activity.others.ListActivity", intent);
    }

    /**
     * Entries with style 8 start a new search using their name; any other style is navigated by
     * type.
     */
    @Override
    public void onListContentClick(int style, ContentlistEntity entity) {
        //处理专题
        if (style == 8) {
            doSearch(entity.getName());
        } else {
            GuideUtils.navigateByType(this, entity, 0, 0);
        }
    }

    /**
     * Hides the keyboard, switches to SEARCH and restarts at page 1, so the response clears the
     * previous results and builds a fresh ListAdapter. The query also becomes the title.
     */
    private void doSearch(String name) {
        hideInput();

        current_what = SEARCH;
        PAGE = 1;
        current_search_name = name;

        titleView.setTitle(current_search_name);
        initDate(ApiUrls.searchUrl(current_search_name, SEARCH_TYPE, PAGE, BLOCKS), current_what, true);
    }

    /**
     * The item count comes from the adapter of the current mode, and canLoadMore decides with that
     * count, the page and the page size. When it allows, PAGE is raised before the URL is built,
     * so 1 becomes 2 and page 2 is requested. Otherwise the loading-more indicator is stopped at
     * once.
     */
    @Override
    public void onLoadMore() {
        int loadCount = 0;
        switch (current_what) {
            case INIT:
                loadCount = blockAdapter.getItemCount();
                break;
            case SEARCH:
                loadCount = blockListAdapter.getItemCount();
                break;
            default:
                break;
        }

        if (canLoadMore(loadCount, PAGE, BLOCKS)) {
            PAGE += 1;
            switch (current_what) {
                case INIT:
                    initDate(ApiUrls.pageContentUrl(PAGE_ID, PAGE, BLOCKS), current_what, false);
                    break;
                case SEARCH:
                    initDate(ApiUrls.searchUrl(current_search_name, SEARCH_TYPE, PAGE, BLOCKS), current_what, false);
                    break;
                default:
                    break;
            }
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Reloads page 1 of the current mode without the loading view. The page-1 branch in onJsonItem
     * then replaces the list.
     */
    @Override
    public void onRefresh() {
        PAGE = 1;
        switch (current_what) {
            case INIT:
                initDate(ApiUrls.pageContentUrl(PAGE_ID, PAGE, BLOCKS), current_what, false);
                break;
            case SEARCH:
                initDate(ApiUrls.searchUrl(current_search_name, SEARCH_TYPE, PAGE, BLOCKS), current_what, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position, ContentlistEntity entity) {
        // Navigates the same way as content entries that are not style 8.
        GuideUtils.navigateByType(this, entity, 0, 0);
    }

    @Override
    public void onItemDelete(RecyclerView.Adapter adapter, int position, ContentlistEntity entity) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
