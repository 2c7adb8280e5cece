/*
 * Storage contract for download tasks: insert, update, delete, find by id and list all.
 */
package com.garrerio.guide.engine.download;

import java.util.List;

public interface TaskDao {

    void insert(DownloadTask task);

    void update(DownloadTask task);

    DownloadTask findTask(String id);

    List<DownloadTask> findAll();

    void delete(DownloadTask task);

}
