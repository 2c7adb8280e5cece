/*
 * A click listener that passes a click on only when more than 800 ms have gone by since the last
 * click it passed on. The timing state belongs to each listener instance.
 */
package com.garrerio.guide.listener;

import android.view.View;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long curClickTime = Calendar.getInstance().getTimeInMillis();
        // lastClickTime starts at 0, so the first click always passes. Ignored clicks do not move
        // the window: with clicks at t, t+500 and t+900, only the first and third fire.
        if (curClickTime - lastClickTime > 800) {
            lastClickTime = curClickTime;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
