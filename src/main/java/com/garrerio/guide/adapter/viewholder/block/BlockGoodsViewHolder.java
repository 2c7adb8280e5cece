/*
 * Renders a block as a list of goods rows, each with an image, name, second name, time and collect
 * count, and no title header. bindGoodsBlock reads the inherited item, hides the title row and
 * margin, and clears the container. It then appends one divider and one row per entry. Row clicks
 * go to the ListClickListener with the item's style and the row's entry.
 */
package com.garrerio.guide.adapter.viewholder.block;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.helper.DimenUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.ListClickListener;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.widget.rippleview.MaterialRippleLayout;

import java.text.ParseException;

public class BlockGoodsViewHolder extends BlockBaseViewHolder {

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

	public BlockGoodsViewHolder(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

	public void bindGoodsBlock( final ListClickListener listener) {
		// Hidden on every bind; the title text is still set below even though the row is not
		// shown.
		ltTitle.setVisibility(View.GONE);
		txtMargin.setVisibility(View.GONE);
		txtTitle.setText(item.getName());

		// Rows are appended, so without this a reused holder would keep the rows from its previous
		// bind.
		if (content.getChildCount() > 0) {
			content.removeAllViews();
		}

		if (item.getContentlist().size() == 0) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
			// Unlike the small image block, every entry becomes a row, with no upper limit.
			int count = item.getContentlist().size();
			for (int i = 0; i < count; i++) {
				View child = LayoutInflater.from(rootView.getContext()).inflate(R.layout.layout_style_goods_img, content, false);
				final ContentlistEntity entity = item.getContentlist().get(i);
				MaterialRippleLayout lt_bg = (MaterialRippleLayout) child.findViewById(R.id.lt_bg);
				lt_bg.setPadding(DimenUtils.getDimen16dp(), DimenUtils.getDimen12dp(), DimenUtils.getDimen16dp(), DimenUtils.getDimen12dp());
				ImageView imgIcon = (ImageView) child.findViewById(R.id.img_icon);
				RequestClient.getInstance().loadImage(entity.getImage_url(), imgIcon);
				TextView txtName = (TextView) child.findViewById(R.id.txt_name);
				TextView txtTime = (TextView) child.findViewById(R.id.txt_time);
				TextView txtDesc = (TextView) child.findViewById(R.id.txt_desc);
				TextView txtColl = (TextView) child.findViewById(R.id.txt_coll);
				txtName.setText(entity.getName());
				txtDesc.setText(entity.getSecond_name());
				try {
					txtTime.setText(GuideUtils.formatTimeString(entity.getUpdateTime()));
				} catch (ParseException e) {
					// If the time fails to parse, the row keeps the layout's time text and still
					// gets its click handler and is added.
					e.printStackTrace();
				}
				txtColl.setText("" + entity.getCollect_uv());
				child.setOnClickListener(new DebouncedClickListener() {
					@Override
					public void onDebouncedClick(View view) {
						listener.onListContentClick(item.getStyle(), entity);
					}
				});

				// The divider goes before each row, so the first row also has one above it.
				content.addView(createDivider());
				content.addView(child);
			}
		}
	}
}
