/*
 * Plain mutable holder for a package name, an app name and a Drawable icon, with no checks. The
 * name is stored as a String but handed out as a CharSequence, and no value is copied.
 */
package com.garrerio.guide.entity;

import android.graphics.drawable.Drawable;

public class ApplicationData {
    private       String   packageName;
    private       String   appName;
    private       Drawable icon;

    public String getPackageName() {
        return packageName;
    }

    public CharSequence getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }
}
