// Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk): share to the Weibo app without the Weibo service.
package com.sina.weibo.sdk.api;

/**
 * A single-object Weibo message (older Weibo apps).
 */
public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
