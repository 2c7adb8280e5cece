/*
 * Renders a block as a grid of round images with names, four per row. bindCircleBlock reads the
 * inherited item and sets up the header with a non-clickable title and no arrow. It then clears
 * the content container, asks inflateGrid for the cells and fills the first count of them in list
 * order. Each cell click is forwarded with the item's style and that cell's entry.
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
import com.garrerio.guide.helper.DimenUtils;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.ListClickListener;
import com.garrerio.guide.entity.ContentlistEntity;

import java.util.ArrayList;

public class BlockCircleViewHolder extends BlockBaseViewHolder {

	@Bind(R.id.txt_title)
	TextView txtTitle;
	@Bind(R.id.block_content)
	LinearLayout content;
	@Bind(R.id.block_title)
	LinearLayout title;
	@Bind(R.id.txt_margin)
	TextView txtMargin;
	@Bind(R.id.img_arrow)
	ImageView imgArrow;
	@Bind(R.id.lt_title)
	LinearLayout ltTitle;

	public BlockCircleViewHolder(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

	public void bindCircleBlock(int position, final ListClickListener listener) {
		if (position == 0) {
			txtMargin.setVisibility(View.GONE);
		} else {
			txtMargin.setVisibility(View.VISIBLE);
		}
		if (ltTitle.getVisibility() == View.GONE) {
			ltTitle.setVisibility(View.VISIBLE);
		}
		// Both are set on every bind, so this block's title never reacts to taps and shows no
		// arrow.
		title.setClickable(false);
		imgArrow.setVisibility(View.GONE);

		txtTitle.setText(item.getName());

		if (content.getChildCount() > 0) {
			content.removeAllViews();
		}

		if (item.getContentlist().size() == 0) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
			// only full rows of four are shown
			int count = item.getContentlist().size();
			// For example, 10 entries give 10 % 4 = 2, so count becomes 8 and the last two entries
			// are dropped; fewer than four entries give count 0.
			if (count % 4 != 0) {
				count = count - (count % 4);
			}
			// Cells are read by index below, so the returned list must hold at least count views.
			ArrayList<View> children = inflateGrid(content, R.layout.layout_circle_img, 4, count, DimenUtils.getDimen12dp());
			for (int i = 0; i < count; i++) {
				final ContentlistEntity entity = item.getContentlist().get(i);
				ImageView imgIcon = (ImageView) children.get(i).findViewById(R.id.img_icon);
				RequestClient.getInstance().loadCircularImage(entity.getImage_url(), imgIcon);
				TextView txtName = (TextView) children.get(i).findViewById(R.id.txt_name);
				txtName.setText(entity.getName());
				children.get(i).setOnClickListener(new DebouncedClickListener() {
					@Override
					public void onDebouncedClick(View view) {
						listener.onListContentClick(item.getStyle(), entity);
					}
				});
			}
		}
	}
}
