// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.sdk.android): billing stand-in, no purchase ever succeeds.
package com.alibaba.sdk.android.trade;

/**
 * Global trade settings set by the app at start.
 */
public class TradeConfigs {
    public static String defaultItemDetailWebViewType;
    public static String defaultTaokePid;
}
