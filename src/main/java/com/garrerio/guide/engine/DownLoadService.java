package com.garrerio.guide.engine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.garrerio.guide.helper.AppDownloader;

/**
 * Self-update service: hands the apk url and file name from the settings screen to AppDownloader,
 * which shows the progress notification and opens the installer.
 */
public class DownLoadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Keys are spelled "updata_" as SettingActivity puts them. AppDownloader names the
            // file after the task id, so the apk name is passed as the id.
            String url = intent.getStringExtra("updata_url");
            String apkName = intent.getStringExtra("updata_apk_name");
            AppDownloader.getInstance(getApplicationContext()).downloadApk(url, apkName);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
