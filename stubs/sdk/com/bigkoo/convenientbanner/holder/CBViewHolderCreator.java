// Stand-in for the ConvenientBanner library (com.bigkoo): auto-turning image banner.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes one page holder; the banner asks for one per page.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
