/*
 * Single-method callback that is handed a DownloadTask whose state changed.
 */
package com.garrerio.guide.engine.download;

public interface DownloadCallback {
    void onTaskChanged(DownloadTask task);
}
