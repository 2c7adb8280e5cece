package com.garrerio.guide.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.a.b_2;
import com.garrerio.guide.engine.api.RequestClient;

/**
 * Banner page holder. The ImageView is created by the one-argument a and filled by the
 * three-argument a, so the first must run before the second.
 */
public class BannerImageHolder implements b_2<String> {
    private ImageView imageView;

    @Override
    public View a(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void a(Context context, int position, String data) {
        RequestClient.getInstance()
                     .loadImage(data, imageView);
    }
}
