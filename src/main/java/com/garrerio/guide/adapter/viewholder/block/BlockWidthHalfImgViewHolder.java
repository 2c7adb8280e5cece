/*
 * Binds a block of image-and-name cells laid out two per row from the BlockEntity in item, which
 * callers set before bindHalfImages. Each bind hides the title bar, clears the previous cells and
 * inflates a fresh grid through inflateGrid. It gives each cell a debounced click that reports the
 * block's style and the tapped entity to the listener.
 */
package com.garrerio.guide.adapter.viewholder.block;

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

import java.util.ArrayList;

public class BlockWidthHalfImgViewHolder extends BlockBaseViewHolder {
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

    public BlockWidthHalfImgViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Callers must set item first. The pageId argument is not read; clicks report item.getStyle().
     */
    public void bindHalfImages(int position,String pageId, final ListClickListener listener) {
        // The spacer text above the block is hidden only for the first adapter position.
        if (position==0) {
            txtMargin.setVisibility(View.GONE);
        }else {
            txtMargin.setVisibility(View.VISIBLE);
        }
        if (ltTitle.getVisibility() == View.VISIBLE) {
            ltTitle.setVisibility(View.GONE);
        }
        // inflateGrid appends rather than replaces, so a recycled holder must drop its old rows
        // first or they would pile up.
        if (content.getChildCount() > 0) {
            content.removeAllViews();
        }

        if (item.getContentlist().size() == 0) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            int viewCount = 2;
            int count = item.getContentlist().size();
            // Only complete rows are shown, so an odd count is cut to even. For example, 5 items
            // become 4 and the fifth is not shown.
            if (count % 2 != 0) {
                count = count - count % 2;
            }

            // A space of 0 gives every row the same zero top margin.
            ArrayList<View> views = inflateGrid(content, R.layout.layout_half_img, viewCount, count, 0);
            for (int i = 0; i < count; i++) {
                final ContentlistEntity entity = item.getContentlist().get(i);
                // views.get(i) is the cell inflated for content item i, because inflateGrid
                // returns cells in order.
                ImageView img = (ImageView) views.get(i).findViewById(R.id.img_icon);
                RequestClient.getInstance().loadRoundedImage(entity.getImage_url(), img, DimenUtils.getDimen2dp());
                TextView txt = (TextView) views.get(i).findViewById(R.id.txt_name);
                txt.setText(entity.getName());
                views.get(i).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        // item is read when the click happens, while entity was fixed for each
                        // cell at bind time.
                        listener.onListContentClick(item.getStyle(), entity);
                    }
                });
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content.getLayoutParams();
            // These margins are set on content's existing params object only when there are items
            // to show.
            params.setMargins(0, DimenUtils.getDimen16dp(), 0, DimenUtils.getDimen16dp());
        }
    }
}
