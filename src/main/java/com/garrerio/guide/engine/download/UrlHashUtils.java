package com.garrerio.guide.engine.download;

import com.garrerio.guide.helper.Md5Util;

/**
 * Cache and download file names derived from a url: its MD5 hex, plus the url's extension.
 */
public class UrlHashUtils {

    public static String hash(String url) {
        return Md5Util.md5(url);
    }

    /**
     * For example ".../app.apk?v=2" gives "<md5>.apk"; a name without a dot gives the bare hash.
     */
    public static String toFileName(String url) {
        String hash = hash(url);
        String name = FileNameUtils.fromUrl(url);
        if (name != null) {
            int dot = name.lastIndexOf('.');
            if (dot >= 0 && dot < name.length() - 1) {
                return hash + name.substring(dot);
            }
        }
        return hash;
    }
}
