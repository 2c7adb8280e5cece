/*
 * Shows the user's messages as a paged list in a RecyclerView inside a SwipeToLoadLayout. initView
 * wires the swipe listeners and loads page 1, and initData fetches the page in PAGE with BLOCKS
 * items per page. It drops messages recorded as deleted in HistoryDbManager and adds the rest to
 * msgEntities, the list MsgAdapter displays. Pull to refresh resets PAGE to 1 and load more
 * increments it. Deleting posts the message id to the server, removes the entity from the adapter
 * and records the id locally so later loads skip it; emptying the list triggers a reload.
 */
package com.garrerio.guide.activity.personcenter;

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
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garrerio.guide.R;
import com.garrerio.guide.adapter.MsgAdapter;
import com.garrerio.guide.database.HistoryDbManager;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.helper.ToastUtil;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.MsgItemListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.entity.MsgEntity;
import com.garrerio.guide.widget.EmptyView;
import com.garrerio.guide.widget.LoadingDialog;
import com.garrerio.guide.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MsgActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, MsgItemListener {
    /**
     * Every request from this screen carries this tag, so cancelVolley cancels all of them with
     * one call.
     */
    private static final String CANCEL_TAG = "MsgActivity";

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

    private MsgAdapter msgAdapter;
    /**
     * The page number of the last request, starting at 1; the success handler reads this field,
     * not its page argument, to decide whether to clear the list.
     */
    private int PAGE = 1;
    /**
     * Page size, passed both to the message url and to canLoadMore.
     */
    private int BLOCKS = 10;

    /**
     * The adapter is built on this same list object, so clearing or adding here and then calling
     * notifyDataSetChanged is how the screen updates; the field must not be reassigned.
     */
    private ArrayList<MsgEntity> msgEntities = new ArrayList<>();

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

    private void titleClicked() {
        finshActivity();
    }

    @Override
    protected void initView() {
        titleView.setTitle(getResources().getString(R.string.str_btn_msg));
        titleView.setLeftBtn(new ViewClickListener() {

            @Override
            public void onViewClick(View v) {
                titleClicked();
            }
        });
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        PAGE = 1;
        msgAdapter = new MsgAdapter(msgEntities, this);
        swipeTarget.setAdapter(msgAdapter);
        // Only this first load passes true for isLoading to getWithLoading; refresh, load more,
        // retry and post-delete reloads all pass false.
        initData(PAGE, BLOCKS, true);
    }

    private void initData(final int page, int block, boolean isLoading) {
        String url = ApiUrls.messageUrl(page, block);
        RequestClient.getInstance().getWithLoading(CANCEL_TAG, ltContent, isLoading, url, 0, null, null,
                new JsonItemListener() {

                    @Override
                    public void onJsonItem(int requestId, JSONObject json) {
                        Logger.log("success:" + json.toString());
                        // stopLoad is called first in both the success and the event callback, so
                        // the swipe layout is released whatever the response.
                        stopLoad(swipeToLoadLayout);
                        // After a refresh PAGE is 1, so old items are replaced; on load more with
                        // PAGE 2 the new items are appended after the first page.
                        if (PAGE == 1) {
                            msgEntities.clear();
                        }
                        ArrayList<MsgEntity> entities = new ArrayList<>();
                        entities.addAll(JSON.parseArray(json.getString("success"), MsgEntity.class));

                        // The database stays open for the whole loop. Example: ten items returned
                        // with two ids marked deleted leaves eight added, and that smaller adapter
                        // count is what onLoadMore later hands to canLoadMore.
                        HistoryDbManager.getInstance().openDatabase();
                        for (int i = 0; i < entities.size(); i++) {
                            MsgEntity msgEntity = entities.get(i);
                            Logger.debug("index:" + i + "    msg_id:" + msgEntity.getMessage_id());
                            if (!HistoryDbManager.getInstance().isMessageDeleted(msgEntity.getMessage_id())) {
                                msgEntities.add(msgEntity);
                            }
                        }
                        HistoryDbManager.getInstance().closeDatabase();
                        // The check covers the whole list, not this page: a later page that adds
                        // nothing still leaves earlier items shown.
                        if (msgEntities.size() == 0) {
                            ltContent.setVisibility(View.GONE);
                            showEmptyView(ltEmpty, R.string.str_msg_null, R.mipmap.no_massage);
                        } else {
                            ltEmpty.setVisibility(View.GONE);
                            ltContent.setVisibility(View.VISIBLE);
                            msgAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onItemEvent(int requestId, int code, Object msg) {
                        stopLoad(swipeToLoadLayout);
                        // A code of -1 leaves the current content visible. Any other code replaces
                        // it with the empty view.
                        if (code != -1) {
                            ltContent.setVisibility(View.GONE);
                            showEmptyView(ltEmpty, R.string.str_msg_null, R.mipmap.no_massage);
                        }
                    }

                    @Override
                    public void onItemView(int requestId, ViewGroup vg, View contentView) {
                        // Restarts from page 1 without the loading flag.
                        PAGE = 1;
                        initData(PAGE, BLOCKS, false);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // When canLoadMore refuses, setLoadingMore(false) ends the gesture and no request is sent.
        if (canLoadMore(msgAdapter.getItemCount(), PAGE, BLOCKS)) {
            // PAGE advances before the request and keeps its new value even if that request fails.
            PAGE++;
            initData(PAGE, BLOCKS, false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }

    }

    @Override
    public void onRefresh() {
        // Resetting PAGE makes the success handler clear the list before refilling it.
        PAGE = 1;
        initData(PAGE, BLOCKS, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopLoad(swipeToLoadLayout);
    }


    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position, MsgEntity entity) {

        // Copies type, content id, name and redirect url into a ContentlistEntity so
        // GuideUtils.navigateByType can route the message like a content item.
        ContentlistEntity item = new ContentlistEntity();
        item.setType(entity.getType());
        item.setContent_id(entity.getContent_id());
        item.setName(entity.getName());
        item.setRedirect_url(entity.getRedirect_url());
        GuideUtils.navigateByType(MsgActivity.this, item, 0, 0);

    }

    @Override
    public void onItemDelete(RecyclerView.Adapter adapter, int position, MsgEntity entity) {
        // getLoadingDialog may return null; deleteMessage only shows the dialog when it is not.
        deleteMessage(entity, getLoadingDialog(), adapter);
    }

    private void deleteMessage(final MsgEntity entity, final LoadingDialog dialog, final RecyclerView.Adapter adapter) {
        String url = ApiUrls.messageDeleteUrl();
        if (dialog != null)
            dialog.show();
        Map<String, String> map = new HashMap<>();
        // The server expects the message id under the key "id".
        map.put("id", entity.getMessage_id());
        RequestClient.getInstance().post(CANCEL_TAG, url, 0, map, null, new JsonItemListener() {

            @Override
            public void onJsonItem(int requestId, JSONObject json) {
                assert dialog != null;
                dialog.hide();
                String success = json.getString("success");
                // Only a non-empty "success" string counts as a deletion; that text is also the
                // toast shown.
                if (!TextUtils.isEmpty(success)) {
                    ToastUtil.showToast(success);
                    ((MsgAdapter) adapter).removeEntity(entity);
                    // Recording the id makes initData skip this message on later loads even if the
                    // server still returns it.
                    HistoryDbManager.getInstance().markMessageDeleted(entity.getMessage_id());
                    // Removing the last visible item reloads the current PAGE; with PAGE 1 that
                    // clears and refills the list, or shows the empty view.
                    if (adapter.getItemCount() == 0) {
                        initData(PAGE, BLOCKS, false);
                    }
                }
            }

            @Override
            public void onItemEvent(int requestId, int code, Object msg) {
                // For message types 4 and 5 an error response still removes the message and
                // records it deleted; any other type only shows the error and keeps the item.
                if (entity.getMessage_type() == 5 || entity.getMessage_type() == 4) {
                    ((MsgAdapter) adapter).removeEntity(entity);
                    HistoryDbManager.getInstance().markMessageDeleted(entity.getMessage_id());
                    if (adapter.getItemCount() == 0) {
                        initData(PAGE, BLOCKS, false);
                    }
                } else {
                    RequestClient.getInstance().showError(code, msg, false);
                }
                dialog.hide();
            }

            @Override
            public void onItemView(int requestId, ViewGroup vg, View contentView) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the bound view fields are cleared last.
        ButterKnife.unbind(this);
    }


}
