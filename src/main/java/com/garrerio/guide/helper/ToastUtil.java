/*
 * Shows a short toast through the application context and keeps the most recent Toast in a static
 * field.
 */
package com.garrerio.guide.helper;

import android.widget.Toast;

import com.garrerio.guide.base.BaseApplication;

public class ToastUtil {

	private static Toast toast = null;

	public static int duration = Toast.LENGTH_LONG;
	
	private static int counter = 0;

	public static void showToast(CharSequence text) {
		toast = Toast.makeText(BaseApplication.getInstance().getContext(), text,
				Toast.LENGTH_SHORT);
		toast.show();
	}

}
