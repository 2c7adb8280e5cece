/*
 * Lifecycle callbacks for one download task: start, progress as finished and total size, pause,
 * completion, error, cancel and wait.
 */
package com.garrerio.guide.engine.download;

public interface DownloadListener {
    void onStart(DownloadTask task);

    void onProgress(DownloadTask task, long finishedSize, long totalSize);

    void onPause(DownloadTask task);

    void onComplete(DownloadTask task);

    void onError(DownloadTask task);

    void onCancel(DownloadTask task);

    void onWait(DownloadTask task);
}
