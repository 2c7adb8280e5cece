package com.garrerio.guide.entity;

/**
 * One browsing-history row: the goods item and when it was looked at (look_time, ms).
 */
public class HistoryGoodsEntity {

    private ContentlistEntity entity;
    private long timestamp;

    public ContentlistEntity getEntity() {
        return entity;
    }

    public void setEntity(ContentlistEntity entity) {
        this.entity = entity;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
