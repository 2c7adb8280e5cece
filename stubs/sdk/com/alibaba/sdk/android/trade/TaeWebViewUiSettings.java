// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.sdk.android): billing stand-in, no purchase ever succeeds.
package com.alibaba.sdk.android.trade;

/**
 * Look of the trade web page; the app always passes null.
 */
public class TaeWebViewUiSettings {
}
