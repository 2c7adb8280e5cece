/*
 * Looks up the banner view by id and stores it in the holder's banner field on bind, and clears
 * that field on unbind.
 */
package com.garrerio.guide.adapter.viewholder.block;

import android.view.View;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.garrerio.guide.R;

public class BlockBannerViewHolder$$ViewBinder<T extends BlockBannerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.<ConvenientBanner>castView(view, R.id.banner, "field 'banner'");
  }

  @Override public void unbind(T target) {
    target.banner = null;
  }
}
