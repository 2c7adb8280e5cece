/*
 * Holds the fields that describe an available app version as a mutable bean. Its snake_case
 * accessors, such as getUpgrade_version_code, set its property names.
 */
package com.garrerio.guide.entity;

/**
 * New-version info parsed from success of /upgrade/version. app_size is text shown as is.
 */
public class UpdateEntity {

    /**
     * url is stored as given; nothing here checks that it is a well-formed address.
     */
    private String url;
    private String appName;
    /**
     * upgradeVersionCode is an int, so it can be compared numerically, while upgradeVersionName is
     * free text kept only as a label. The code is 0 if it is never set.
     */
    private int    upgradeVersionCode;
    private String upgradeVersionName;
    private String appSize;
    private String appUpgradeContent;

    public UpdateEntity() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApp_name() {
        return appName;
    }

    public void setApp_name(String app_name) {
        this.appName = app_name;
    }

    public int getUpgrade_version_code() {
        return upgradeVersionCode;
    }

    public void setUpgrade_version_code(int upgrade_version_code) {
        this.upgradeVersionCode = upgrade_version_code;
    }

    public String getUpgrade_version_name() {
        return upgradeVersionName;
    }

    public void setUpgrade_version_name(String upgrade_version_name) {
        this.upgradeVersionName = upgrade_version_name;
    }

    public String getApp_size() {
        return appSize;
    }

    public void setApp_size(String app_size) {
        this.appSize = app_size;
    }

    public String getApp_upgrade_content() {
        return appUpgradeContent;
    }

    public void setApp_upgrade_content(String app_upgrade_content) {
        this.appUpgradeContent = app_upgrade_content;
    }
}
