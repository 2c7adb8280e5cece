/*
 * Fills a normal guide row from the ContentlistEntity in item, which must be set before
 * bindNormal: a rounded image, the name and the collect_uv value as text.
 */
package com.garrerio.guide.adapter.viewholder.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.helper.DimenUtils;

public class GuideNormalViewHolder extends GuideBaseViewHolder {
    @Bind(R.id.img_icon)
    ImageView imgIcon;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.btDelete)
    ImageView btDelete;
    @Bind(R.id.txt_coll)
    TextView txtColl;

    public GuideNormalViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);

    }

    public void bindNormal() {

        RequestClient.getInstance().loadRoundedImage(item.getImage_url(), imgIcon, DimenUtils.getDimen2dp());

        txtName.setText(item.getName());
        // Concatenating an empty string turns the value into a String, so setText shows it as text
        // rather than reading a number as a resource id.
        txtColl.setText(item.getCollect_uv() + "");
    }
}
