/*
 * Fills a header row from values passed in rather than from item: an image loaded by URL into the
 * round icon, the name, the content text and a time string reformatted by GuideUtils.
 */
package com.garrerio.guide.adapter.viewholder.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.widget.RoundImageView;

import java.text.ParseException;

public class GuideHeaderViewHolder extends GuideBaseViewHolder {
    @Bind(R.id.img_icon)
    RoundImageView imgIcon;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.txt_content)
    TextView txtContent;
    @Bind(R.id.btDelete)
    ImageView btDelete;

    public GuideHeaderViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);

    }

    public void bindHeader(String image_url, String name, String content, String time) {
        // loadImage is called without a corner radius, unlike the rounded loader used by the other
        // holders.
        RequestClient.getInstance().loadImage(image_url, imgIcon);
        txtName.setText(name);
        txtContent.setText(content);
        // If the time cannot be parsed, txtTime is cleared, so a recycled holder does not show an
        // earlier item's time.
        try {
            // The name, content and image are set before this step, so a bad time string affects
            // only txtTime.
            txtTime.setText(GuideUtils.formatTimeString(time));
        } catch (ParseException e) {
            e.printStackTrace();
            txtTime.setText("");
        }
    }
}
