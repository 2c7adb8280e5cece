// Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk): share to the Weibo app without the Weibo service.
package com.sina.weibo.sdk.api.share;

/**
 * A request to the Weibo app; transaction tells requests apart.
 */
public abstract class BaseRequest {
    public String transaction;
}
