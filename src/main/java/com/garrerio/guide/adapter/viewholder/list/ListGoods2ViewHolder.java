/*
 * Shows one list item with image, name, secondary name, update time and collect count, and sends
 * taps on the content area and the delete button to a ContentItemListener. Unlike the history
 * holders, entity here is the item itself, inherited from GuideViewHolder. bindData reads it
 * directly, so it must be set before the call. The time comes from the item's update time string
 * through GuideUtils.formatTimeString.
 */
package com.garrerio.guide.adapter.viewholder.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.adapter.ListAdapter;
import com.garrerio.guide.helper.DimenUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.widget.rippleview.MaterialRippleLayout;

import java.text.ParseException;

public class ListGoods2ViewHolder extends GuideViewHolder {

    @Bind(R.id.divider)
    TextView divider;

    @Bind(R.id.img_icon)
    ImageView imgIcon;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.img_like)
    ImageView imgLike;
    @Bind(R.id.txt_coll)
    TextView txtColl;
    @Bind(R.id.txt_time)
    TextView txtTime;
    @Bind(R.id.lt_coll)
    LinearLayout ltColl;
    @Bind(R.id.txt_desc)
    TextView txtDesc;
    @Bind(R.id.lt_content)
    RelativeLayout ltContent;
    @Bind(R.id.lt_bg)
    MaterialRippleLayout ltBg;
    @Bind(R.id.smContentView)
    LinearLayout smContentView;
    @Bind(R.id.btDelete)
    ImageView btDelete;

    public ListGoods2ViewHolder(View itemView) {
        super(itemView);
        // Runs ListGoods2ViewHolder$$ViewBinder.bind on itemView after the superclass constructor;
        // the @Bind fields are null until then.
        ButterKnife.bind(this, itemView);
    }

    public void bindData(final ListAdapter adapter, final int position, final ContentItemListener listener) {
        // Reapplying the padding on each bind keeps a recycled row's padding the same as that of a
        // fresh one.
        ltBg.setPadding(DimenUtils.getDimen16dp(), DimenUtils.getDimen10dp(), DimenUtils.getDimen16dp(), DimenUtils.getDimen10dp());
        RequestClient.getInstance().loadImage(entity.getImage_url(), imgIcon);
        txtName.setText(entity.getName());
        txtDesc.setText(entity.getSecond_name());
        try {
            // If the update time fails to parse, the time is cleared, so a reused row does not
            // show the previous item's time.
            txtTime.setText(GuideUtils.formatTimeString(entity.getUpdateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            txtTime.setText("");
        }
        // Building the text by concatenation means setText receives a string, never a number it
        // would treat as a resource id.
        txtColl.setText("" + entity.getCollect_uv());

        // The two listeners keep this call's position and read entity when tapped, passing the
        // item itself to onItemClick and onItemDelete.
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
