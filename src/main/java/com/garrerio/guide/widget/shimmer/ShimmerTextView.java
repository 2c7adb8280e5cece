package com.garrerio.guide.widget.shimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that draws a moving shimmer band through ShimmerHelper; ShimmerAnimator drives
 * gradientX.
 */
public class ShimmerTextView extends TextView implements ShimmerView {
    private ShimmerHelper shimmerHelper;

    public ShimmerTextView(Context context) {
        super(context);
        init(null);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        shimmerHelper = new ShimmerHelper(this, getPaint(), attrs);
        // ShimmerHelper never sets the start colour itself; the band fades from the text colour.
        shimmerHelper.setStartColor(getCurrentTextColor());
    }

    /** Read by ObjectAnimator through reflection (property "gradientX"). */
    public float getGradientX() {
        return shimmerHelper.getTranslate();
    }

    /** Called by ObjectAnimator through reflection (property "gradientX"). */
    public void setGradientX(float gradientX) {
        shimmerHelper.setTranslate(gradientX);
    }

    public boolean isShimmering() {
        return shimmerHelper.isActive();
    }

    @Override
    public void setShimmering(boolean isShimmering) {
        shimmerHelper.setActive(isShimmering);
    }

    @Override
    public boolean isSetUp() {
        return shimmerHelper.isStarted();
    }

    @Override
    public void setAnimationSetupCallback(ShimmerHelper.SetupCallback callback) {
        shimmerHelper.setAnimationSetupCallback(callback);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shimmerHelper.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        shimmerHelper.update();
        super.onDraw(canvas);
    }
}
