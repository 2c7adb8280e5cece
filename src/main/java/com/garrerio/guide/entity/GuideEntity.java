/*
 * Holds one guide's header fields as a mutable bean with a public no-argument constructor. Its
 * accessors use snake_case names such as getContent_url and getCollect_status, so under JavaBean
 * rules those names, not the camelCase field names, are the property names a reflective mapper
 * sees.
 */
package com.garrerio.guide.entity;

/**
 * Guide (strategy) header parsed from success of /guide/introduce. content_url is the page loaded
 * in the web view.
 */
public class GuideEntity {

    private int    id;
    private String name;
    private String brief;
    private String imageUrl;
    private String shareUrl;
    private String contentUrl;
    /**
     * collectUv and collectStatus are plain ints, so if a value is never set it reads as 0.
     */
    private int    collectUv;
    private int    collectStatus;

    /**
     * The empty constructor lets the object be created first and then filled field by field
     * through the setters.
     */
    public GuideEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getContent_url() {
        return contentUrl;
    }

    public void setContent_url(String content_url) {
        this.contentUrl = content_url;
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
}
