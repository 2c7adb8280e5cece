/*
 * Shows one list item with image, name, price, source text and collect count, and forwards taps on
 * the content area and the delete button to a ContentItemListener. ButterKnife fills the views in
 * the constructor. bindData then reads the inherited entity, which must be set beforehand, and
 * txtSource gets the text GuideUtils.getPlatformName returns for the item's source_id.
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
import com.garrerio.guide.helper.DimenUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.widget.rippleview.MaterialRippleLayout;

public class ListGoodsViewHolder extends GuideViewHolder {

    @Bind(R.id.img_icon)
    ImageView imgIcon;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_source)
    TextView txtSource;
    @Bind(R.id.txt_prices)
    TextView txtPrices;
    @Bind(R.id.txt_coll)
    TextView txtColl;
    @Bind(R.id.btDelete)
    ImageView btDelete;
    @Bind(R.id.divider)
    TextView divider;
    @Bind(R.id.lt_content)
    RelativeLayout ltContent;
    @Bind(R.id.lt_bg)
    MaterialRippleLayout ltBg;

    public ListGoodsViewHolder(View itemView) {
        super(itemView);
        // Until this binds through ListGoodsViewHolder$$ViewBinder, every @Bind field is null.
        ButterKnife.bind(this, itemView);
    }

    public void bindData(final ListAdapter adapter, final int position, final ContentItemListener listener) {
        // Set on each bind so that a reused row always ends up with the same padding.
        ltBg.setPadding(DimenUtils.getDimen16dp(), DimenUtils.getDimen10dp(), DimenUtils.getDimen16dp(), DimenUtils.getDimen10dp());
        RequestClient.getInstance().loadImage(entity.getImage_url(), imgIcon);
        txtName.setText(entity.getName());
        txtPrices.setText(GuideUtils.formatPrice(entity.getPrice()));
        txtSource.setText(GuideUtils.getPlatformName(entity.getSource_id()));
        // The empty-string prefix turns the count into text, so setText never reads it as a
        // resource id.
        txtColl.setText("" + entity.getCollect_uv());

        // position is captured from this call, while entity is read when the tap arrives and
        // passed on as is.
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
