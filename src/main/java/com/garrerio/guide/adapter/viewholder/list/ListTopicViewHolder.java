/*
 * Binds one ContentlistEntity into a topic row: a padded ripple background, the image, name,
 * collect count and formatted update time, plus click handlers. Tapping the content area reports
 * onItemClick, and tapping the delete icon reports onItemDelete, on ContentItemListener, each with
 * the adapter, position and entity. The entity field must be set before bindItem, since every
 * value is read from it.
 */
package com.garrerio.guide.adapter.viewholder.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.adapter.ListAdapter;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.helper.DimenUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.widget.rippleview.MaterialRippleLayout;

import java.text.ParseException;

public class ListTopicViewHolder extends GuideViewHolder {


    @Bind(R.id.img_icon)
    ImageView imgIcon;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_coll)
    TextView txtColl;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.btDelete)
    ImageView btDelete;
    @Bind(R.id.divider)
    TextView divider;
    @Bind(R.id.lt_content)
    RelativeLayout ltContent;
    @Bind(R.id.lt_bg)
    MaterialRippleLayout ltBg;

    public ListTopicViewHolder(final View v) {
        super(v);
        // Populates the @Bind fields; bindItem depends on them being non-null.
        ButterKnife.bind(this, v);
    }

    public void bindItem(final ListAdapter adapter,
                         final int position,
                         final ContentItemListener listener) {

        // Applies horizontal padding from getDimen16dp and vertical padding from getDimen10dp, in
        // left, top, right, bottom order, on every bind.
        ltBg.setPadding(DimenUtils.getDimen16dp(),
                DimenUtils.getDimen10dp(),
                DimenUtils.getDimen16dp(),
                DimenUtils.getDimen10dp());
        // Unlike the guide row, the image is loaded without the rounded loader.
        RequestClient.getInstance().loadImage(entity.getImage_url(), imgIcon);
        txtName.setText(entity.getName());
        txtColl.setText(entity.getCollect_uv() + "");

        // If the update time does not parse, the exception is printed and txtTime is cleared.
        try {
            txtTime.setText(GuideUtils.formatTimeString(entity.getUpdateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            txtTime.setText("");
        }
        // The item click is attached to ltContent, not to the root view as in ListGuideViewHolder.
        ltContent.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onItemClick(adapter, position, entity);
            }
        });

        btDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onItemDelete(adapter, position, entity);
            }
        });
    }


}
