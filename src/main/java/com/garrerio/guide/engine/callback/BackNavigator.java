/*
 * Process-wide singleton that holds one back listener and its Intent. notifyBack hands that Intent
 * to the listener, and register replaces any earlier pair.
 */
package com.garrerio.guide.engine.callback;

import android.content.Intent;

public class BackNavigator {
    private static final BackNavigator INSTANCE = new BackNavigator();

    private BackNavigator() {

    }

    public static BackNavigator getInstance() {
        return INSTANCE;
    }

    private BackListener listener;
    private Intent intent;

    public void register(BackListener listener, Intent intent) {
        this.listener = listener;
        this.intent = intent;
    }

    public void notifyBack() {
        if (listener != null)
            listener.onBack(intent);
    }

    /**
     * Drops only the listener, so later notifyBack calls do nothing until register runs again.
     */
    public void clear() {
        if (listener != null)
            listener = null;
    }
}
