/*
 * A callback that receives a loaded Bitmap through onBitmapLoaded.
 */
package com.garrerio.guide.listener;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapLoaded(Bitmap bitmap);
}
