package com.garrerio.guide.engine.download;

import android.text.TextUtils;

/**
 * String checks for the download package.
 */
public class StrUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
