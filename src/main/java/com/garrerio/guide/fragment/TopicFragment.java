/*
 * Shows a pageable list of content blocks under a title bar, with pull-to-refresh and load-more.
 * Loading takes two steps: a request for group 3's page list yields a page group id, and a second
 * request fetches that group's blocks page by page into blockList. pageIndex, pageGroupId and
 * blockList are shared between the swipe callbacks and the response handler. Until the first group
 * response sets pageGroupId, onRefresh and onLoadMore only stop the spinner. Requests carry the
 * tag "TopicFragment", which releaseResources cancels.
 */
package com.garrerio.guide.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garrerio.guide.R;
import com.garrerio.guide.adapter.BlockAdapter;
import com.garrerio.guide.base.BaseFragment;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.entity.BlockEntity;
import com.garrerio.guide.entity.GroupEntity;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.ListClickListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.widget.TitleView;

import java.util.ArrayList;

public class TopicFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.swipe_layout)
    SwipeToLoadLayout swipeToLoadLayout;

    @Bind(R.id.lt_title)
    TitleView titleView;
    @Bind(R.id.lt_content)
    FrameLayout ltContent;

    /**
     * Set only from the first page entry of a group response; it stays null until then, and
     * onRefresh and onLoadMore check for that before building a content url.
     */
    private String pageGroupId;
    /**
     * Kept across view recreations so that onCreateView can reuse the inflated tree instead of
     * inflating it again.
     */
    private View rootView;

    /**
     * These two constants are also the request ids passed to loadData and switched on in
     * onJsonItem. The first-page checks compute typeRefresh + 1, so changing its value moves them
     * too.
     */
    private final int typeRefresh = 0;
    private final int typeLoadMore = 1;
    /**
     * Page currently shown, starting at 1; it is raised before each load-more request and lowered
     * again if that request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Read from the "is_swipe" argument or the saved state as 1 or 0, and written back the same
     * way in onSaveInstanceState.
     */
    private boolean isSwipe = false;
    /**
     * Host activity, captured in onAttach and handed to the adapter when the views are first set
     * up.
     */
    private ListClickListener blockListener;
    private BlockAdapter blockAdapter;
    ArrayList<BlockEntity> blockList = new ArrayList<>();

    public TopicFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSwipe = getArguments().getInt("is_swipe") == 1;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("is_swipe", isSwipe ? 1 : 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and initViews runs only on the first call; later calls return the
        // same rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_hot, container, false);
            ButterKnife.bind(this, rootView);
            if (savedInstanceState != null) {
                isSwipe = savedInstanceState.getInt("is_swipe") == 1;
            }
            initViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A view can have only one parent, so the cached tree is removed from any previous
        // container before it is returned.
        if (parent != null) parent.removeView(rootView);
        // Binding is redone on every call because onDestroyView unbinds, which nulls the bound
        // fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void initViews() {
        if (swipeTarget != null) {
            Context context = rootView.getContext();
            swipeTarget.setLayoutManager(new LinearLayoutManager(context));
            swipeToLoadLayout.setOnRefreshListener(this);
            swipeToLoadLayout.setOnLoadMoreListener(this);
            // On first setup pageGroupId is still null, so the adapter starts without a page id;
            // setPageId supplies it once content arrives.
            blockAdapter = new BlockAdapter(pageGroupId, blockList, blockListener, false);
            swipeTarget.setAdapter(blockAdapter);
            titleView.setTitle(getResources().getString(R.string.str_tab_3));
        }
    }

    @Override
    public void releaseResources() {
        stopLoading(swipeToLoadLayout);
        RequestClient.getInstance().cancelRequest("TopicFragment");
    }

    /**
     * The type passed in comes back as requestId. A typeRefresh response holds the group list and
     * chains a typeLoadMore request for that group's content.
     */
    private void loadData(final String url, final int type, boolean isShowDialog) {
        RequestClient.getInstance().getWithLoading("TopicFragment",ltContent,isShowDialog, url, type, null, null, new JsonItemListener() {
            @Override
            public void onJsonItem(int requestId, JSONObject data) {
                // Every response stops the swipe spinner first, whatever its type.
                stopLoading(swipeToLoadLayout);
                switch (requestId) {
                    case typeRefresh:
                        GroupEntity groupEntity = JSON.parseObject(data.getString("success"), GroupEntity.class);
                        // Only the first entry of pagelist is used; a group without pages leaves
                        // pageGroupId unset.
                        if (groupEntity.getPagelist().isEmpty()) break;
                        pageGroupId = groupEntity.getPagelist().get(0).getPgid();
                        String pageUrl = ApiUrls.pageContentUrl(pageGroupId, pageIndex, pageSize);
                        setupSearchButton(groupEntity);
                        loadData(pageUrl, typeLoadMore, true);
                        break;
                    case typeLoadMore:
                        // Page 1 replaces the list: with pageIndex 1 the check is 1 == 0 + 1, so
                        // the first load and every refresh clear the old blocks before appending.
                        if (pageIndex == typeRefresh + 1) blockList.clear();
                        // The size before appending marks the first new item. For example, with 20
                        // blocks already shown and page 3 arriving, the list scrolls to position
                        // 20.
                        int currentSize = blockList.size();
                        JSONObject blocks = data.getJSONObject("success");
                        String blockStr = blocks.getString("blocklist");
                        blockList.addAll(JSON.parseArray(blockStr, BlockEntity.class));
                        blockAdapter.setPageId(pageGroupId);
                        if (pageIndex != typeRefresh + 1)
                            swipeTarget.smoothScrollToPosition(currentSize);
                        break;
                }
            }

            @Override
            public void onItemEvent(int requestId, int code, Object msg) {
                RequestClient.getInstance().showError(code, msg, true);
                stopLoading(swipeToLoadLayout);
                // A failed later page is given back, so the next load-more asks for it again.
                if (requestId == typeLoadMore && pageIndex > 1) pageIndex--;
            }

            @Override
            public void onItemView(int requestId, ViewGroup rootView, View btnView) {
                // Restarts from the group request, the same call onResume makes.
                String groupUrl = ApiUrls.groupPageUrl(3);
                loadData(groupUrl, typeRefresh, true);
            }
        });
    }

    private void setupSearchButton(final GroupEntity groupEntity) {
        // titleView may have been nulled by an unbind, so it is looked up again in the cached
        // root.
        if (titleView == null) titleView = (TitleView) rootView.findViewById(R.id.lt_title);
        if (groupEntity.getSearch_switch() == 1) {
            titleView.setRightBtn(new ViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    openSearch(groupEntity);
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ListClickListener; any other context aborts the attach with a
        // RuntimeException.
        if (context instanceof ListClickListener) {
            blockListener = (ListClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnBlockContentListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (swipeToLoadLayout != null) swipeToLoadLayout.setSwipeStyle(SwipeToLoadLayout.STYLE.CLASSIC);
        // If the bound fields were cleared while the cached root survived, binding is redone
        // before the list is checked.
        if (swipeTarget == null && rootView != null) {
            ButterKnife.unbind(this);
            ButterKnife.bind(this, rootView);
        }
        // An empty RecyclerView, or none bound, triggers the group request. Content therefore
        // loads on the first resume but not when the user returns to a filled list.
        int count = swipeTarget == null ? 0 : swipeTarget.getChildCount();
        if (count == 0) {
            Logger.log("TopicFragment onResume");
            String url = ApiUrls.groupPageUrl(3);
            loadData(url, typeRefresh, true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
        // When there is no page group yet, or isEnabled returns false for the current item count,
        // page and size, no request is sent and only the load-more indicator is turned off.
        if (pageGroupId != null && isEnabled(blockAdapter.getItemCount(), pageIndex, pageSize)) {
            // The page is incremented before the request, and onItemEvent decrements it if the
            // request fails.
            pageIndex++;
            String pageUrl = ApiUrls.pageContentUrl(pageGroupId, pageIndex, pageSize);
            loadData(pageUrl, typeLoadMore, false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the content only, not the group list. It is sent with the typeLoadMore
        // id so that the handler's page-1 check clears blockList.
        pageIndex = 1;
        if (pageGroupId == null) {
            stopLoading(swipeToLoadLayout);
            return;
        }
        String pageUrl = ApiUrls.pageContentUrl(pageGroupId, pageIndex, pageSize);
        loadData(pageUrl, typeLoadMore, false);
    }

}
