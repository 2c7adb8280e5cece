/*
 * Shows one history entry as a priced item row and passes taps to a ContentItemListener. The
 * constructor fills the @Bind fields through ButterKnife, and bindData then fills them from
 * entity, which must already be set. Name, image, price and collect count come from the item
 * returned by entity.getEntity(), while the time shown in txtSource comes from the history entry's
 * own timestamp.
 */
package com.garrerio.guide.adapter.viewholder.history;

import android.view.View;
import android.widget.ImageView;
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

public class Goods1ViewHolder extends BaseGoodsViewHolder {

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

    public Goods1ViewHolder(View itemView) {
        super(itemView);

        // Every @Bind field is null until this runs Goods1ViewHolder$$ViewBinder.bind, which
        // throws if the layout lacks one of the ids.
        ButterKnife.bind(this, itemView);
    }

    public void bindData(final HistoryGoodsAdapter adapter, final int position, final ContentItemListener listener) {
        // Padding is set on every bind, so what a reused row shows does not depend on what an
        // earlier use left on ltBg.
        ltBg.setPadding(DimenUtils.getDimen16dp(), DimenUtils.getDimen10dp(), DimenUtils.getDimen16dp(), DimenUtils.getDimen10dp());
        RequestClient.getInstance().loadImage(entity.getEntity().getImage_url(), imgIcon);
        txtName.setText(entity.getEntity().getName());
        txtPrices.setText(GuideUtils.formatPrice(entity.getEntity().getPrice()));
        try {
            // If the timestamp cannot be parsed, the time is cleared, so a recycled row does not
            // keep the time it showed before.
            txtSource.setText(GuideUtils.formatTimeMillis(entity.getTimestamp()));
        } catch (ParseException e) {
            e.printStackTrace();
            txtSource.setText("");
        }
        // The empty-string prefix hands setText a string, so a numeric count is never read as a
        // resource id.
        txtColl.setText("" + entity.getEntity().getCollect_uv());

        // position is fixed by this call, but entity is read when the tap arrives, and the
        // listener receives the wrapped item from getEntity() rather than the history entry.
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
