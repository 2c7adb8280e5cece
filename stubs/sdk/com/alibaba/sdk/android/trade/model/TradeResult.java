// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.sdk.android): billing stand-in, no purchase ever succeeds.
package com.alibaba.sdk.android.trade.model;

import java.util.List;

/**
 * Orders paid and not paid in one trade.
 */
public class TradeResult {
    public List<Long> paySuccessOrders;
    public List<Long> payFailedOrders;
}
