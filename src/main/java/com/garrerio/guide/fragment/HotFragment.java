/*
 * Shows a two-column list of content items for group 2, with pull-to-refresh and load-more.
 * Loading runs in two steps through one loadData callback, told apart by requestId: a group
 * request (typeGroup) yields the first page id, its style and the search switch, then a content
 * request (typeBlock) fills contents page by page. The fields page, pgid, blockId and pageStyle
 * are shared by the callback, onRefresh and onLoadMore and choose the next URL. The root view is
 * inflated once and reused, and the host must implement ContentItemListener, which the list
 * adapter receives.
 */
package com.garrerio.guide.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.garrerio.guide.adapter.HotListAdapter;
import com.garrerio.guide.base.BaseFragment;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.entity.BlockEntity;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.entity.GroupEntity;
import com.garrerio.guide.entity.PagelistEntity;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class HotFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @Bind (R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind (R.id.swipe_layout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind (R.id.lt_title)
    TitleView titleView;
    @Bind (R.id.lt_content)
    FrameLayout ltContent;

    private ContentItemListener blockListener;
    private HotListAdapter adapter;

    /**
     * Current 1-based content page: page 1 replaces contents, later pages append to it.
     */
    private int page = 1;
    private int pageSize = 10;
    private String pgid;
    private String blockId;
    /**
     * Passed to loadData as type and returned as requestId, which picks the handler for the reply.
     */
    private final int typeGroup = 0;
    private final int typeBlock = 1;
    /**
     * Handed to the adapter; read as 1 for true from the is_swipe argument or from saved state.
     */
    private boolean swipeEnabled = false;
    /**
     * Style of the first page entry. With 1, every page is read as a blocklist from a page-content
     * URL; with other values, pages after the first use block-content URLs and a flat content
     * array.
     */
    private int pageStyle = 2;
    private View rootView ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            swipeEnabled = getArguments().getInt("is_swipe") == 1;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as 0 or 1 and read back in onCreateView when the view is first built from saved
        // state.
        outState.putInt("is_swipe", swipeEnabled ? 1 : 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(rootView ==null){
            rootView = inflater.inflate(R.layout.fragment_hot, container, false);
            ButterKnife.bind(this,rootView);
            if(savedInstanceState !=null){
                swipeEnabled = savedInstanceState.getInt("is_swipe") == 1;
            }
            initView();
        }
        // A reused root view is removed from any earlier container, since Android will not add a
        // view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView);
        }
        // Bound on every call because onDestroyView nulls the fields while rootView is kept.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    private void initView(){
        Context context = rootView.getContext();
        swipeTarget.setLayoutManager(new GridLayoutManager(context,2));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        titleView.setTitle(getResources().getString(R.string.str_tab_2));
    }

    @Override
    public void releaseResources() {

        // Stops the spinners and cancels requests made under the HotFragment tag, the same tag
        // loadData uses.
        stopLoading(swipeToLoadLayout);
        RequestClient.getInstance().cancelRequest("HotFragment");
    }

    private void loadData(String url,final int type,boolean showLoading){
        RequestClient
                .getInstance()
                .getWithLoading("HotFragment", ltContent, showLoading, url, type, null, null, new JsonItemListener() {
                    @Override
                    public void onJsonItem(int requestId, JSONObject item) {
                        // Spinners are stopped first for both kinds of reply.
                        stopLoading(swipeToLoadLayout);
                        // Only the group handler uses this string; the content handler reads
                        // success from the whole item itself.
                        String content = item.getString("success");
                        switch (requestId){
                            case typeGroup:
                                //页面接口
                                handleGroupData(content);
                                break;
                            case typeBlock:
                                //内容接口
                                handleContentData(item);
                                break;
                        }
                    }

                    @Override
                    public void onItemEvent(int requestId, int code, Object arg) {
                        RequestClient.getInstance().showError(code, arg,true);
                        stopLoading(swipeToLoadLayout);
                        // A failed later page is given back, so the next load-more asks for it again.
                        if (requestId == typeBlock && page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onItemView(int requestId, ViewGroup parent, View child) {

                        // Starts over from the group-2 request with the loading view shown.
                        loadData(ApiUrls.groupPageUrl(2), typeGroup,true);
                    }
                });
    }

    //获取视图列表
    private void handleGroupData(String content) {

        // Skipped when the list view is gone. The adapter wraps the shared contents list, so items
        // added later show after notifyDataSetChanged.
        if(swipeTarget!=null){
            GroupEntity groupEntity = JSON.parseObject(content, GroupEntity.class);
            adapter = new HotListAdapter(contents,blockListener,swipeEnabled);
            swipeTarget.setAdapter(adapter);
            // Only the first page entry is used; a group without pages leaves pgid unset.
            if (groupEntity.getPagelist().size() == 0) {
                return;
            }
            pgid = groupEntity.getPagelist().get(0).getPgid();
            setupTitleView(groupEntity);
            // The content request for the current page and pageSize of the first page entry; its
            // reply goes to handleContentData.
            String pageUrl = ApiUrls.pageContentUrl(pgid, page, pageSize);
            if (groupEntity.getPagelist().size() > 0) {
                pageStyle = groupEntity.getPagelist().get(0).getPage_style();
            }
            loadData(pageUrl, typeBlock,true);
        }
    }
    //获取具体内容
    private void handleContentData(JSONObject item) {
        // start is the index of the first item this reply adds. Example: with 10 items already
        // shown and page 2, start is 10 and the list scrolls there.
        if(page ==1){
            contents.clear();
        }
        int start = contents.size();
        // Page 1, and every page of style 1, come as a blocklist; only the first block's items are
        // added, and its id is kept as blockId for block-content URLs. An empty blocklist adds
        // nothing.
        if(page ==1|| pageStyle ==1) {
            String blockslist = item.getJSONObject("success").getString("blocklist");
            List<BlockEntity> blocks = JSON.parseArray(blockslist, BlockEntity.class);
            if (blocks.size() > 0) {
                contents.addAll(blocks.get(0).getContentlist());
                blockId = blocks.get(0).getId();
            }
            blocks.clear();
        }else{
            // Other styles after page 1 return a flat array of content items.
            String contentBody = item.getJSONObject("success").getString("content");
            contents.addAll(JSON.parseArray(contentBody, ContentlistEntity.class));
        }

        adapter.notifyDataSetChanged();
        // Page 1 keeps the scroll position; later pages scroll to their first new item.
        if(page !=1) {
            swipeTarget.smoothScrollToPosition(start);
        }
    }
    ArrayList<ContentlistEntity> contents = new ArrayList<>();
    private void setupTitleView(final GroupEntity entity) {
        if(titleView==null){
            titleView = (TitleView) rootView.findViewById(R.id.lt_title);
        }
        if(entity.getSearch_switch()==1){
            titleView.setRightBtn(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    openSearch(entity);
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ContentItemListener makes onAttach throw.
        if(context instanceof ContentItemListener){
            blockListener = (ContentItemListener) context;
        }else {
            throw new RuntimeException(
                    context.toString() + " must implement OnBlockContentListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setSwipeStyle(SwipeToLoadLayout.STYLE.CLASSIC);
        }
        // Fields nulled by an unbind are bound again from the kept rootView before the list is
        // checked.
        if (swipeTarget == null&& rootView !=null) {
                ButterKnife.unbind(this);
                ButterKnife.bind(this,rootView);
        }
        int childCount = 0;
        if(swipeTarget!=null){
            childCount = swipeTarget.getChildCount();
        }
        // An empty list, including one whose view was never bound, starts the group request; a
        // list with items is left as it is.
        if(childCount ==0){
            Logger.log("HotFragment onResume");
            loadData(ApiUrls.groupPageUrl(2), typeGroup,true);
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
        // page is raised before the request, and onItemEvent lowers it again on failure. Example:
        // at page 2, load-more asks for page 3; if that fails, page returns to 2.
        if(pgid!=null&&isEnabled(adapter.getItemCount(),page,pageSize)){
            page++;
            String url = ApiUrls.pageContentUrl(pgid, page, pageSize);
            // With a non-1 style and a known block id, the block-content URL replaces the
            // page-content one.
            if(pageStyle!=1&&!TextUtils.isEmpty(blockId)){
                url = ApiUrls.blockContentUrl(blockId,pgid,page,pageSize);
            }
            // false keeps the loading view off the list; the load-more spinner shows progress
            // instead.
            loadData(url, typeBlock,false);
        }else {
            // Without a pgid (so before the adapter exists), or when the check fails, the
            // load-more spinner is stopped at once.
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes handleContentData clear the list. Without a pgid nothing is
        // refreshed and the spinner is stopped at once.
        if(pgid!=null){
            page =1;
            String pageUrl = ApiUrls.pageContentUrl(pgid, page, pageSize);
            loadData(pageUrl, typeBlock,false);
        }else{
            stopLoading(swipeToLoadLayout);
        }
    }

}
