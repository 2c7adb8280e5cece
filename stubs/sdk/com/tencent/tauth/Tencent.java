// Stand-in for the Tencent QQ open SDK (com.tencent.tauth): QQ / Qzone share without the QQ service.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * QQ share entry. Each share is recorded in lastShareParams / lastShareKind. Without the QQ app
 * (com.tencent.mobileqq) the listener gets onError at once; with it, the share is handed to the QQ
 * app for a result (request code 10103 for QQ, 10104 for Qzone), which onActivityResultData turns
 * into onComplete (RESULT_OK) or onCancel.
 */
public class Tencent {

    /** errorCode of the UiError sent when the QQ app is missing. */
    public static final int ERROR_QQ_NOT_INSTALLED = -1;

    /** Bundle of the last shareToQQ / shareToQzone call. */
    public static Bundle lastShareParams;
    /** Kind of the last share: "qq" or "qzone". */
    public static String lastShareKind;

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qq", REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "qzone", REQUEST_QZONE_SHARE);
    }

    /** No QQ session is kept, so there is nothing to end. */
    public void logout(Context context) {
    }

    /**
     * Reports the QQ app's answer to a share; false for other request codes.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data == null ? null : data.getExtras());
        } else {
            listener.onCancel();
        }
        return true;
    }

    private void share(Activity activity, Bundle params, IUiListener listener, String kind, int requestCode) {
        lastShareParams = params;
        lastShareKind = kind;
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(QQ_PACKAGE)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, params.getString("title") + " " + params.getString("targetUrl"))
                .putExtra("appid", appId)
                .putExtras(params);
        activity.startActivityForResult(intent, requestCode);
    }
}
