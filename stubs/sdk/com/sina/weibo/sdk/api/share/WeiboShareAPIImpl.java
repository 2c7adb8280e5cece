// Stand-in for the Sina Weibo share SDK 3.x (com.sina.weibo.sdk): share to the Weibo app without the Weibo service.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.BaseMediaObject;

/**
 * IWeiboShareAPI over the installed Weibo app (com.sina.weibo). Every sent request is kept in
 * lastRequest; without the app nothing is sent and sendRequest returns false, with it the share
 * is handed to the app as plain text. Answers arrive as intents carrying the response extras.
 */
public class WeiboShareAPIImpl implements IWeiboShareAPI {

    /** The last request given to sendRequest, sent or not. */
    public static BaseRequest lastRequest;

    /** Intent extras of a Weibo response. */
    public static final String EXTRA_RESP_ERRCODE = "_weibo_resp_errcode";
    public static final String EXTRA_RESP_ERRSTR = "_weibo_resp_errstr";

    /** Share API level reported for an installed Weibo app: takes multi-object messages. */
    private static final int SUPPORT_API = 10351;
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Context context;
    private final String appKey;

    WeiboShareAPIImpl(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    public boolean registerApp() {
        return isWeiboAppInstalled();
    }

    /**
     * Calls the handler only for an intent that carries a Weibo response.
     */
    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || !intent.hasExtra(EXTRA_RESP_ERRCODE)) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra(EXTRA_RESP_ERRCODE, 0);
        response.errMsg = intent.getStringExtra(EXTRA_RESP_ERRSTR);
        handler.onResponse(response);
        return true;
    }

    @Override
    public boolean isWeiboAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return isWeiboAppInstalled();
    }

    /** The app's share API level, -1 without the app. */
    @Override
    public int getWeiboAppSupportAPI() {
        return isWeiboAppInstalled() ? SUPPORT_API : -1;
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request) {
        lastRequest = request;
        if (!isWeiboAppInstalled()) {
            return false;
        }
        BaseMediaObject media = request instanceof SendMultiMessageToWeiboRequest
                ? ((SendMultiMessageToWeiboRequest) request).multiMessage.mediaObject
                : ((SendMessageToWeiboRequest) request).message.mediaObject;
        activity.startActivity(new Intent(Intent.ACTION_SEND)
                .setPackage(WEIBO_PACKAGE)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, media.title + " " + media.actionUrl)
                .putExtra("appKey", appKey)
                .putExtra("transaction", request.transaction));
        return true;
    }
}
