/*
 * Broadcast receiver for the Getui push SDK that branches on the integer 'action' extra. It turns
 * a confirmed payload into text and passes it to PushRouter, and it stores a delivered client ID
 * on the application object. Any other action value is ignored.
 */
package com.garrerio.guide.engine.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garrerio.guide.base.BaseApplication;
import com.igexin.sdk.PushManager;

public class GetuiPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {//接收信息的函数
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {

            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                //isReceive用来验证我们的消息是否真的接收到
                boolean isReceive = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                // Routing happens only when a payload arrived and the feedback call returned true;
                // otherwise the message is dropped.
                if (payload != null && isReceive) {
                    // The bytes are decoded with the platform default charset.
                    String data = new String(payload);
                    PushRouter router = new PushRouter(context, data);
                    router.route();
                }
                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                BaseApplication app = BaseApplication.getInstance();
                app.setCID(cid);
                break;
            default:
                break;
        }
    }

}
