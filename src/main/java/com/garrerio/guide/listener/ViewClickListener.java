/*
 * A single-method callback that carries the view that was clicked.
 */
package com.garrerio.guide.listener;

import android.view.View;

public interface ViewClickListener {

    public void onViewClick(View view);
}
