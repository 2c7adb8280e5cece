package com.garrerio.guide;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run the framework's own code, as on a device: Robolectric's default
 * shadows keep tab specs in a list and add each indicator to the TabHost itself, not to its
 * TabWidget, so no tab bar is drawn or tapped. Registered in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The TabSpec half: no methods, so the framework's run. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
