package com.garrerio.guide.widget.observablescrollview;

/**
 * Direction of the last scroll in a gesture: UP means the content moved up (scrollY grew).
 */
public enum ScrollState {
    STOP,
    UP,
    DOWN
}
