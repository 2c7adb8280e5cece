package com.garrerio.guide.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garrerio.guide.R;
import com.garrerio.guide.adapter.BlockAdapter;
import com.garrerio.guide.adapter.ListAdapter;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.ListClickListener;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.base.BaseFragment;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.entity.BlockEntity;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.entity.PagelistEntity;
import com.garrerio.guide.widget.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.swipe_layout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.lt_empty)
    EmptyView ltEmpty;
    private View rootView;
    private ContentItemListener blockContentListener;
    private ListClickListener listListener;

    ArrayList<BlockEntity> blocks = new ArrayList<>();
    ArrayList<ContentlistEntity> contents = new ArrayList<>();
    private int listType = 10;
    private int page = 1;
    private int pageSize = 10;
    private PagelistEntity pageList;
    private boolean isSwipe = false;
    private ListAdapter contentAdapter;
    private BlockAdapter blockAdapter;


    public static ListFragment newInstance(int listType, PagelistEntity pageList, boolean is_swipe) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        args.putInt("list_type", listType);
        args.putParcelable("page_list_entity", pageList);
        if (is_swipe)
            args.putInt("is_swipe", 1);
        else
            args.putInt("is_swipe", 0);
        fragment.setArguments(args);
        fragment.listType = listType;
        fragment.pageList = pageList;
        fragment.isSwipe = is_swipe;
        if (pageList.getBlocks() != 0)
            fragment.pageSize = pageList.getBlocks();
        return fragment;
    }

    public ListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getInt("list_type");
            pageList = getArguments().getParcelable("page_list_entity");
            isSwipe = getArguments().getInt("is_swipe") == 1 ? true : false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("list_type", listType);
        outState.putParcelable("page_list_entity", pageList);
        outState.putInt("is_swipe", isSwipe ? 1 : 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list, container, false);
            ButterKnife.bind(this, rootView);
            if (savedInstanceState != null) {
                listType = savedInstanceState.getInt("list_type");
                pageList = savedInstanceState.getParcelable("page_list_entity");
                isSwipe = savedInstanceState.getInt("is_swipe") == 1 ? true : false;
            }
            setupList(listType);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void setupList(int listType) {
        if (null == pageList)
            return;
        this.listType = listType;
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(linearLayoutManager);
        if (this.listType == 10 || this.listType == 15) {
            if (this.listType == 10)
                pageSize = 5;
            if (null == pageList) return;
            blockAdapter = new BlockAdapter(pageList.getPgid(), blocks, listListener, false);
            swipeTarget.setAdapter(blockAdapter);
        } else {
            contentAdapter = new ListAdapter(contents, blockContentListener, true, true);
            swipeTarget.setAdapter(contentAdapter);

        }
        loadList(this.listType, true);
    }

    private void loadList(int listType, boolean loading) {
        switch (listType) {
            case 15:
            case 10:
                ltEmpty.setVisibility(View.GONE);
            {
                if (pageList != null)
                    requestList(ApiUrls.pageContentUrl(pageList.getPgid(), page, pageSize), 15, loading);
            }
            break;
            case 11: {
                int category = 1;
                requestList(ApiUrls.collectListUrl(category, page, pageSize), 11, loading);
            }
            break;
            case 12: {
                int category = 2;
                requestList(ApiUrls.collectListUrl(category, page, pageSize), 12, loading);
            }
            break;
            case 13: {
                int category = 3;
                requestList(ApiUrls.collectListUrl(category, page, pageSize), 13, loading);

            }
            break;
        }
    }

    @Override
    public void releaseResources() {
        stopLoading(swipeToLoadLayout);
        RequestClient.getInstance().cancelRequest("ListFragment" + listType);
    }

    private void requestList(String url, int requestType, boolean loading) {
        RequestClient.getInstance().getWithLoading("ListFragment" + listType, (ViewGroup) rootView, loading, url, requestType, null, null, new JsonItemListener() {
            @Override
            public void onJsonItem(int requestId, JSONObject json) {
                stopLoading(swipeToLoadLayout);
                switch (requestId) {
                    case 10:
                    case 15: {
                        if (page == 1)
                            blocks.clear();
                        int last = blocks.size();
                        json = json.getJSONObject("success");
                        String blocklist = json.getString("blocklist");
                        List<BlockEntity> tempList = JSON.parseArray(blocklist, BlockEntity.class);
                        blocks.addAll(tempList);
                        blockAdapter.setPageId(pageList.getPgid());
                        if (page != 1)
                            swipeTarget.smoothScrollToPosition(last);
                    }
                    break;
                    case 11:
                    case 12:
                    case 13: {
                        Logger.log("success:" + json.getString("success"));
                        if (page == 1)
                            contents.clear();
                        int last = contents.size();
                        List<ContentlistEntity> tempList = JSON.parseArray(json.getString("success"), ContentlistEntity.class);
                        contents.addAll(tempList);
                        if (contents.size() == 0) {
                            swipeToLoadLayout.setVisibility(View.GONE);
                            int str_id = R.string.str_coll_topic_null;
                            if (getActivity() instanceof BaseActivity) {
                                if (requestId == 11) {
                                    str_id = R.string.str_coll_goods_null;
                                } else if (requestId == 12) {
                                    str_id = R.string.str_coll_guide_null;
                                }
                                ((BaseActivity) getActivity()).showEmptyView(ltEmpty, str_id, R.mipmap.wrong_2);
                            }
                        } else {
                            if (null == ltEmpty) {
                                ButterKnife.unbind(ListFragment.this);
                                ButterKnife.bind(ListFragment.this, rootView);
                            }
                            ltEmpty.setVisibility(View.GONE);
                            swipeToLoadLayout.setVisibility(View.VISIBLE);
                            contentAdapter.notifyDataSetChanged();
                            if (page != 1)
                                swipeTarget.smoothScrollToPosition(last);
                        }
                    }

                    break;
                }
            }

            @Override
            public void onItemEvent(int requestId, int code, Object object) {
                RequestClient.getInstance().showError(code, object, true);
                stopLoading(swipeToLoadLayout);
            }

            @Override
            public void onItemView(int requestId, ViewGroup currentView, View v) {
                page = 1;
                loadList(listType, true);
            }
        });
    }
    public void loadTab(int tabPosition){

        page = 1;
        switch (tabPosition){
            case 0:
                requestList(ApiUrls.collectListUrl(1, page, pageSize), 11, false);
                break;
            case 1:
                requestList(ApiUrls.collectListUrl(2, page, pageSize), 12, false);
                break;
            case 2:
                requestList(ApiUrls.collectListUrl(3, page, pageSize), 13, false);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (swipeToLoadLayout != null)
            swipeToLoadLayout.setSwipeStyle(SwipeToLoadLayout.STYLE.CLASSIC);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ListClickListener) {
            listListener = (ListClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListListener");
        }
        if (context instanceof ContentItemListener) {
            blockContentListener = (ContentItemListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnBlockContentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listListener = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMore() {
        boolean enabled = false;
        if (listType == 10 || listType == 15) {
            enabled = isEnabled(blockAdapter.getItemCount(), page, pageSize);
        } else
            enabled = isEnabled(contentAdapter.getItemCount(), page, pageSize);
        if (enabled) {
            page++;
            loadList(listType, false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }

    }

    @Override
    public void onRefresh() {
        page = 1;
        loadList(listType, false);
    }

}
