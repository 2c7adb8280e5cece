/*
 * Opens an app by package name when it is installed as a user app; otherwise starts, pauses,
 * resumes or installs the APK download for a given URL. openApp is the entry point: it checks
 * installed packages, then finds an existing download task by URL and picks an action from its
 * status, falling back to downloadApk to start a new task. The same instance is the
 * DownloadListener for every task it starts. It keeps one progress notification updated from
 * onStart through onProgress, and onComplete replaces it with a tap-to-install notice. The
 * notification manager and builder are created in onStart, so the progress and completion
 * callbacks depend on onStart running first.
 */
package com.garrerio.guide.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.garrerio.guide.R;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.engine.download.DownloadConfig;
import com.garrerio.guide.engine.download.DownloadListener;
import com.garrerio.guide.engine.download.DownloadManager;
import com.garrerio.guide.engine.download.DownloadTask;
import com.garrerio.guide.engine.download.StorageUtils;
import com.garrerio.guide.engine.download.TaskIdFileNameGenerator;
import com.garrerio.guide.entity.ApplicationData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDownloader implements DownloadListener {

	private Context context;
	private DownloadManager downloadManager;
	private static AppDownloader instance;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;
	/**
	 * Id of the progress notification; the completion notice uses 1000 instead, so cancelling this
	 * id leaves it in place.
	 */
	private int notifyId = 1001;

	/**
	 * Configures the shared DownloadManager once: files go to the app's download directory, up to
	 * three threads run, and file names come from the task id.
	 */
	private AppDownloader(Context context) {
		this.context = context;
		downloadManager = DownloadManager.getInstance(context);
		DownloadConfig.Builder builder = new DownloadConfig.Builder(context);
		builder.setPath(StorageUtils.getDownloadDir(context, "com.garrerio.guide/download").getAbsolutePath());
		builder.setThreadCount(3);
		builder.setNameGenerator(new TaskIdFileNameGenerator());
		downloadManager.init(builder.build());
	}

	public static AppDownloader getInstance(Context context) {
		// Created lazily without synchronisation; the first caller's context is kept for every
		// later call.
		if (instance == null) {
			instance = new AppDownloader(context);
		}
		return instance;
	}

	private List<ApplicationData> getInstalledApps() {
		List<ApplicationData> allList = new ArrayList<>();
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			// Skips packages flagged as system apps, so a preinstalled app's package name never
			// matches in openApp and falls through to the download path.
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				ApplicationData appInfo = new ApplicationData();
				appInfo.setIcon(packageInfo.applicationInfo.loadIcon(packageManager));
				appInfo.setAppName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
				appInfo.setPackageName(packageInfo.packageName);
				allList.add(appInfo);
			}
		}
		return allList;
	}

	public void openApp(String url, String taskId, String packageName) {
		Logger.log("packageName:" + packageName);
		PackageManager pkgManager = context.getPackageManager();
		List<ApplicationData> listApps = getInstalledApps();
		// An empty packageName skips the installed check and goes straight to the download logic.
		if (!TextUtils.isEmpty(packageName) && listApps.size() > 0) {
			for (int i = 0; i < listApps.size(); i++) {
				if (packageName.equals(listApps.get(i).getPackageName())) {
					Intent intent = pkgManager.getLaunchIntentForPackage(listApps.get(i).getPackageName());
					// A matching package with no launchable activity gives a null intent; the
					// method still returns without downloading.
					if (intent != null) {
						context.startActivity(intent);
					}
					return;
				}
			}
		}
		DownloadTask task = findTask(url);
		if (task == null) {
			downloadApk(url, taskId);
		} else {
			switch (task.getStatus()) {
			case DownloadManager.STATUS_WAITING:
				// A waiting task only shows a toast and stays queued.
				ToastUtil.showToast("\u4e0b\u8f7d\u5b8c\u6210");
				break;
			case DownloadManager.STATUS_RUNNING:
				// A running download is paused and a paused one resumed, so repeated calls with
				// the same URL toggle between the two.
				downloadManager.pause(task, this);
				break;
			case DownloadManager.STATUS_PAUSED:
				downloadManager.start(task, this);
				break;
			case DownloadManager.STATUS_FINISHED:
				// A finished task whose file has since been deleted is cancelled and downloaded
				// again instead of installed.
				File file = new File(task.getSavePath());
				if (file.exists()) {
					installApk(file);
				} else {
					downloadManager.cancel(task, this);
					downloadApk(url, taskId);
				}
				break;
			default:
				// Any other status discards the old task and starts a new one with the same url
				// and taskId.
				downloadManager.cancel(task, this);
				downloadApk(url, taskId);
				break;
			}
		}
	}

	public void downloadApk(String url, String taskId) {
		// Without an active network no task is created; the user only sees a toast.
		if (DeviceUtils.isNetworkAvailable(context)) {
			DownloadTask task = new DownloadTask();
			task.setTaskId(taskId);
			task.setUrl(url);
			downloadManager.start(task, this);
		} else {
			ToastUtil.showToast("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528,\u8bf7\u68c0\u67e5");
		}
	}

	public DownloadTask findTask(String url) {
		List<DownloadTask> allTask = downloadManager.getTasks();
		for (int i = 0; i < allTask.size(); i++) {
			DownloadTask task = allTask.get(i);
			// Returns the first task whose URL equals the given one exactly, or null if none does.
			if (task.getUrl().equals(url)) {
				return task;
			}
		}
		return null;
	}

	@Override
	public void onStart(DownloadTask task) {
		// Rebuilt each time a task starts. Concurrent downloads all post under notifyId and so
		// share one notification.
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(context)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.push))
				.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle("\u6b63\u5728\u4e0b\u8f7d...").setTicker("\u6b63\u5728\u4e0b\u8f7d...")
				.setWhen(System.currentTimeMillis()).setOngoing(false);
		notificationManager.notify(notifyId, notificationBuilder.build());
	}

	@Override
	public void onProgress(DownloadTask task, long finishedSize, long totalSize) {
		// The percentage uses the task's own total size, not the totalSize argument. For example,
		// 25 of 200 bytes gives 0.125 * 100 = 12.5, which truncates to 12.
		notificationBuilder.setProgress(100, (int) ((finishedSize / (float) task.getTotalSize()) * 100), false);
		notificationManager.notify(notifyId, notificationBuilder.build());
	}

	@Override
	public void onPause(DownloadTask task) {

	}

	@Override
	public void onError(DownloadTask task) {

	}

	@Override
	public void onComplete(DownloadTask task) {
		notificationBuilder.setAutoCancel(true)// 点击后自动取消
				.setContentTitle("\u4e0b\u8f7d\u5b8c\u6210").setContentText("\u70b9\u51fb\u5b89\u88c5").setTicker("\u4e0b\u8f7d\u5b8c\u6210\uff01")
				.setDefaults(Notification.DEFAULT_ALL) // 铃声，震动，指示灯全部设置为默认
				.setProgress(0, 0, false).setOngoing(true);
		File file = new File(task.getSavePath());
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// The installer opens as soon as the download completes. The same intent is attached to
		// the notification, so tapping it opens the installer again.
		context.startActivity(intent);
		// 设置点击通知后的动作
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		notificationBuilder.setContentIntent(pendingIntent);
		// The completion notice is posted under id 1000, then the progress notification is
		// cancelled, so only the completion notice remains.
		notificationManager.notify(1000, notificationBuilder.build());
		notificationManager.cancel(notifyId);
	}

	@Override
	public void onCancel(DownloadTask task) {

	}

	@Override
	public void onWait(DownloadTask task) {

	}

	private void installApk(File file) {
		try {
			// notificationManager stays null until onStart has run on this instance. When
			// installing a file downloaded earlier, the empty catch absorbs the resulting
			// exception.
			notificationManager.cancel(notifyId);
		} catch (Exception e) {
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
