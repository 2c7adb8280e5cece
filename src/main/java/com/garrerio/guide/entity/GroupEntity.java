/*
 * Holds one group and makes it Parcelable together with its list: an id, a name, search page
 * settings and a list of PagelistEntity items. Scalar fields travel as strings and ints in a fixed
 * order. The list is written last with writeList and read back last with readList.
 */
package com.garrerio.guide.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GroupEntity implements Parcelable {

    private String            groupid;
    private String            name;
    /**
     * 搜索页ID
     */
    private String            searchPageId;
    /**
     * 搜索页样式
     */
    private int               searchStyle;
    /**
     * 搜索页开关
     */
    private int               searchSwitch;
    private List<PagelistEntity> pagelist;

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSearch_page_id(String search_page_id) {
        this.searchPageId = search_page_id;
    }

    public void setSearch_style(int search_style) {
        this.searchStyle = search_style;
    }

    public void setSearch_switch(int search_switch) {
        this.searchSwitch = search_switch;
    }

    /**
     * Stores the caller's list itself without copying.
     */
    public void setPagelist(List<PagelistEntity> pagelist) {
        this.pagelist = pagelist;
    }

    public String getGroupid() {
        return groupid;
    }

    public String getName() {
        return name;
    }

    public String getSearch_page_id() {
        return searchPageId;
    }

    public int getSearch_style() {
        return searchStyle;
    }

    public int getSearch_switch() {
        return searchSwitch;
    }

    public List<PagelistEntity> getPagelist() {
        return pagelist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupid);
        dest.writeString(this.name);
        dest.writeString(this.searchPageId);
        dest.writeInt(this.searchStyle);
        dest.writeInt(this.searchSwitch);
        // writeList writes the size and then each element through Parcel.writeValue, so every
        // element has to be a type Parcel can write.
        dest.writeList(this.pagelist);
    }

    public GroupEntity() {
    }

    protected GroupEntity(Parcel in) {
        this.groupid = in.readString();
        this.name = in.readString();
        this.searchPageId = in.readString();
        this.searchStyle = in.readInt();
        this.searchSwitch = in.readInt();
        // A fresh list is created before readList fills it, so the restored pagelist is never
        // null, even when the written list had no elements.
        this.pagelist = new ArrayList<PagelistEntity>();
        // The class loader of PagelistEntity is passed so Parcel can resolve each element's class
        // while reading.
        in.readList(this.pagelist, PagelistEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupEntity> CREATOR = new Parcelable.Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel source) {
            return new GroupEntity(source);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };
}
