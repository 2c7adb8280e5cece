/*
 * Sends a web page link to WeChat through the WeChat open SDK. The constructor creates and
 * registers the API object. shareWebpage packs the URL, title, description and a square JPEG
 * thumbnail into a request and picks the timeline or chat scene.
 */
package com.garrerio.guide.engine.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class WeChatShare {

    private IWXAPI api;

    public WeChatShare(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");//注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");//将该app注册到微信
    }

    public IWXAPI getApi() {
        return api;
    }

    public void shareWebpage(int type/*0分享到朋友圈，其他分享到好友会话*/, String linkUrl,
                             String title, String description, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = linkUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;// 标题
        msg.description = description;// 描述
        // thumb must be non-null, because compressThumb reads its size before the request is
        // built.
        msg.thumbData = compressThumb(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // type 0 targets the timeline; any other value, for example 1, targets a chat session.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Tags a request with the type followed by the current time in milliseconds, giving 'webpage'
     * plus digits; a null type yields the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Crops the top-left square whose side is the shorter edge, so a 300x200 bitmap gives a
     * 200x200 square from its left part. The copy uses RGB_565, which drops transparency, and is
     * encoded as JPEG at quality 100.
     */
    private byte[] compressThumb(Bitmap thumb) {

        int width = thumb.getWidth();
        int height = thumb.getHeight();
        int targetWidth, targetHeight;
        if (height > width) {
            targetWidth = width;
            targetHeight = width;
        } else {
            targetWidth = height;
            targetHeight = height;
        }

        Bitmap bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        // 截取左上角的正方形区域作为缩略图
        while (true) {
            Rect src = new Rect(0, 0, targetWidth, targetHeight);
            Rect dst = new Rect(0, 0, targetWidth, targetHeight);
            canvas.drawBitmap(thumb, src, dst, null);

            ByteArrayOutputStream thumbStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, thumbStream);
            // Frees the cropped copy's pixels once its bytes are in the stream; the source thumb
            // is left untouched.
            bitmap.recycle();

            byte[] thumbData = thumbStream.toByteArray();
            try {
                thumbStream.close();
                return thumbData;
            } catch (Exception e) {
                targetWidth = thumb.getHeight();
                targetHeight = thumb.getHeight();
            }
        }
    }
}
