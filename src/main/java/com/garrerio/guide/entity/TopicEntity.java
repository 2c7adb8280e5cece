package com.garrerio.guide.entity;

import java.util.ArrayList;

/**
 * Topic parsed from success of /topic/content. The item list arrives under the key "contentList";
 * fastjson matches it to setContentlist regardless of case. The list starts empty, so a reply
 * without items still gives a list to add later pages to.
 */
public class TopicEntity {

    private String id;
    private String name;
    private String brief;
    private String imageUrl;
    private String shareUrl;
    /**
     * yyyyMMddHHmmss
     */
    private String updateTime;
    private int    collectUv;
    private int    collectStatus;
    private ArrayList<ContentlistEntity> contentlist = new ArrayList<ContentlistEntity>();

    public TopicEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getImage_url() {
        return imageUrl;
    }

    public void setImage_url(String image_url) {
        this.imageUrl = image_url;
    }

    public String getShare_url() {
        return shareUrl;
    }

    public void setShare_url(String share_url) {
        this.shareUrl = share_url;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getCollect_uv() {
        return collectUv;
    }

    public void setCollect_uv(int collect_uv) {
        this.collectUv = collect_uv;
    }

    public int getCollect_status() {
        return collectStatus;
    }

    public void setCollect_status(int collect_status) {
        this.collectStatus = collect_status;
    }

    public ArrayList<ContentlistEntity> getContentlist() {
        return contentlist;
    }

    public void setContentlist(ArrayList<ContentlistEntity> contentlist) {
        this.contentlist = contentlist;
    }
}
