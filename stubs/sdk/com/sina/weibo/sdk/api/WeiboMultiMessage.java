// Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk): share to the Weibo app without the Weibo service.
package com.sina.weibo.sdk.api;

/**
 * A Weibo message for apps that take several objects; only the media object is used here.
 */
public class WeiboMultiMessage {
    public BaseMediaObject mediaObject;
}
