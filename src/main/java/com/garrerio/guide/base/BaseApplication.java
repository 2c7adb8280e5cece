/*
 * Sets up process-wide state when the app starts. It turns logging off, initialises the engine,
 * stores the application context in a static field and creates a private data directory. It then
 * configures the Alibaba trade SDK, starts its initialisation asynchronously, and starts three
 * background threads that create the storage directories. It also keeps a list of activities that
 * callers add and remove, and an exit path that finishes them and kills the process. CID and
 * mContext are static, so every instance sees them, including the separately constructed one that
 * getInstance returns.
 */
package com.garrerio.guide.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.trade.TradeConfigs;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.engine.download.StorageUtils;
import com.garrerio.guide.engine.EngineManager;
import com.garrerio.guide.entity.TaokeParamsEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class BaseApplication extends Application {

	private static String CID;
	private static Context mContext;
	/**
	 * Built by this class itself, not the instance the system creates and calls onCreate on. Only
	 * static fields such as mContext and CID are common to both; the activities list belongs to
	 * each object separately.
	 */
	private static final BaseApplication single = new BaseApplication();
	/**
	 * Activities registered through addActivity, in insertion order; add does no duplicate check,
	 * so one activity can appear more than once.
	 */
	private ArrayList<Activity> activities = new ArrayList<>();
	private long addtime = 0;

	/**
	 * 返回cid
	 */
	public String getCID() {
		return CID;
	}

	/**
	 * 将cid加入缓存
	 * 
	 * @param cid
	 */
	public void setCID(String cid) {
		CID = cid;
	}

	public static BaseApplication getInstance() {
		return single;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.debug = false;
		Logger.getInstance().setDebug(false);
		EngineManager.getInstance().init(getApplicationContext());

		// mContext stays null until this line runs, so any getContext call made earlier, such as a
		// DimenUtils lookup, gets null.
		mContext = this;
		createFile();

		{// alibcsdk 全局默认参数配置
			// 详情页用手淘打开，不再使用webview展示。
			TradeConfigs.defaultItemDetailWebViewType = "taobaoNative";
			// 如果要设置全局的TaokePid,请使用下面方法
			TradeConfigs.defaultTaokePid = new TaokeParamsEntity().pid;

			// onCreate does not wait for this initialisation to finish. Both callbacks only log,
			// so a failure's code and message are dropped and nothing retries.
			AlibabaSDK.asyncInit(this, new InitResultCallback() {
				@Override
				public void onSuccess() {
					Logger.log("AlibabaSDK init successed");
				}

				@Override
				public void onFailure(int code, String msg) {
					Logger.log("AlibabaSDK init failed");
				}
			});

		}

		// The three directory threads run concurrently in no fixed order. The download and html
		// threads use mkdirs, so they create the shared base directory themselves if they run
		// first.
		initSdcardBasePath();
		initDowdloadPath();
		initHtmlImgPath();
	}

	public void initSdcardBasePath() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String filePath = StorageUtils.getDownloadDir(BaseApplication.this, "com.garrerio.guide")
						.getAbsolutePath();
				File file = new File(filePath);
				if (!file.exists()) {
					// mkdir creates only the last path segment, so this relies on the parent
					// existing; it returns false instead of throwing when it cannot.
					file.mkdir();
				}
				// An empty .nomedia file makes Android's media scanner skip this directory and
				// everything under it, keeping its files out of media galleries.
				File nomedia = new File(filePath, ".nomedia");
				if (!nomedia.exists())
					try {
						nomedia.createNewFile();
					} catch (IOException e) {
						// A failure to create the marker is only printed; the thread then ends.
						e.printStackTrace();
					}
			}
		}).start();
	}

	public void initDowdloadPath() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String filePath = StorageUtils.getDownloadDir(BaseApplication.this, "com.garrerio.guide/download")
						.getAbsolutePath();
				File file = new File(filePath);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		}).start();

	}

	public void initHtmlImgPath() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String filePath = StorageUtils.getDownloadDir(BaseApplication.this, "com.garrerio.guide/html")
						.getAbsolutePath();
				File file = new File(filePath);
				if (!file.exists()) {
					file.mkdirs();
				}
			}
		}).start();

	}

	private void createFile() {
		// A relative path, resolved against the process working directory; it is created
		// synchronously, unlike the storage directories.
		File filelist = new File("data/data/com.garrerio.guide/global/");
		if (!filelist.exists()) {
			filelist.mkdirs();
		}
	}

	/**
	 * 上下文
	 */
	public Context getContext() {
		return mContext;
	}

	/**
	 * 将Activity加入到列表中
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 将Activity从列表中删除
	 * 
	 * @param activity
	 */
	public void removeActivity(Activity activity) {
		// The activity's own place in the list (0 when it is not there), wherever it sits.
		int count = activities.indexOf(activity) + 1;
		if (count > 0) {
			// This is the same entry that indexOf matched; if the activity was added more than
			// once, only its first occurrence is removed.
			Activity listed = activities.get(count - 1);
			if (listed.getLocalClassName().equals(activity.getLocalClassName())) {
				activities.remove(listed);
				// The entry leaves the list before finish, so getActivitie no longer returns it.
				// System.gc only requests a collection.
				listed.finish();
				System.gc();
			}
		}
	}

	/**
	 * 根据类名来获得Activity
	 * 
	 * @param className
	 * @return
	 */
	public Activity getActivitie(String className) {
		// Compares fully qualified class names, so a simple name never matches. The first match in
		// insertion order wins, and null means no match.
		for (Activity a : activities) {
			if (a.getClass().getName().equals(className)) {
				return a;
			}
		}
		return null;
	}

	/**
	 * 退出应用
	 */
	public void exit() {
		// Calls onTerminate directly, because the system does not call onTerminate on real
		// devices.
		onTerminate();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Asks each listed activity to finish but does not clear the list.
		for (Activity activity : activities) {
			activity.finish();
		}
		for (Activity activity : activities) {
			activity.finish();
		}
		// Ends this app's own process by its pid; System.exit follows as a second way to stop the
		// VM.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
