// Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk): share to the Weibo app without the Weibo service.
package com.sina.weibo.sdk.api.share;

/**
 * The Weibo app's answer: errCode 0 ok, 1 cancelled, 2 failed (errMsg says why).
 */
public class BaseResponse {
    public int errCode;
    public String errMsg;
}
