/*
 * Holds one configuration entry (an id, a description, an integer value and an illustration text)
 * and makes it Parcelable; accessors use underscored names over camelCase fields.
 */
package com.garrerio.guide.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigEntity implements Parcelable {

    private int    configId;
    /**
     * 配置描述
     */
    private String configDesc;
    /**
     * 配置值
     */
    private int    configValue;
    /**
     * 开关描述
     */
    private String configIllustration;

    public int getConfig_id() {
        return configId;
    }

    public void setConfig_id(int config_id) {
        this.configId = config_id;
    }

    public String getConfig_desc() {
        return configDesc;
    }

    public void setConfig_desc(String config_desc) {
        this.configDesc = config_desc;
    }

    public int getConfig_value() {
        return configValue;
    }

    public void setConfig_value(int config_value) {
        this.configValue = config_value;
    }

    public String getConfig_illustration() {
        return configIllustration;
    }

    public void setConfig_illustration(String config_illustration) {
        this.configIllustration = config_illustration;
    }

    @Override
    public int describeContents() {
        // 0 since no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is configId, configDesc, configValue, configIllustration, alternating int
        // and String; the Parcel constructor must read in this same order, because values are
        // stored by position only.
        dest.writeInt(this.configId);
        dest.writeString(this.configDesc);
        dest.writeInt(this.configValue);
        dest.writeString(this.configIllustration);
    }

    public ConfigEntity() {
    }

    /**
     * Mirrors writeToParcel's order; a null description or illustration is read back as null.
     */
    protected ConfigEntity(Parcel in) {
        this.configId = in.readInt();
        this.configDesc = in.readString();
        this.configValue = in.readInt();
        this.configIllustration = in.readString();
    }

    /**
     * Parcel looks up this static CREATOR field to rebuild entries; newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<ConfigEntity> CREATOR = new Parcelable.Creator<ConfigEntity>() {

        @Override
        public ConfigEntity createFromParcel(Parcel source) {
            return new ConfigEntity(source);
        }

        @Override
        public ConfigEntity[] newArray(int size) {
            return new ConfigEntity[size];
        }
    };
}
