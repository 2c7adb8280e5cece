/*
 * A callback through which a fragment passes a Uri to its listener.
 */
package com.garrerio.guide.listener;

import android.net.Uri;

public interface FragmentInteractionListener {
    public void onFragmentInteraction(Uri uri);
}
