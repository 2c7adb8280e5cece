/*
 * Makes text characters bob up and down by animating the paint's baseline shift, with one
 * repeating ValueAnimator per span. The animator is built on the first measure or draw, because
 * the jump height comes from the paint's ascent. Each frame stores the new offset and invalidates
 * the TextView, whose redraw applies it through updateDrawState.
 */
package com.garrerio.guide.engine.jump;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

final class JumpingBeansSpan extends SuperscriptSpan implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Held weakly so the endless animator does not keep the view alive; once the reference is
     * cleared, the next frame releases the span.
     */
    private WeakReference<TextView> viewRef;

    private int offset;

    private int duration;
    private int startDelay;
    private float amplitude;

    private ValueAnimator animator;

    public JumpingBeansSpan(TextView view, int duration, int charDelay, int index, float amplitude) {
        this.viewRef = new WeakReference<TextView>(view);
        // Start delay is index times charDelay: index 2 and charDelay 100 give a 200 ms delay.
        this.startDelay = index * charDelay;
        this.duration = duration;
        this.amplitude = amplitude;
    }

    /**
     * Replaces SuperscriptSpan's fixed shift with the current animated offset; super is not
     * called.
     */
    @Override
    public void updateMeasureState(TextPaint textPaint) {
        startAnimation(textPaint);
        textPaint.baselineShift = offset;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        startAnimation(textPaint);
        textPaint.baselineShift = offset;
    }

    private void startAnimation(TextPaint textPaint) {
        if (animator == null) {
            // Ascent is negative, so an ascent of -28 gives an offset of -14, raising the glyphs
            // 14 px at the peak.
            offset = (int) (textPaint.ascent() / 2);
            animator = ValueAnimator.ofInt(0, offset, 0);
            animator.setDuration(duration).setStartDelay(startDelay);
            animator.setInterpolator(new CosineInterpolator(amplitude));
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TextView textView = viewRef.get();
        if (textView != null) {
            if (isAttached(textView)) {
                offset = (Integer) animation.getAnimatedValue();
                textView.invalidate();
            } else {
                // While the view is detached, offset is left unchanged and the animation is
                // rewound and restarted instead of redrawing the view.
                animation.setCurrentPlayTime(0);
                animation.start();
            }
        } else {
            release();
        }
    }

    @TargetApi(19)
    private boolean isAttached(View view) {
        return Build.VERSION.SDK_INT >= 19 ? view.
                isAttachedToWindow() : view.getParent() != null;
    }

    void release() {
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
        }
        if (viewRef.get() != null) {
            viewRef.clear();
        }
    }

    private class CosineInterpolator implements TimeInterpolator {

        private float amplitude;

        public CosineInterpolator(float amplitude) {
            this.amplitude = Math.abs(amplitude);
        }

        /**
         * Runs a half cosine from 0 to 1 over the first amplitude share of a cycle, then holds 1,
         * which the 0, offset, 0 keyframes map back to rest. With amplitude 0.65 and 1300 ms, the
         * jump takes 845 ms and the character then rests for 455 ms.
         */
        @Override
        public float getInterpolation(float input) {
            if (input <= amplitude) {
                return (float) (Math.cos(Math.PI * (1f + input / amplitude)) / 2f + .5f);
            }
            return 1;
        }
    }
}
