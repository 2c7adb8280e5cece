package com.garrerio.guide.engine;

import android.graphics.Bitmap;

/**
 * Shrinks share thumbnails so the longer side is at most 150 px (WeChat's thumbnail limit),
 * keeping the aspect ratio.
 */
public class BitmapConverter {

    private static final int MAX_SIDE = 150;

    private static final BitmapConverter instance = new BitmapConverter();

    private BitmapConverter() {
    }

    public static BitmapConverter getInstance() {
        return instance;
    }

    /**
     * Returns the input itself when it is already small enough.
     */
    public Bitmap convert(Bitmap bitmap) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_SIDE) {
            return bitmap;
        }
        float scale = MAX_SIDE / (float) longer;
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
