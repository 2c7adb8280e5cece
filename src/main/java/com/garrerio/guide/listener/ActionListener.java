/*
 * A callback with one no-argument method that signals an action has happened.
 */
package com.garrerio.guide.listener;

public interface ActionListener {
    public void onAction();
}
