// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.sdk.android): billing stand-in, no purchase ever succeeds.
package com.alibaba.sdk.android.trade.model;

/**
 * Affiliate (taoke) parameters of an item page.
 */
public class TaokeParams {
    public String pid;
}
