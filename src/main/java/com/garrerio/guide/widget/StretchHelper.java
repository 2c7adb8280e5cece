/*
 * Grows an ImageView's height as the user drags down past the top of a scrolled list, and springs
 * it back when the touch leaves the view. A caller feeds touches in order: tryBeginPull records
 * the anchor Y once the list reaches the top, onMove turns the drop below that anchor into a
 * damped scale, and handleOutsideTouch or resetScale return to scale 1. The height is dragRange
 * times the scale, written by a short ValueAnimator, and the animator field holds the latest one
 * so a new change cancels the old.
 */
package com.garrerio.guide.widget;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片下拉拉伸辅助类
 */
public class StretchHelper {
    /**
     * The target scale, set before the matching animation finishes, so it is where the height is
     * heading rather than where it is now.
     */
    private double scale = 1.0;   //计算图片拉伸的比例大小
    /**
     * Stays true from the first tryBeginPull at the top until handleOutsideTouch clears it, so the
     * anchor is not moved in the middle of a pull.
     */
    private boolean pulled;
    private float startY;
    /**
     * Height in pixels at scale 1, and also the drag distance that gives half of the extra
     * stretch.
     */
    private int dragRange;

    private ImageView imageView;
    private ValueAnimator animator;

    public StretchHelper(int dragRange) {
        this.dragRange = dragRange;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public boolean isPulled() {
        return pulled;
    }

    public void setPulled(boolean pulled) {
        this.pulled = pulled;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void tryBeginPull(boolean reachTop, float y) {
        if (!isPulled() && reachTop) {
            setStartY(y);
            setPulled(true);
        }
    }

    /**
     * @return event is handled
     */
    public boolean handleOutsideTouch(View v, MotionEvent event) {
        if (!isPointInView(v, event.getRawX(), event.getRawY())) {
            resetScale();
            setPulled(false);
            return true;
        }
        return false;
    }

    public boolean isPointInView(View v, float x, float y) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);

        // Turns screen coordinates into the parent's coordinates: with left 20 and on-screen x 20,
        // a raw x of 50 becomes 50. That value is then checked against left and right, with both
        // edges counting as inside.
        float rx = v.getLeft() + x - loc[0];
        float ry = v.getTop() + y - loc[1];

        if (rx < v.getLeft() || rx > v.getRight()
                || ry < v.getTop() || ry > v.getBottom()) {
            return false;
        }
        return true;
    }

    /**
     * @return 如果onMove出现下滑操作则返回true
     */
    public boolean onMove(MotionEvent event) {
        // Raw Y is used, so the distance is not thrown off by the view moving as it grows.
        final float ry = event.getRawY() - startY;
        if (ry > 0) {
            // touch moved down

            // 缩放图片使达到下拉效果
            updateScale(ry);
            return true;
        }
        return false;
    }

    /**
     * 缩放图像使达到下拉效果。通过下拉距离计算缩放比例
     *
     * @param ry 相对于初始位置的下拉距离
     */
    public void updateScale(double ry) {
        // 使用 x/(x+1)+1 函数达到阻尼效果，缩放比例不超过2
        double denominator = ((ry / dragRange) + 1);
        // With r = ry/dragRange the scale is r/(r+1)+1. For example, dragRange 300 and ry 300 give
        // 1.5, which is a 450 px height, and any positive ry stays below 2.
        double destScale = ((ry / dragRange) / denominator) + 1;
        destScale = Math.min(destScale, 2);

        // 设置图像缩放动画
        if (Math.abs(scale - destScale) > 0.000001) {
            // 缩放图片
            animateScale(scale, destScale, 10);
            // Updated at once, not when the animation ends; animateScale cancels the running
            // animator, so only the latest one writes the height.
            scale = destScale;
        }
    }

    /**
     * @return 是否resetScale过
     */
    public boolean resetScale() {
        if (scale != 1) {
            // Springs back over 200 ms, rather than the 10 ms used while dragging.
            animateScale(scale, 1, 200);
            scale = 1;
            return true;
        }
        return false;
    }

    // 此方法用于以动画更新图像的缩放效果
    private void animateScale(final double beginScale, final double endScale, long duration) {
        // 使用ValueAnimator实现图片渐变效果
        ValueAnimator valueAnimotor = ValueAnimator.ofInt(1, 100);

        valueAnimotor.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // 对height值插值
            private IntEvaluator mEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                //获取当前动画的进度值，整型1-100之间
                int currentValue = (Integer) animator.getAnimatedValue();
                // Animated values start at 1, so the first frame is already 1% of the way.
                float fraction = currentValue / 100f;
                // Both end heights are cut to whole pixels before interpolating.
                int height = mEvaluator.evaluate(fraction, (int) (dragRange * beginScale), (int) (dragRange * endScale));
                imageView.getLayoutParams().height = height;
                imageView.requestLayout();
            }
        });
        // Cancelling first keeps an older animation from overwriting the new heights.
        if (animator != null) {
            animator.cancel();
        }
        animator = valueAnimotor;
        valueAnimotor.setDuration(duration).start();
    }
}
