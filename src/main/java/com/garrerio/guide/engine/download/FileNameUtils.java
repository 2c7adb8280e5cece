package com.garrerio.guide.engine.download;

import java.util.UUID;

public class FileNameUtils {

    /**
     * Takes the text after the last slash, cut at the last '?'. For example, "a/b.apk?v=2" gives
     * "b.apk". Returns null for an empty url.
     */
    public static String fromUrl(String url) {
        if (StrUtils.isEmpty(url)) {
            return null;
        }
        String result = null;
        int lastQ = url.lastIndexOf('?');
        int lastSP = url.lastIndexOf("/");
        // a query string that contains the last slash leaves no usable file name
        if (lastQ > 0 && lastSP >= lastQ) {
            result = UUID.randomUUID().toString();
        } else if (lastQ < 0) {
            result = url.substring(lastSP + 1, url.length());
        } else {
            result = url.substring(lastSP + 1, lastQ);
        }

        return result;
    }

}
