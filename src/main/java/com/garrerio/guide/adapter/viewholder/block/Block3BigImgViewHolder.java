/*
 * Shows one content block as a title bar above at most three big-image rows, each with a rounded
 * image and a name. The constructor binds the five annotated views. bindBlock then reads the block
 * from the inherited item field, which must be set before the call, restyles the title bar and
 * rebuilds the content rows. Title clicks report the page id and the block to the
 * ListClickListener, and row clicks report the block's style and the clicked entry.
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
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.ListClickListener;

public class Block3BigImgViewHolder extends BlockBaseViewHolder {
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

    public Block3BigImgViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Black-grey mode gives a grey title bar with a 12dp bottom margin and no spacer. Otherwise the
     * spacer is hidden only for the first block (index 0).
     */
    public void bindBlock(final int index, final String pageId, final ListClickListener listener, boolean isBlackGrey) {
        if (isBlackGrey){
            txtMargin.setVisibility(View.GONE);
            ltTitle.setBackgroundColor(Color.parseColor("#eeeeee"));

            // The bottom margin is changed on the title bar's existing LayoutParams object rather
            // than on a new one.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ltTitle.getLayoutParams();
            params.setMargins(0,0,0, DimenUtils.getDimen12dp());

            txtTitle.setTextColor(Color.parseColor("#666666"));
        } else {
            if (index == 0) {
                txtMargin.setVisibility(View.GONE);
            } else {
                txtMargin.setVisibility(View.VISIBLE);
            }
        }
        // The title bar is made visible again in both modes, undoing any earlier hiding on this
        // reused view.
        if (ltTitle.getVisibility() == View.GONE) {
            ltTitle.setVisibility(View.VISIBLE);
        }

        txtTitle.setText(item.getName());
        // The listener is set again on each bind, so a reused holder reports its current page id
        // and block.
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
        // A block with no entries hides the content area and shows only the title bar.
        if (item.getContentlist().size() == 0){
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            final int realCount = item.getContentlist().size();
            // At most three rows are shown: five entries give 3 rows, and two entries give 2.
            final int count = realCount > 3 ? 3 : realCount;
            for (int i = 0; i < count; i++) {
                // Inflating with content as the parent, without attaching, gives the row
                // LinearLayout.LayoutParams, which is why the cast further down holds.
                View v = LayoutInflater.from(rootView.getContext())
                        .inflate(R.layout.layout_style_big_img, content, false);
                final ContentlistEntity entity = item.getContentlist().get(i);
                ImageView img = (ImageView) v.findViewById(R.id.img_icon);
                RequestClient.getInstance()
                        .loadRoundedImage(entity.getImage_url(), img, DimenUtils.getDimen2dp());
                ((TextView) v.findViewById(R.id.txt_name)).setText(entity.getName());

                v.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        // Row clicks pass the block's style along with the entry, so the listener
                        // can tell which block layout the click came from.
                        listener.onListContentClick(item.getStyle(), entity);
                    }
                });

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                // The params go through the base holder's applyMargins, and the returned object is
                // used when adding the row.
                params = applyMargins(params);
                content.addView(v, params);
            }
        }

    }


}
