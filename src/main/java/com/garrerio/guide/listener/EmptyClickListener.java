/*
 * A callback for a tap on an empty view; BaseActivity.showEmptyView uses it to finish the screen.
 */
package com.garrerio.guide.listener;

public interface EmptyClickListener {

    public void onEmptyClick();
}
