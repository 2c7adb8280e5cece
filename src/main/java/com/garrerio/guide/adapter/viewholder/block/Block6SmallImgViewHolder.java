/*
 * Renders a titled list block of at most six rows, each with an image, name, time and collect
 * count. bindSmallImgBlock reads the inherited item, which must be set before the call, and styles
 * the header from position and isBlackGrey. It then rebuilds the content container from scratch on
 * every bind, putting a divider before each row. Title clicks go to the ListClickListener with the
 * page id and item, and row clicks with the item's style and the row's entry.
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
import com.garrerio.guide.helper.DimenUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.ListClickListener;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.widget.rippleview.MaterialRippleLayout;

import java.text.ParseException;

public class Block6SmallImgViewHolder extends BlockBaseViewHolder {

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

	public Block6SmallImgViewHolder(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

	/**
	 * Position 0 hides the top margin; isBlackGrey takes precedence over position and also
	 * recolors the header background and title text.
	 */
	public void bindSmallImgBlock(int position, final String pageId, final ListClickListener listener, boolean isBlackGrey) {
		if (isBlackGrey) {
			txtMargin.setVisibility(View.GONE);
			ltTitle.setBackgroundColor(Color.parseColor("#eeeeee"));
			txtTitle.setTextColor(Color.parseColor("#666666"));
		} else if (position == 0) {
			txtMargin.setVisibility(View.GONE);
		} else {
			txtMargin.setVisibility(View.VISIBLE);
		}
		if (ltTitle.getVisibility() == View.GONE) {
			ltTitle.setVisibility(View.VISIBLE);
		}
		txtTitle.setText(item.getName());

		title.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onDebouncedClick(View view) {
				listener.onListTitleClick(pageId, item);
			}
		});

		// The holder is reused across binds and rows are appended below, so old rows must go first
		// or they would pile up.
		if (content.getChildCount() > 0) {
			content.removeAllViews();
		}

		if (item.getContentlist().size() == 0) {
			content.setVisibility(View.GONE);
		} else {
			content.setVisibility(View.VISIBLE);
			// show at most six entries
			int count = item.getContentlist().size();
			// For example, 9 entries give count 6, so entries 6 to 8 are not drawn.
			if (count > 6) {
				count = 6;
			}
			for (int i = 0; i < count; i++) {
				View child = LayoutInflater.from(rootView.getContext()).inflate(R.layout.layout_style_6_small_img, content, false);
				final ContentlistEntity entity = item.getContentlist().get(i);
				MaterialRippleLayout lt_bg = (MaterialRippleLayout) child.findViewById(R.id.lt_bg);
				lt_bg.setPadding(DimenUtils.getDimen16dp(), DimenUtils.getDimen12dp(), DimenUtils.getDimen16dp(), DimenUtils.getDimen12dp());
				ImageView imgIcon = (ImageView) child.findViewById(R.id.img_icon);
				TextView txtName = (TextView) child.findViewById(R.id.txt_name);
				TextView txtTime = (TextView) child.findViewById(R.id.txt_time);
				TextView txtColl = (TextView) child.findViewById(R.id.txt_coll);
				txtName.setText(entity.getName());
				// Builds a String from the count so setText receives text.
				txtColl.setText("" + entity.getCollect_uv());
				try {
					txtTime.setText(GuideUtils.formatTimeString(entity.getUpdateTime()));
				} catch (ParseException e) {
					// On a time string that fails to parse, the row keeps the time text from the
					// inflated layout, and the rest of the row still binds.
					e.printStackTrace();
				}
				RequestClient.getInstance().loadImage(entity.getImage_url(), imgIcon);

				child.setOnClickListener(new DebouncedClickListener() {
					@Override
					public void onDebouncedClick(View view) {
						listener.onListContentClick(item.getStyle(), entity);
					}
				});

				content.addView(createDivider());
				content.addView(child);
			}
		}
	}
}
