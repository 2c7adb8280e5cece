/*
 * Static helpers that read device and app facts: network availability, version name and code,
 * manifest meta-data, telephony identifiers, model, OS release, current time and screen ratio.
 * Most of them catch exceptions and return a fallback ("", "0" or null) instead of throwing.
 * getDeviceToken computes a hashed identifier once and caches it in preferences, so later calls
 * return the stored value.
 */
package com.garrerio.guide.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class DeviceUtils {

	public static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo ni = getNetworkInfo(context);
		// No active network gives a null NetworkInfo, which counts as unavailable.
		return ni != null && ni.isAvailable();
	}

	public static String getVersionName(Context context) {
		String version = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
			// A null or empty versionName falls through to the same empty string as a failed
			// lookup.
			if (version != null && version.length() > 0) {
				return version;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getVersionCode(Context context) {
		int code = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			code = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns "0" when the package lookup fails.
		return String.valueOf(code);
	}

	public static String getMetaData(Context context, String key) {
		String value = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// If the manifest has no meta-data block, metaData is null and the resulting exception
			// is caught, so the method returns null, just as for a missing key.
			String valueObj = appInfo.metaData.getString(key);
			if (null != valueObj)
				value = valueObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String getDeviceToken(Context context) {
		// Cached under DeviceToken; once a token is stored, the telephony values are not read
		// again here.
		String deviceToken = PreferenceHelper.getPreference("DeviceToken", "").toString();
		if (TextUtils.isEmpty(deviceToken)) {
			final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			try {
				// Concatenating with "" turns a null result into the text "null", so a missing
				// value still hashes.
				final String tmDevice = "" + tm.getDeviceId();
				final String tmSerial = "" + tm.getSimSerialNumber();
				final String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
				// The Android id hash forms the high 64 bits; the device id hash, shifted into the
				// top 32 bits and combined with the serial hash, forms the low 64. The UUID's text
				// is then MD5-hashed.
				UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
				deviceToken = Md5Util.md5(deviceUuid.toString());
			} catch (Exception e) {
				// On any exception a random token is used instead, and it is cached just like a
				// derived one.
				deviceToken = Md5Util.md5(UUID.randomUUID().toString());
			}
			PreferenceHelper.putPreference("DeviceToken", deviceToken);
		}
		return deviceToken;
	}

	public static String getCurrentTime() {
		// Gives fourteen digits, from year to second, in the default time zone. A new formatter is
		// made per call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	/** 获得机型 */
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	/** 设备ID */
	public static String getDeviceId(Context context) {
		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Returns "" only when an exception occurs; otherwise it passes through whatever
			// TelephonyManager returns.
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
		}
		return deviceId;
	}

	/** 国际移动用户识别码 */
	public static String getSubscriberId(Context context) {
		String subscribId = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			subscribId = tm.getSubscriberId();
		} catch (Exception e) {
		}
		return subscribId;
	}

	/** 获得系统版本 */
	public static String getSystemVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/** 取得屏幕比例; 1280/720 */
	public static String getScreenRatio(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Height divided by width as a float string; for example, 1280 and 720 give "1.7777778".
		// In landscape the width is larger, so the ratio falls below 1.
		return String.valueOf((float) height / width);
	}

}
