package com.garrerio.guide.entity;

/**
 * Alibaba Taoke affiliate parameters; pid (mm_...) is the app's affiliate id, a placeholder here.
 */
public class TaokeParamsEntity {

    public String pid = "YOUR_TAOKE_PID";
}
