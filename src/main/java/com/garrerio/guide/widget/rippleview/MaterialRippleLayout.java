package com.garrerio.guide.widget.rippleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps one child and draws an expanding, fading circle over it from the touch point. Touches
 * are passed on unchanged, so the child still gets its clicks.
 */
public class MaterialRippleLayout extends FrameLayout {
    private static final int RIPPLE_ALPHA = 0x33;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator mAnimator;
    private float mX;
    private float mY;
    private float mFraction;

    public MaterialRippleLayout(Context context) {
        super(context);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startRipple(ev.getX(), ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRipple(float x, float y) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mX = x;
        mY = y;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(350);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // At fraction 1 the circle is fully transparent, so nothing shows between ripples.
        if (mFraction > 0f && mFraction < 1f) {
            // Grows to the farthest corner, so the whole child is covered at the end.
            float radius = (float) Math.hypot(Math.max(mX, getWidth() - mX), Math.max(mY, getHeight() - mY));
            mPaint.setColor(Color.BLACK);
            mPaint.setAlpha((int) (RIPPLE_ALPHA * (1f - mFraction)));
            canvas.drawCircle(mX, mY, radius * mFraction, mPaint);
        }
    }
}
