package com.garrerio.guide.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Parcelable block of a page (one entry of success.blocklist). style is the view type the
 * BlockAdapter picks: 1 banner, 2 square, 3 big image, 4 half-width, 5 circle, 6 three small
 * images, 7 six small images, 8 tags, 9 goods.
 */
public class BlockEntity implements Parcelable {

    private String id;
    private String name;
    private int    style;
    private ArrayList<ContentlistEntity> contentlist;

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

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public ArrayList<ContentlistEntity> getContentlist() {
        return contentlist;
    }

    public void setContentlist(ArrayList<ContentlistEntity> contentlist) {
        this.contentlist = contentlist;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.style);
        // A null list is written as -1 and read back as null.
        dest.writeTypedList(this.contentlist);
    }

    public BlockEntity() {
    }

    protected BlockEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.style = in.readInt();
        this.contentlist = in.createTypedArrayList(ContentlistEntity.CREATOR);
    }

    public static final Parcelable.Creator<BlockEntity> CREATOR = new Parcelable.Creator<BlockEntity>() {
        @Override
        public BlockEntity createFromParcel(Parcel source) {
            return new BlockEntity(source);
        }

        @Override
        public BlockEntity[] newArray(int size) {
            return new BlockEntity[size];
        }
    };
}
