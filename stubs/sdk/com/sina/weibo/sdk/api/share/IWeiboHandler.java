// Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk): share to the Weibo app without the Weibo service.
package com.sina.weibo.sdk.api.share;

/**
 * Handlers of what the Weibo app sends back.
 */
public interface IWeiboHandler {

    /** Told the answer to a share request. */
    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
