/*
 * Reads and writes single values in the private "person" SharedPreferences file and picks the
 * typed getter or setter from the runtime class of the value passed. putPreference commits each
 * write immediately. getPreference uses its second argument both to select the type and as the
 * default value.
 */
package com.garrerio.guide.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrerio.guide.base.BaseApplication;

public class PreferenceHelper {

	/**
	 * 对配置文件的存取操作
	 * 1，目前能存的变量类型:int long String bool float
	 * 2，跟随应用的发布，存取的变量名尽量不要变，否则老用户的配置文件会根据原变量名搜索不到，导致一切从初始开始
	 * */
	
	/**
	 * 写配置文件
	 * @param 保存标记，保存内容（目前仅支持String Integer Long Boolean
	 * Float类型）
	 * */
	public static void putPreference(String key, Object content) {
		// content must not be null, because its class name selects the setter; values of types
		// other than the five listed are not stored, although commit still runs.
		String type = content.getClass().getSimpleName();
		SharedPreferences preferences = BaseApplication.getInstance().getContext()
				.getSharedPreferences("person", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		if ("Integer".equals(type)) {
			editor.putInt(key, (Integer) content);
		} else if ("Boolean".equals(type)) {
			editor.putBoolean(key, (Boolean) content);
		} else if ("String".equals(type)) {
			editor.putString(key, (String) content);
		} else if ("Float".equals(type)) {
			editor.putFloat(key, (Float) content);
		} else if ("Long".equals(type)) {
			editor.putLong(key, (Long) content);
		}

		editor.commit();
		editor.clear();
	}

	/**
	 * 读取配置文件
	 * @param 获取什么（目前仅支持String Integer Long Boolean Float类型）
	 * @return 返回的类型跟第二个参数一致
	 * */
	public static Object getPreference(String key, Object type) {
		String typeName = type.getClass().getSimpleName();
		Object object = null;
		SharedPreferences preferences = BaseApplication.getInstance().getContext()
				.getSharedPreferences("person", Context.MODE_PRIVATE);
		// getPreference("k", 0) returns the stored Integer, or 0 if the key is absent; a default
		// of an unsupported type returns null.
		if ("Integer".equals(typeName)) {
			object = preferences.getInt(key, (Integer) type);
		} else if ("Boolean".equals(typeName)) {
			object = preferences.getBoolean(key, (Boolean) type);
		} else if ("String".equals(typeName)) {
			object = preferences.getString(key, (String) type);
		} else if ("Float".equals(typeName)) {
			object = preferences.getFloat(key, (Float) type);
		} else if ("Long".equals(typeName)) {
			object = preferences.getLong(key, (Long) type);
		}
		return object;
	}
}
