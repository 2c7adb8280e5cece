/*
 * Shows one history entry as a row with image, name, secondary name, collect count and time, and
 * passes taps on the content area and the delete button to a ContentItemListener. ButterKnife
 * fills the views in the constructor, and bindData then reads entity, which must be set first.
 * Item fields come from entity.getEntity(), while the time comes from the history entry's
 * getTimestamp through GuideUtils.formatTimeMillis.
 */
package com.garrerio.guide.adapter.viewholder.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.adapter.HistoryGoodsAdapter;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.helper.DimenUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.widget.rippleview.MaterialRippleLayout;

import java.text.ParseException;

public class Goods2ViewHolder extends BaseGoodsViewHolder {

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

    public Goods2ViewHolder(View itemView) {
        super(itemView);

        // Fills the @Bind fields via Goods2ViewHolder$$ViewBinder; a layout missing any of the
        // twelve ids makes this constructor throw.
        ButterKnife.bind(this, itemView);
    }

    public void bindData(final HistoryGoodsAdapter adapter, final int position, final ContentItemListener listener) {
        // Padding is reapplied on every bind instead of being left to the layout, so each use of
        // the row starts from the same values.
        ltBg.setPadding(DimenUtils.getDimen16dp(), DimenUtils.getDimen10dp(), DimenUtils.getDimen16dp(), DimenUtils.getDimen10dp());
        RequestClient.getInstance().loadImage(entity.getEntity().getImage_url(), imgIcon);
        txtName.setText(entity.getEntity().getName());
        txtDesc.setText(entity.getEntity().getSecond_name());
        // Prefixing an empty string gives setText a string, so a numeric count is not taken as a
        // resource id.
        txtColl.setText("" + entity.getEntity().getCollect_uv());
        try {
            // On a ParseException the time is cleared, so a recycled row does not show the last
            // item's time.
            txtTime.setText(GuideUtils.formatTimeMillis(entity.getTimestamp()));
        } catch (ParseException e) {
            e.printStackTrace();
            txtTime.setText("");
        }

        // Both listeners keep this call's position but read entity at tap time, and they pass the
        // wrapped item from getEntity() rather than the history entry.
        ltContent.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onItemClick(adapter, position, entity.getEntity());
            }
        });

        btDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onItemDelete(adapter, position, entity.getEntity());
            }
        });
    }
}
