/*
 * Shows one content block as a title bar above at most three small-image rows, each showing image,
 * name, source platform, price and collect count, with a divider before each row. The constructor
 * binds the annotated views. bindBlock reads the inherited item, which must be set before the
 * call, then restyles the title bar, clears and refills the content LinearLayout, and sends title
 * and row clicks to the ListClickListener. Each entry's fields are written straight into the views
 * of its inflated row.
 */
package com.garrerio.guide.adapter.viewholder.block;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.helper.DimenUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.ListClickListener;
import com.garrerio.guide.widget.rippleview.MaterialRippleLayout;

public class Block3SmallImgViewHolder extends BlockBaseViewHolder {
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.block_content)
    LinearLayout content;
    @Bind(R.id.block_title)
    LinearLayout title;
    @Bind(R.id.txt_margin)
    TextView txtMargin;
    @Bind(R.id.lt_title)
    LinearLayout ltTitle;

    public Block3SmallImgViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Black-grey mode turns the title grey and hides the spacer, but sets no margin. Otherwise the
     * spacer is hidden only for the first block (index 0).
     */
    public void bindBlock(final int index, final String pageId, final ListClickListener listener, boolean isBlackGrey) {
        if (isBlackGrey) {
            txtMargin.setVisibility(View.GONE);
            ltTitle.setBackgroundColor(Color.parseColor("#eeeeee"));
            txtTitle.setTextColor(Color.parseColor("#666666"));
        } else {
            if (index == 0) {
                txtMargin.setVisibility(View.GONE);
            } else {
                txtMargin.setVisibility(View.VISIBLE);
            }
        }
        // The title bar is shown again in both modes, in case this reused view had it hidden.
        if (ltTitle.getVisibility() == View.GONE) {
            ltTitle.setVisibility(View.VISIBLE);
        }

        txtTitle.setText(item.getName());
        // Replaced on every bind, so the click always reports the page id and block currently
        // bound.
        this.title.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                listener.onListTitleClick(pageId, item);
            }
        });
        // 内容
        if (content.getChildCount() > 0) {
            content.removeAllViews();
        }
        // With no entries, the content area is hidden and only the title bar remains.
        if (item.getContentlist().size() == 0){
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            final int realCount = item.getContentlist().size();
            // The row count is capped at three: seven entries give 3 rows, and one entry gives 1.
            final int count = realCount > 3 ? 3 : realCount;
            for (int i = 0; i < count; i++) {
                View v = LayoutInflater.from(rootView.getContext())
                        .inflate(R.layout.layout_style_3_small_img, content, false);
                final ContentlistEntity entity = item.getContentlist().get(i);
                // Padding is set in code on each new row: 16dp left and right, 12dp top and
                // bottom.
                MaterialRippleLayout lt = (MaterialRippleLayout)v.findViewById(R.id.lt_bg);
                lt.setPadding(DimenUtils.getDimen16dp(),DimenUtils.getDimen12dp(),DimenUtils.getDimen16dp(),DimenUtils.getDimen12dp());
                ImageView img = (ImageView) v.findViewById(R.id.img_icon);
                // Unlike the big-image rows, these images load without rounded corners.
                RequestClient.getInstance()
                        .loadImage(entity.getImage_url(), img);
                TextView txtName =  (TextView) v.findViewById(R.id.txt_name);
                TextView txtSource =  (TextView) v.findViewById(R.id.txt_source);
                TextView txtPrice =  (TextView) v.findViewById(R.id.txt_prices);
                TextView txtLikeCount =  (TextView) v.findViewById(R.id.txt_coll);
                txtName.setText(entity.getName());
                // The price is formatted by GuideUtils.formatPrice, and the source line shows the
                // platform name that GuideUtils.getPlatformName maps from source_id.
                txtPrice.setText(GuideUtils.formatPrice(entity.getPrice()));
                txtSource.setText(GuideUtils.getPlatformName(entity.getSource_id()));
                // Concatenating with an empty string turns the count into a string before it is
                // set as text.
                txtLikeCount.setText(""+entity.getCollect_uv());
                v.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        listener.onListContentClick(item.getStyle(), entity);
                    }
                });

                // Each row is preceded by its own divider, so three rows give six children with a
                // divider first. Adding the row without params keeps the layout params it got from
                // inflation.
                content.addView(createDivider());
                content.addView(v);
            }
        }

    }


}
