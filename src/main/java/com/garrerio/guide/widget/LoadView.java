/*
 * Shows a single spinning image inflated from its own layout. The animation runs while the view is
 * attached to a window, and showLoading can also start it.
 */
package com.garrerio.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;

public class LoadView extends RelativeLayout {
    @Bind(R.id.oval)
    ImageView oval;
    private Animation animation;

    public LoadView(Context context) {
        super(context);
        initView(context);
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_load, this, false);
        addView(view);
        ButterKnife.bind(this, view);
        animation = AnimationUtils.loadAnimation(context,R.anim.loading_animation);
    }

    public void showLoading(){
        oval.startAnimation(animation);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clearing first makes the shared animation start from the beginning on every re-attach.
        oval.clearAnimation();
        oval.startAnimation(animation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation when the view leaves the window, and the next attach starts it
        // again.
        oval.clearAnimation();
    }
}
