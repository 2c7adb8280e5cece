// Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk): share to the Weibo app without the Weibo service.
package com.sina.weibo.sdk.exception;

/**
 * A failure inside the Weibo SDK; unchecked.
 */
public class WeiboException extends RuntimeException {
}
