// Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk): share to the Weibo app without the Weibo service.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * Small helpers of the SDK.
 */
public class Utility {

    /** A new unique id, e.g. for a media object. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
