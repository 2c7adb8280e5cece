package com.garrerio.guide.widget.shimmer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

/**
 * The {@link ShimmerAnimator} allows you to perform animation of the shimmer effect right from the code.
 * <p/>
 * Using this animator instead of the predefined shimmer attributes in a {@link ShimmerView} will enable
 * you to perform shimmer effect only on certain occasions, or based on certain {@link View} events.
 */
public class ShimmerAnimator {
    /**
     * Defaults: repeat until cancelled, a one second sweep, no start delay, left to right.
     */
    private int repeatCount = ObjectAnimator.INFINITE;
    private long duration = 1000L;
    private long startDelay = 0L;
    private int direction = DIRECTION_LEFT_TO_RIGHT;

    private static final int DIRECTION_LEFT_TO_RIGHT = 0;
    private static final int DIRECTION_RIGHT_TO_LEFT = 1;

    private Animator.AnimatorListener listener;
    private ObjectAnimator animator;

    /**
     * Starts the animator.
     *
     * @param view the {@link View} that will be animated
     */
    public <V extends View & ShimmerView> void start(final V view) {
        // Make sure we don't start the animation twice in a row
        if (isRunning()) {
            return;
        }

        // The sweep range comes from the view width, so the animator is built only once the view
        // reports it is set up.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                view.setShimmering(true);
                // For a 300 px wide view this animates 0 to 300, or 300 to 0 when the direction is
                // right to left.
                float start = 0f, end = view.getWidth();
                if (direction == DIRECTION_RIGHT_TO_LEFT) {
                    start = view.getWidth();
                    end = 0;
                }
                // ObjectAnimator drives the property by calling setGradientX(float) on the view,
                // so the view must expose that setter.
                animator = ObjectAnimator.ofFloat(view, "gradientX", start, end);

                // With the default INFINITE repeat count, onAnimationEnd fires only after
                // cancel().
                animator.setRepeatCount(repeatCount);
                animator.setDuration(duration);
                animator.setStartDelay(startDelay);

                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Switch shimmering off and redraw so the view is painted without the
                        // gradient.
                        view.setShimmering(false);

                        // postInvalidateOnAnimation exists only from JELLY_BEAN, so older devices
                        // use postInvalidate.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            view.postInvalidate();
                        } else {
                            view.postInvalidateOnAnimation();
                        }

                        // Clearing the field makes isRunning() false, so start() can run again.
                        animator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                if (listener != null) {
					// Added after the internal listener, so it is notified after shimmering has
					// been switched off.
					animator.addListener(listener);
				}

                animator.start();
            }
        };

        // In case the view hasn't been set up yet, make sure we get a callback once it is available.
        if (!view.isSetUp()) {
            // The sweep is deferred until the view calls back from its setup.
            view.setAnimationSetupCallback(new ShimmerHelper.SetupCallback() {
                @Override
                public void onSetup(View v) {
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    /**
     * Cancels the animators if they are running.
     */
    public void cancel() {
        // Does nothing before an animator has been built, including while setup is still pending.
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * @return true if the animators are currently running.
     */
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }


}
