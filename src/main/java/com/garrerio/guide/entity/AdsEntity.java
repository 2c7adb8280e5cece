/*
 * Holds one ad's data, such as its image, redirect url, countdown, skip flag and a target package
 * and activity, and makes it Parcelable. writeToParcel and the Parcel constructor must handle the
 * eleven fields in the same order, because a Parcel stores values by position only. CREATOR is the
 * field Parcel uses to rebuild instances. Accessors use underscored names such as getImage_url,
 * while the fields are camelCase.
 */
package com.garrerio.guide.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AdsEntity implements Parcelable {

    /**
     * Each String field may be null; writeString and readString carry null through the Parcel
     * unchanged.
     */
    private String contentId;
    /**
     * 拦截方案
     */
    private int intercutType;
    /**
     * 类型
     */
    private int type;
    private String name;
    /**
     * 广告图片
     */
    private String imageUrl;
    /**
     * 推荐词汇
     */
    private String recommendWords;
    /**
     * 跳转url
     */
    private String redirectUrl;
    /**
     * 广告展示时间
     */
    private int countdown;
    /**
     * 跳过按钮标识符
     */
    private int skipFlag;
    private String packageName;
    /**
     * 来自活动的类名
     */
    private String mainActivity;

    public String getContent_id() {

        return contentId;
    }

    public void setContent_id(String content_id) {

        this.contentId = content_id;
    }

    public int getType() {

        return type;
    }

    public void setType(int type) {

        this.type = type;
    }


    public String getName() {

        return name;
    }

    public void setName(String name) {

        this.name = name;
    }

    public String getImage_url() {

        return imageUrl;
    }

    public void setImage_url(String image_url) {

        this.imageUrl = image_url;
    }

    public String getRecommend_words() {

        return recommendWords;
    }

    public void setRecommend_words(String recommend_words) {

        this.recommendWords = recommend_words;
    }

    public String getRedirect_url() {

        return redirectUrl;
    }

    public void setRedirect_url(String redirect_url) {

        this.redirectUrl = redirect_url;
    }

    public int getCountdown() {

        return countdown;
    }

    public void setCountdown(int countdown) {

        this.countdown = countdown;
    }

    public int getSkip_flag() {
        return skipFlag;
    }

    public void setSkip_flag(int skip_flag) {
        this.skipFlag = skip_flag;
    }

    public String getPackageName() {

        return packageName;
    }

    public void setPackageName(String packageName) {

        this.packageName = packageName;
    }

    public String getMainActivity() {

        return mainActivity;
    }

    public void setMainActivity(String mainActivity) {

        this.mainActivity = mainActivity;
    }

    public int getIntercut_type() {
        return intercutType;
    }

    public void setIntercut_type(int intercut_type) {
        this.intercutType = intercut_type;
    }

    /**
     * Needed alongside the Parcel constructor so an empty entity can be built and then filled
     * through its setters.
     */
    public AdsEntity() {
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: contentId, then intercutType, type and so on down to
        // mainActivity. A field inserted or moved here must be moved identically in the Parcel
        // constructor, or every later read takes the wrong value.
        dest.writeString(this.contentId);
        dest.writeInt(this.intercutType);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
        dest.writeString(this.recommendWords);
        dest.writeString(this.redirectUrl);
        dest.writeInt(this.countdown);
        dest.writeInt(this.skipFlag);
        dest.writeString(this.packageName);
        dest.writeString(this.mainActivity);
    }

    public static final Parcelable.Creator<AdsEntity> CREATOR = new Parcelable.Creator<AdsEntity>() {

        @Override
        public AdsEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size for Parcel to fill.
            return new AdsEntity[size];
        }

        @Override
        public AdsEntity createFromParcel(Parcel source) {
            return new AdsEntity(source);
        }
    };

    /**
     * Reads in exactly the order writeToParcel wrote; reading an int where a String was written
     * shifts every later field.
     */
    protected AdsEntity(Parcel in) {
        this.contentId = in.readString();
        this.intercutType = in.readInt();
        this.type = in.readInt();
        this.name = in.readString();
        this.imageUrl = in.readString();
        this.recommendWords = in.readString();
        this.redirectUrl = in.readString();
        this.countdown = in.readInt();
        this.skipFlag = in.readInt();
        this.packageName = in.readString();
        this.mainActivity = in.readString();
    }
}
