package com.garrerio.guide.engine;

import android.content.Context;

import com.garrerio.guide.engine.download.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Size and clearing of the app's caches: the cache dir, the external cache dir and the web page
 * resource cache.
 */
public class CacheUtils {

    /**
     * Total size of the caches as text, for example "0.0B", "12.3KB" or "1.2MB".
     */
    public static String getCacheSize(Context context) throws Exception {
        File keep = downloadDb(context);
        long size = 0;
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!child.equals(keep)) {
                        size += sizeOf(child);
                    }
                }
            }
        }
        return formatSize(size);
    }

    /**
     * Deletes everything inside the cache dirs; the dirs themselves stay.
     */
    public static void clearCache(Context context) {
        File keep = downloadDb(context);
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (!child.equals(keep)) {
                        delete(child);
                    }
                }
            }
        }
    }

    /**
     * Without usable external storage the download dir is the cache dir too; its open task
     * database (db/) is left alone.
     */
    private static File downloadDb(Context context) {
        return new File(StorageUtils.getDownloadDir(context, "com.garrerio.guide/download"), "db");
    }

    /**
     * The html dir falls back to the cache dir when external storage can't be used, so a dir is
     * listed only once.
     */
    private static List<File> cacheDirs(Context context) {
        List<File> dirs = new ArrayList<File>();
        File[] candidates = {context.getCacheDir(), context.getExternalCacheDir(),
                StorageUtils.getDownloadDir(context, "com.garrerio.guide/html")};
        for (File dir : candidates) {
            if (dir != null && !dirs.contains(dir)) {
                dirs.add(dir);
            }
        }
        return dirs;
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
