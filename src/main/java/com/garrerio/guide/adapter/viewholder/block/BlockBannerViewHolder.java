/*
 * Shows the block's entries as an image carousel. The constructor binds the banner view and starts
 * auto turning. bindBannerBlock collects each entry's image url in list order and sets them as
 * pages, so a clicked page position is also the index of its entry in item's content list. An
 * empty list leaves the banner untouched.
 */
package com.garrerio.guide.adapter.viewholder.block;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.garrerio.guide.R;
import com.garrerio.guide.adapter.viewholder.BannerImageHolder;
import com.garrerio.guide.listener.ListClickListener;

import java.util.ArrayList;

public class BlockBannerViewHolder extends BlockBaseViewHolder {

	@Bind(R.id.banner)
	ConvenientBanner banner;


	public BlockBannerViewHolder(View view) {
		super(view);
		ButterKnife.bind(this, view);
		banner.startTurning(3000);
	}

	public void bindBannerBlock( final ListClickListener listener) {
		if (item.getContentlist().size() != 0) {
			int count = item.getContentlist().size();
			ArrayList<String> networkImages = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				networkImages.add(item.getContentlist().get(i).getImage_url());
			}

			// a single image neither loops nor shows an indicator
			if (networkImages.size() == 1) {
				banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
					@Override
					public BannerImageHolder createHolder() {
						return new BannerImageHolder();
					}
				}, networkImages).setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						// The listener may be null here; a click then does nothing.
						if (listener != null) {
							listener.onListContentClick(item.getStyle(), item.getContentlist().get(position));
						}
					}
				});
				banner.setCanLoop(false);
				// With manual paging off, the lone page also cannot be swiped.
				banner.setManualPageable(false);
			} else {
				// With two or more images, the pages get an indicator that uses the normal and
				// selected drawables in that order. Looping, swiping and turning every 3000 ms are
				// switched on.
				banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
					@Override
					public BannerImageHolder createHolder() {
						return new BannerImageHolder();
					}
				}, networkImages).setPageIndicator(new int[]{R.drawable.icon_banner_normal, R.drawable.icon_banner_selceted}).setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						if (listener != null) {
							listener.onListContentClick(item.getStyle(), item.getContentlist().get(position));
						}
					}
				});
				banner.setManualPageable(true);
				banner.setCanLoop(true);
				banner.startTurning(3000);
			}
		}
	}
}
