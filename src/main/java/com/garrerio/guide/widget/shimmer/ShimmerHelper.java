/*
 * Draws a moving two-tone gradient through a view's Paint: the gradient is built once the view's
 * width is known, and its horizontal offset is shifted on each update. The owning view passes its
 * Paint in at construction, calls start() once it is laid out, and calls update() to apply the
 * current state to the shader. setTranslate stores the offset and requests a redraw. The first
 * start() also fires the setup callback, so an animation waiting for setup can begin.
 */
package com.garrerio.guide.widget.shimmer;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.garrerio.guide.R;

public class ShimmerHelper {
    private View view;
    private Paint paint;

    private LinearGradient gradient;
    private Matrix matrix;

    private boolean started;
    private boolean active;

    private int startColor;
    private int endColor;

    private float translate;

    private SetupCallback callback;


    /**
     * The Paint is shared with the owning view, so every shader change made here shows up in that
     * view's drawing.
     */
    public ShimmerHelper(View view, Paint paint, AttributeSet attrs) {
        this.view = view;
        this.paint = paint;
        loadAttributes(attrs);
    }

    public float getTranslate() {
        return translate;
    }

    /**
     * invalidate() requests a redraw so the new offset can be applied to the gradient.
     */
    public void setTranslate(float translate) {
        this.translate = translate;
        view.invalidate();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isStarted() {
        return started;
    }

    public void setAnimationSetupCallback(SetupCallback callback) {
        this.callback = callback;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        //If we call this before start(), then there is no need
        //to update the gradient because it will happen later at that time
        if (started) {
            updateGradient();
        }
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        //If we call this before start(), then there is no need
        //to update the gradient because it will happen later at that time
        if (started) {
            updateGradient();
        }
    }

    private void loadAttributes(AttributeSet attrs) {
        endColor = Color.WHITE;

        if (attrs != null) {
            // Only endColor is read from attributes. startColor stays at its field default until
            // setStartColor is called.
            TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShimmerView, 0, 0);
            if (typedArray != null) {
                try {
                    endColor = typedArray.getColor(R.styleable.ShimmerView_reflectionColor, Color.WHITE);
                } catch (Exception e) {
                    Log.e("ShimmerTextView", "Error while creating the view:", e);
                } finally {
                    // Recycling in finally returns the TypedArray even when reading the color
                    // throws.
                    typedArray.recycle();
                }
            }
        }

        matrix = new Matrix();
    }

    /**
     * The gradient spans x from -width to 0, with startColor at both ends and endColor in the
     * middle. CLAMP fills everything outside that span with startColor, so with no offset the band
     * sits just off the left edge.
     */
    private void updateGradient() {
        gradient = new LinearGradient(-view.getWidth(), 0,
        0, 0, new int[]{startColor, endColor,startColor}, new float[]{0.0f, 0.5f,
        1.0f}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
    }

    /**
     * Rebuilds the gradient on every call so it follows the current width. The callback fires only
     * on the first call, so it must be registered before then to be notified from here.
     */
    protected void start() {
        updateGradient();

        if (!started) {
            started = true;
            if (callback != null) {
                callback.onSetup(view);
            }
        }
    }

    public void update() {
        if (active) {
            // The inactive branch removes the shader, so it is put back when shimmering resumes.
            // This needs start() to have built the gradient first.
            if (paint.getShader() == null) {
				paint.setShader(gradient);
			}

            // The offset is doubled: with width 100 and translate 50, the band moves 100px, from
            // -100..0 to 0..100, across the whole view.
            matrix.setTranslate(translate * 2, 0);
            gradient.setLocalMatrix(matrix);
        } else {
            paint.setShader(null);
        }
    }

    public interface SetupCallback {
        public void onSetup(View view);
    }
}
