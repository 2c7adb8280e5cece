/*
 * Lets ShimmerAnimator wait for view setup and toggle the shimmer state.
 */
package com.garrerio.guide.widget.shimmer;

public interface ShimmerView {
	void setAnimationSetupCallback(ShimmerHelper.SetupCallback callback);

	boolean isSetUp();

	void setShimmering(boolean isShimmering);
}
