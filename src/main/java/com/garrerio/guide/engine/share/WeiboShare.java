/*
 * Shares a web page card to the Sina Weibo client. The constructor creates the API with the app
 * key and registers it. share checks which API level the installed client supports and sends
 * either a multi-message or a single-message request. Both requests are built around a
 * WebpageObject from buildWebpageObject.
 */
package com.garrerio.guide.engine.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.garrerio.guide.R;
import com.garrerio.guide.helper.ToastUtil;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShare {

    private IWeiboShareAPI api;

    private Activity activity;

    public WeiboShare(Activity activity) {
        this.activity = activity;
        api = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        api.registerApp();
    }

    public IWeiboShareAPI getApi() {
        return api;
    }

    public void share(String linkUrl, String title, String description,
                      Bitmap thumb) {
        // 检查微博客户端是否支持分享接口，不支持时提示用户
        if (api.isWeiboAppSupportAPI()) {
            // Clients that report 10351 or higher get the multi-message request; lower values, for
            // example 10350, get the single-message request.
            int supportApi = api.getWeiboAppSupportAPI();
            if (supportApi >= 10351) {
                shareMultiMessage(linkUrl, title, description, thumb);
            } else {
                shareMessage(linkUrl, title, description, thumb);
            }
        } else {
            // When the client does not support the API, nothing is sent and only a toast is shown.
            ToastUtil.showToast(activity
                    .getString(R.string.weibo_sdk_demo_not_support_api_hint));
        }
    }

    /**
     * Wraps the webpage object in a WeiboMultiMessage and sends it with the current millisecond
     * timestamp as the transaction id, which opens the Weibo share screen over activity.
     */
    private void shareMultiMessage(String linkUrl, String title,
                                   String description, Bitmap thumb) throws WeiboException {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        weiboMessage.mediaObject = buildWebpageObject(linkUrl, title,
                description, thumb);

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        api.sendRequest(activity, request);
    }

    /**
     * 分享消息
     */
    private void shareMessage(String linkUrl, String title, String description,
                              Bitmap thumb) throws WeiboException {
        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        // Same steps as shareMultiMessage, but the message is a WeiboMessage inside a
        // SendMessageToWeiboRequest.
        weiboMessage.mediaObject = buildWebpageObject(linkUrl, title,
                description, thumb);

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        api.sendRequest(activity, request);
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject buildWebpageObject(String linkUrl, String title,
                                             String description, Bitmap thumb) {
        // Each call gets a fresh GUID as identify, so two shares of the same link still carry
        // different identifiers. actionUrl holds the link, and defaultText is a fixed string.
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = description;

        // 设置缩略图
        mediaObject.setThumbImage(thumb);
        mediaObject.actionUrl = linkUrl;
        mediaObject.defaultText = "Webpage 默认文案";
        return mediaObject;
    }

}
