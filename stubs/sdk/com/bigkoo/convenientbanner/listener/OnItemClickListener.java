// Stand-in for the ConvenientBanner library (com.bigkoo): auto-turning image banner.
package com.bigkoo.convenientbanner.listener;

/**
 * Told the data index of a tapped page.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
