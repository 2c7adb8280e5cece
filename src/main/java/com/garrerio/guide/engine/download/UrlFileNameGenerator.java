/*
 * The default generator in DownloadConfig. It passes the task's url to UrlHashUtils.toFileName.
 */
package com.garrerio.guide.engine.download;

public class UrlFileNameGenerator implements  FileNameGenerator {
    @Override
    public String generate(DownloadTask task) {
        return UrlHashUtils.toFileName(task.getUrl());
    }
}
