/*
 * Shares a link with a title, summary and image through the Tencent QQ SDK, either to a QQ chat or
 * to Qzone, and reports the outcome as a toast. One listener instance serves both targets.
 */
package com.garrerio.guide.engine.share;

import android.app.Activity;
import android.os.Bundle;

import com.garrerio.guide.R;
import com.garrerio.guide.helper.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QqShare {
	/**
	 * The listener reads the activity field when a callback fires, not when it is created, so it
	 * can be declared before the constructor sets that field.
	 */
	private IUiListener listener = new IUiListener() {
		@Override
		public void onComplete(Object response) {
			ToastUtil.showToast(activity.getResources().getString(
					R.string.share_success));
		}

		@Override
		public void onError(UiError e) {
			ToastUtil.showToast(activity.getResources().getString(
					R.string.share_unknown));
		}

		@Override
		public void onCancel() {
			ToastUtil.showToast(activity.getResources().getString(
					R.string.share_cancel));
		}
	};
	private Activity activity;
	private Tencent tencent;

	public QqShare(Activity activity) {
		this.activity = activity;
		// The Tencent instance is created once for each QqShare and is bound to this activity.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
	}

	/**
	 * requestCod 1 sends to QQ; any other value, such as 0 or 2, sends to Qzone.
	 */
	public void share(int requestCod, String targetUrl, String title,
			String summary, String imageUrl) {
		if (requestCod == 1) {
			shareToQq(targetUrl, title, summary, imageUrl);
		} else {
			shareToQzone(targetUrl, title, summary, imageUrl);
		}
	}

	private void shareToQq(String targetUrl, String title, String summary,
			String imageUrl) {
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", title);// 标题
		bundle.putString("summary", summary);// 摘要
		bundle.putString("targetUrl", targetUrl);// 内容地址
		bundle.putString("imageUrl", imageUrl);// 网络图片地址
		bundle.putString("appName",
				activity.getResources().getString(R.string.app_name));// 应用名称

		tencent.shareToQQ(activity, bundle, listener);
	}

	private void shareToQzone(String targetUrl, String title, String summary,
			String imageUrl) {
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", title);// 标题
		bundle.putString("summary", summary);// 摘要
		bundle.putString("targetUrl", targetUrl);// 内容地址
		ArrayList<String> imageUrlList = new ArrayList<String>();
		imageUrlList.add(imageUrl);
		// Qzone takes the image as a list, here with one entry, unlike the single string sent to
		// QQ; the QQ bundle also adds the app name.
		bundle.putStringArrayList("imageUrl", imageUrlList);// 网络图片地址

		tencent.shareToQzone(activity, bundle, listener);
	}
}
