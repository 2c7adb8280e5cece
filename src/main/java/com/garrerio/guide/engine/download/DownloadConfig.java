/*
 * Holds the download settings: save directory, thread count, retry count, file-name generator and
 * task store. The private constructor sets the defaults: a directory chosen by StorageUtils, 2
 * threads, 2 retries and UrlFileNameGenerator. create() opens the SQLite store right away. Builder
 * can override path, thread count and name generator, and leaves the store to be opened lazily by
 * getTaskDao. Retry count has no setter.
 */
package com.garrerio.guide.engine.download;

import android.content.Context;

public class DownloadConfig {
    private String path;
    private int threadCount;
    private int retryCount;
    private TaskDao dao;
    private FileNameGenerator nameGenerator;

    private DownloadConfig(Context context) {
        path = StorageUtils.getDownloadDir(context, "com.garrerio.guide/download").getAbsolutePath();
        threadCount = 2;
        retryCount = 2;
        nameGenerator = new UrlFileNameGenerator();
    }

    public String getPath() {
        return path;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * The manager is used only on the first call. SqliteTaskDao.getInstance returns its single
     * instance anyway.
     */
    public TaskDao getTaskDao(DownloadManager manager) {
        if (dao == null) {
            dao = SqliteTaskDao.getInstance(manager);
        }
        return dao;
    }

    public FileNameGenerator getNameGenerator() {
        return nameGenerator;
    }

    public static DownloadConfig create(DownloadManager manager, Context context) {
        DownloadConfig config = new DownloadConfig(context);
        config.dao = SqliteTaskDao.getInstance(manager);
        return config;
    }


    public static class Builder {
        private DownloadConfig config;

        /**
         * The defaults are computed here, so storage is checked as soon as the builder is made.
         */
        public Builder(Context context) {
            config = new DownloadConfig(context);
        }

        public DownloadConfig build() {
            return config;
        }

        /**
         * SqliteTaskDao puts its database in a db folder under the manager's configured path.
         */
        public Builder setPath(String path) {
            config.path = path;
            return this;
        }

        public Builder setThreadCount(int threadCount) {
            config.threadCount = threadCount;
            return this;
        }

        public Builder setNameGenerator(FileNameGenerator nameGenerator) {
            config.nameGenerator = nameGenerator;
            return this;
        }
    }
}
