/*
 * Holds one entry of a content list: its position, ids, title and title color, category, cover
 * image, price, collect count, update time, and the links or target app it leads to. It is
 * Parcelable so it can be passed in an Intent or Bundle. All eighteen fields are plain values with
 * underscored accessor names over camelCase fields, and no setter checks its input. writeToParcel
 * and the Parcel constructor together define a positional format that both must keep identical.
 */
package com.garrerio.guide.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentlistEntity implements Parcelable {

    /**
     * 位置序号
     */
    private int    locate;
    /**
     * 内容ID
     */
    private String contentId;
    /**
     * 标题名称
     */
    private String name;
    /**
     * 标题颜色
     */
    private String titleColor;
    /**
     * 品类
     */
    private int    type;
    /**
     * 封面图片url
     */
    private String imageUrl;
    /**
     * 源内容类型
     */
    private int    sourceContentType;
    /**
     * 跳转relation id
     */
    private int    sourceId;
    /**
     * 跳转relation gid
     */
    private String sourceGid;
    /**
     * 一句话简介
     */
    private String brief;
    /**
     * 价格
     */
    private int    price;
    /**
     * 被收藏数
     */
    private int    collectUv;
    /**
     * 内容更新时间
     */
    private String updateTime;
    /**
     * 试用链接
     */
    private String saleUrl;
    /**
     * 二级标题
     */
    private String secondName;
    /**
     * 跳转url
     */
    private String redirectUrl;
    /**
     * 目标app包名
     */
    private String packageName;
    /**
     * 目标app first view
     */
    private String mainActivity;

    public void setRedirect_url(String redirect_url) {
        this.redirectUrl = redirect_url;
    }

    public String getRedirect_url() {
        return redirectUrl;
    }

    /**
     * Package name and main activity are returned as stored; nothing here checks that they name an
     * installed app.
     */
    public String getMainActivity() {
        return mainActivity;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setMainActivity(String mainActivity) {
        this.mainActivity = mainActivity;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLocate(int locate) {
        this.locate = locate;
    }

    public void setContent_id(String content_id) {
        this.contentId = content_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stored as given; nothing here parses or checks the color string.
     */
    public void setTitle_color(String title_color) {
        this.titleColor = title_color;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImage_url(String image_url) {
        this.imageUrl = image_url;
    }

    public void setSource_content_type(int source_content_type) {
        this.sourceContentType = source_content_type;
    }

    /**
     * sourceId is an int while sourceGid is a String; the two are set independently and nothing
     * here ties them together.
     */
    public void setSource_id(int source_id) {
        this.sourceId = source_id;
    }

    public void setSource_gid(String source_gid) {
        this.sourceGid = source_gid;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * Price is a plain int, with no unit conversion here.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getLocate() {
        return locate;
    }

    public String getContent_id() {
        return contentId;
    }

    public String getName() {
        return name;
    }

    public String getTitle_color() {
        return titleColor;
    }

    public int getType() {
        return type;
    }

    public String getImage_url() {
        return imageUrl;
    }

    public int getSource_content_type() {
        return sourceContentType;
    }

    public int getSource_id() {
        return sourceId;
    }

    public String getSource_gid() {
        return sourceGid;
    }

    public String getBrief() {
        return brief;
    }

    public int getPrice() {
        return price;
    }

    /**
     * updateTime is stored as an unparsed String.
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getCollect_uv() {
        return collectUv;
    }

    public void setCollect_uv(int collect_uv) {
        this.collectUv = collect_uv;
    }

    public String getSale_url() {
        return saleUrl;
    }

    public String getSecond_name() {
        return secondName;
    }

    public void setSale_url(String sale_url) {
        this.saleUrl = sale_url;
    }

    public void setSecond_name(String second_name) {
        this.secondName = second_name;
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order matches the field declarations, from locate through mainActivity. Any
        // new field must go at the same position in both this method and the Parcel constructor,
        // or every later read is shifted onto the wrong value.
        dest.writeInt(this.locate);
        dest.writeString(this.contentId);
        dest.writeString(this.name);
        dest.writeString(this.titleColor);
        dest.writeInt(this.type);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.sourceContentType);
        dest.writeInt(this.sourceId);
        dest.writeString(this.sourceGid);
        dest.writeString(this.brief);
        dest.writeInt(this.price);
        dest.writeInt(this.collectUv);
        dest.writeString(this.updateTime);
        dest.writeString(this.saleUrl);
        dest.writeString(this.secondName);
        dest.writeString(this.redirectUrl);
        dest.writeString(this.packageName);
        dest.writeString(this.mainActivity);
    }

    /**
     * Default constructor for building an entry field by field through setters.
     */
    public ContentlistEntity() {
    }

    /**
     * Reads the eighteen values back in the same order; an int read where a String was written
     * would misalign every value after it.
     */
    protected ContentlistEntity(Parcel in) {
        this.locate = in.readInt();
        this.contentId = in.readString();
        this.name = in.readString();
        this.titleColor = in.readString();
        this.type = in.readInt();
        this.imageUrl = in.readString();
        this.sourceContentType = in.readInt();
        this.sourceId = in.readInt();
        this.sourceGid = in.readString();
        this.brief = in.readString();
        this.price = in.readInt();
        this.collectUv = in.readInt();
        this.updateTime = in.readString();
        this.saleUrl = in.readString();
        this.secondName = in.readString();
        this.redirectUrl = in.readString();
        this.packageName = in.readString();
        this.mainActivity = in.readString();
    }

    /**
     * Parcel uses this static CREATOR to rebuild entries and to allocate arrays of them, which
     * start out full of nulls.
     */
    public static final Parcelable.Creator<ContentlistEntity> CREATOR = new Parcelable.Creator<ContentlistEntity>() {
        @Override
        public ContentlistEntity[] newArray(int size) {
            return new ContentlistEntity[size];
        }

        @Override
        public ContentlistEntity createFromParcel(Parcel source) {
            return new ContentlistEntity(source);
        }
    };
}
