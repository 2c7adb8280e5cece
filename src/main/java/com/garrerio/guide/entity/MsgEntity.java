/*
 * Carries one message row as a mutable bean. messageType says which kind of message it is, while
 * type and contentId together name the content it points to. The accessors use snake_case
 * (getMessage_id, getOld_price), except getUpdateTime/setUpdateTime, so the bean property for the
 * time is updateTime while the others carry underscores.
 */
package com.garrerio.guide.entity;

/**
 * One message of the array success of /me/message. message_type: 1 goods, 2 guide, 3 topic,
 * 4 text notice, 5 image notice; type is the content type used for navigation. Prices are in fen.
 */
public class MsgEntity {

    private String messageId;
    private int    messageType;
    private String messageName;
    private int    type;
    /**
     * contentId is a String while sourceId is an int, so an id with letters or beyond int range
     * fits only in contentId.
     */
    private String contentId;
    private String name;
    private String redirectUrl;
    private String imageUrl;
    /**
     * updateTime is kept as raw text, and nothing here parses or checks its format.
     */
    private String updateTime;
    private int    sourceId;
    private int    collectUv;
    /**
     * oldPrice and price are int counts of fen, so 1999 means 19.99 yuan. An int holds at most
     * 2147483647 fen, and a price that is never set stays 0.
     */
    private int    oldPrice;
    private int    price;

    public MsgEntity() {
    }

    public String getMessage_id() {
        return messageId;
    }

    public void setMessage_id(String message_id) {
        this.messageId = message_id;
    }

    public int getMessage_type() {
        return messageType;
    }

    public void setMessage_type(int message_type) {
        this.messageType = message_type;
    }

    public String getMessage_name() {
        return messageName;
    }

    public void setMessage_name(String message_name) {
        this.messageName = message_name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent_id() {
        return contentId;
    }

    public void setContent_id(String content_id) {
        this.contentId = content_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRedirect_url() {
        return redirectUrl;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirectUrl = redirect_url;
    }

    public String getImage_url() {
        return imageUrl;
    }

    public void setImage_url(String image_url) {
        this.imageUrl = image_url;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getSource_id() {
        return sourceId;
    }

    public void setSource_id(int source_id) {
        this.sourceId = source_id;
    }

    public int getCollect_uv() {
        return collectUv;
    }

    public void setCollect_uv(int collect_uv) {
        this.collectUv = collect_uv;
    }

    public int getOld_price() {
        return oldPrice;
    }

    public void setOld_price(int old_price) {
        this.oldPrice = old_price;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
