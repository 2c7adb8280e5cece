// Stand-in for the ConvenientBanner library (com.bigkoo): auto-turning image banner.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Builds one page view and fills it with its data item.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
