/*
 * A load-more footer that turns upward drag distance into arrow, progress-ring and label feedback.
 * The swipe layout calls onSwipe while dragging, onLoadMore when loading begins, complete when it
 * ends and onReset afterwards. Each of these routes through setState, which compares the new state
 * with mState so that the arrow rotations run only on transitions.
 */
package com.garrerio.guide.widget.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.garrerio.guide.R;
import com.garrerio.guide.widget.CircleProgressBar;

/**
 * Classical  LoadMoreFooterView
 */
public class ClassicLoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_REFRESHING = 2;

    private TextView tvLoadMore;
    private ImageView ivSuccess;
    private CircleProgressBar progressBar;

    private Animation mLoadAnim;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    private int mState = STATE_NORMAL;

    private float mFooterHeight;

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This pixel height is the threshold that switches to READY, and it is also the distance
        // shown as 100% on the ring.
        mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer);
    }

    public ClassicLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public ClassicLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLoadMore = (TextView) findViewById(R.id.tvLoadMore);
        ivSuccess = (ImageView) findViewById(R.id.footer_arrow);
        progressBar = (CircleProgressBar) findViewById(R.id.footer_bar);

        mLoadAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation);

        // Both rotations pivot on the arrow's centre, last 180ms and keep their final angle
        // (fillAfter), so the arrow stays flipped while READY.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(180);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(180);
        mRotateDownAnim.setFillAfter(true);

        progressBar.setMax(100);
    }

    @Override
    public void onPrepare() {
    }

    /**
     * Kept between calls: once past the threshold, READY reuses the last value computed below it
     * rather than recomputing it.
     */
    private int progress;

    @Override
    public void onSwipe(int y, boolean isComplete) {
        if (!isComplete) {
            // Pulling up gives negative y, so it is negated before comparing.
            if (-y >= mFooterHeight) {
                setState(STATE_READY, progress);
            } else {
                // Float division: with a height of 120 and y of -60, 60/120*100 gives 50.
                progress = (int) (-y / mFooterHeight * 100);
                setState(STATE_NORMAL, progress);
            }
        }
    }

    /**
     * Updates the visuals for the new state, then records it. The progress parameter shadows the
     * field.
     */
    public void setState(int state,int progress) {
        // While loading, the arrow is hidden and the ring runs the looping load animation instead
        // of showing progress.
        if (state == STATE_REFRESHING) {
            ivSuccess.clearAnimation();
            ivSuccess.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.clearAnimation();
            progressBar.startAnimation(mLoadAnim);
        } else {
            ivSuccess.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.clearAnimation();
            progressBar.setProgress(progress);
        }
        switch (state) {
            case STATE_NORMAL:
                // Returning from READY rotates the arrow back down; leaving REFRESHING just drops
                // any running animation.
                if (mState == STATE_READY) {
                    ivSuccess.startAnimation(mRotateDownAnim);
                }
                if (mState == STATE_REFRESHING) {
                    ivSuccess.clearAnimation();
                }
                tvLoadMore.setText(getResources().getString(R.string.str_begin_load));
                break;
            case STATE_READY:
                // onSwipe calls this repeatedly past the threshold, so the guard starts the up
                // rotation and changes the label only once.
                if (mState != STATE_READY) {
                    ivSuccess.clearAnimation();
                    ivSuccess.startAnimation(mRotateUpAnim);
                    tvLoadMore.setText(getResources().getString(R.string.str_start_load));
                }
                break;
            case STATE_REFRESHING:
                tvLoadMore.setText(getResources().getString(R.string.str_loading));
                break;
            default:
        }

        // This is updated after the switch because the cases compare against the previous state.
        mState = state;
    }

    @Override
    public void onLoadMore() {
        setState(STATE_REFRESHING,progress);

    }

    @Override
    public void onRelease() {
    }

    @Override
    public void complete() {
        // Only the arrow and ring are hidden. The label keeps its loading text until onReset.
        progressBar.setVisibility(View.INVISIBLE);
        ivSuccess.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onReset() {
        // Zeroing the field first makes the next drag start from an empty ring.
        progress = 0;
        setState(STATE_NORMAL,progress);
    }
}
