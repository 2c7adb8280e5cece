/*
 * Describes one page of a group, and it can be passed between Android components inside a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order (pgid, name, blocks,
 * pageStyle), because a Parcel is read back by position. CREATOR is the static entry point the
 * framework uses to rebuild the object.
 */
package com.garrerio.guide.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable page entry of a group (success.pagelist[]). blocks is the page size, 0 meaning the
 * default; page_style 1 means every page is read from blocklist.
 */
public class PagelistEntity implements Parcelable {

    private String pgid;
    private String name;
    private int    blocks;
    private int    pageStyle;

    public String getPgid() {
        return pgid;
    }

    public void setPgid(String pgid) {
        this.pgid = pgid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBlocks() {
        return blocks;
    }

    public void setBlocks(int blocks) {
        this.blocks = blocks;
    }

    public int getPage_style() {
        return pageStyle;
    }

    public void setPage_style(int page_style) {
        this.pageStyle = page_style;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // To add a field, write it here and read it at the same position in the constructor;
        // otherwise every later value is read shifted and takes the wrong value.
        dest.writeString(this.pgid);
        dest.writeString(this.name);
        dest.writeInt(this.blocks);
        dest.writeInt(this.pageStyle);
    }

    public PagelistEntity() {
    }

    /**
     * A null string written by writeString comes back as null, and the two ints come back exactly
     * as written, 0 included.
     */
    protected PagelistEntity(Parcel in) {
        this.pgid = in.readString();
        this.name = in.readString();
        this.blocks = in.readInt();
        this.pageStyle = in.readInt();
    }

    public static final Parcelable.Creator<PagelistEntity> CREATOR = new Parcelable.Creator<PagelistEntity>() {
        @Override
        public PagelistEntity createFromParcel(Parcel source) {
            return new PagelistEntity(source);
        }

        @Override
        public PagelistEntity[] newArray(int size) {
            return new PagelistEntity[size];
        }
    };
}
