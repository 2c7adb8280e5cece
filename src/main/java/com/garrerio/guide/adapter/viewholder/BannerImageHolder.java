package com.garrerio.guide.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.garrerio.guide.engine.api.RequestClient;

/**
 * Banner page holder. The ImageView is created by createView and filled by UpdateUI, so the
 * first must run before the second.
 */
public class BannerImageHolder implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        RequestClient.getInstance()
                     .loadImage(data, imageView);
    }
}
