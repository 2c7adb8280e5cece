package com.garrerio.guide.widget.observablescrollview;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Static helpers for the observable scrolling views.
 */
public class ScrollViewHelper {

    private ScrollViewHelper() {
    }

    /**
     * Runs the runnable once, after the view's next layout pass.
     */
    public static void runOnLayout(final View view, final Runnable runnable) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The deprecated name exists on every API level; removeOnGlobalLayoutListener needs 16.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                runnable.run();
            }
        });
    }
}
