/*
 * Switches one inflated layout between three states: nothing shown, a loading frame with a
 * spinning image, and a tappable error panel. The showError flag records whether the error panel
 * is current, so attaching and detaching only start or stop the spinner when it is not. Tapping
 * the error panel hands the request back to a listener and removes the given view from its parent.
 */
package com.garrerio.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.listener.JsonItemListener;

public class LoadAndFailView extends RelativeLayout {
    @Bind(R.id.oval)
    ImageView oval;
    @Bind(R.id.lt_loading)
    FrameLayout ltLoading;
    @Bind(R.id.lt_load_error)
    LinearLayout ltLoadError;
    private Animation animation;

    /**
     * True only between a showError call and the next showLoading or hideLoding call.
     */
    private boolean showError = false;

    public LoadAndFailView(Context context) {
        super(context);
        initView(context);
    }

    public LoadAndFailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_load_fail, this, false);
        addView(view);
        ButterKnife.bind(this, view);
        animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // Both panels start hidden, so nothing shows until a show method is called.
        ltLoading.setVisibility(GONE);
        ltLoadError.setVisibility(GONE);
    }


    public void hideLoding(){
        this.showError = false;
        ltLoading.setVisibility(GONE);
        ltLoadError.setVisibility(GONE);
    }

    public void showLoading(){
        this.showError = false;
        ltLoading.setVisibility(VISIBLE);
        ltLoadError.setVisibility(GONE);
    }

    public void showError(final int requestId, final ViewGroup parent, final View view, final JsonItemListener listener){
        this.showError = true;
        oval.clearAnimation();
        ltLoading.setVisibility(GONE);
        ltLoadError.setVisibility(VISIBLE);
        ltLoadError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the view is removed, so it still sees the view attached
                // to parent.
                listener.onItemView(requestId, parent, view);
                parent.removeView(view);
            }
        });
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The spinner restarts on each attach unless the error panel is showing, and the same
        // animation object is reused each time.
        if(!showError) {
            oval.clearAnimation();
            oval.startAnimation(animation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(!showError) {
            oval.clearAnimation();
        }
    }
}
