/*
 * Plain record of one download: id, name, url, mime type, save path, sizes, status and update
 * time. A new task has status STATUS_NEW and both sizes at zero. Equality, and so any hash-based
 * lookup, depends on the url and sometimes also on the name and save path.
 */
package com.garrerio.guide.engine.download;

public class DownloadTask {
    @Override
    public boolean equals(Object obj) {
        // A null argument or any non-DownloadTask argument is never equal.
        if(obj==null ||!(obj instanceof DownloadTask)){
            return false;
        }
        DownloadTask task = (DownloadTask) obj;
        // All three fields are compared only when this task has both a name and a save path. If
        // either is missing, the url alone decides, so two unnamed tasks with the same url are
        // equal even if their save paths differ.
        if(this.name!=null&& this.savePath!=null){
            return  this.name.equals(task.name)&&this.url.equals(task.url)&&this.savePath.equals(task.savePath);
        }else{
            return this.url.equals(task.url);
        }
    }

    @Override
    public int hashCode() {
        // Requires a non-null url. Only url: equal tasks always share it, with or without a name.
        return this.url.hashCode();
    }

    private String taskId;
    private String name;
    private String url;
    private String mimeType;
    private String savePath;
    private long updateTime;
    /**
     * Sizes start at zero and are only changed through their setters.
     */
    private long finishedSize = 0;
    private long totalSize = 0;
    private int status = DownloadManager.STATUS_NEW;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
