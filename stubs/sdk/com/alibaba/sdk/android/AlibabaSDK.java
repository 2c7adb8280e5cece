// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.sdk.android): billing stand-in, no purchase ever succeeds.
package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.trade.ItemService;

/**
 * SDK entry: initialisation always succeeds at once; the item service is the only service.
 */
public class AlibabaSDK {

    private static boolean initSucceed;
    private static final ItemService ITEM_SERVICE = new ItemService();

    public static void asyncInit(Context context, InitResultCallback callback) {
        initSucceed = true;
        callback.onSuccess();
    }

    public static boolean isInitSucceed() {
        return initSucceed;
    }

    /**
     * The ItemService for ItemService.class, null for any other type.
     */
    public static <T> T getService(Class<T> type) {
        return type == ItemService.class ? type.cast(ITEM_SERVICE) : null;
    }
}
