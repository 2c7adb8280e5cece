/*
 * Picks a download directory. It uses subDir on external storage when the media is mounted, the
 * app holds write permission, and the folder exists or can be made. Otherwise it uses the app
 * cache directory.
 */
package com.garrerio.guide.engine.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static File getDownloadDir(Context context, String subDir) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && hasWritePermission(context)) {
            dir = new File(Environment.getExternalStorageDirectory(), subDir);
        }
        // If mkdirs fails, the result falls back to the cache directory rather than a folder that
        // does not exist.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    private static boolean hasWritePermission(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }
}
