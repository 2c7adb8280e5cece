// Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk): share to the Weibo app without the Weibo service.
package com.sina.weibo.sdk.api;

/**
 * A web page share; defaultText is the post text Weibo suggests.
 */
public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
