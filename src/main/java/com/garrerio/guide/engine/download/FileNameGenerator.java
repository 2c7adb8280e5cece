/*
 * Strategy that derives a file name string from a download task.
 */
package com.garrerio.guide.engine.download;

public interface FileNameGenerator {
    String generate(DownloadTask task);
}
