// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.sdk.android): billing stand-in, no purchase ever succeeds.
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;

import java.util.Map;

/**
 * Opens item and promotion pages for purchase. No shop is behind it: each call is recorded in the
 * public last* fields and answered at once as not paid through onFailure; onPaySuccess is never
 * called.
 */
public class ItemService {

    /** Code given to onFailure: the trade ended without payment. */
    public static final int NOT_PAID = 1002;

    /** Url of the last showPage call. */
    public static String lastUrl;
    /** Item id, item type and taoke pid of the last showTaokeItemDetailByItemId call. */
    public static long lastItemId;
    public static int lastItemType;
    public static String lastPid;

    public void showPage(Activity activity, TradeProcessCallback callback, TaeWebViewUiSettings uiSettings, String url) {
        lastUrl = url;
        callback.onFailure(NOT_PAID, "not paid");
    }

    public void showTaokeItemDetailByItemId(Activity activity, TradeProcessCallback callback,
            TaeWebViewUiSettings uiSettings, long itemId, int itemType, Map<String, String> exParams,
            TaokeParams taokeParams) {
        lastItemId = itemId;
        lastItemType = itemType;
        lastPid = taokeParams.pid;
        callback.onFailure(NOT_PAID, "not paid");
    }
}
