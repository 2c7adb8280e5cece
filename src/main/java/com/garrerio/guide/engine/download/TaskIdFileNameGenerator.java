/*
 * Uses the task's id unchanged as its file name.
 */
package com.garrerio.guide.engine.download;

public class TaskIdFileNameGenerator implements  FileNameGenerator {
    @Override
    public String generate(DownloadTask task) {
        return task.getTaskId();
    }
}
