/*
 * A pull-to-refresh header that turns downward drag distance into arrow, progress-ring and label
 * feedback. The swipe layout calls onSwipe while dragging, onRefresh when refreshing starts,
 * complete when it ends and onReset afterwards. Each of these routes through setState, which
 * compares the new state with mState so that the arrow rotations run only on transitions. The
 * logic matches the load-more footer except for the sign of y and the label texts.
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

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.garrerio.guide.R;
import com.garrerio.guide.widget.CircleProgressBar;

/**
 * Classical RefreshHeaderView
 */
public class ClassicRefreshHeaderView extends SwipeRefreshHeaderLayout {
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

    public ClassicRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The threshold comes from the load-more footer dimension. Dragging to this height
        // switches to READY and counts as 100% on the ring.
        mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer);
    }

    public ClassicRefreshHeaderView(Context context) {
        this(context, null);
    }

    public ClassicRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLoadMore = (TextView) findViewById(R.id.tvLoadMore);
        ivSuccess = (ImageView) findViewById(R.id.footer_arrow);
        progressBar = (CircleProgressBar) findViewById(R.id.footer_bar);

        mLoadAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation);

        // Both rotations pivot on the arrow's centre, last 180ms and keep their end angle, so the
        // arrow stays flipped while READY.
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
     * Kept between calls: once past the threshold, READY reuses the last value computed below it.
     */
    private int progress;

    @Override
    public void onSwipe(int y, boolean isComplete) {
        if (!isComplete) {
            // Pulling down gives positive y, so no negation is needed here.
            if (y >= mFooterHeight) {
                setState(STATE_READY, progress);
            } else {
                // Float division: with a height of 120 and y of 30, 30/120*100 gives 25.
                progress = (int) (y / mFooterHeight * 100);
                setState(STATE_NORMAL, progress);
            }
        }
    }

    /**
     * Updates the visuals for the new state, then records it. The progress parameter shadows the
     * field.
     */
    public void setState(int state,int progress) {
        // While refreshing, the arrow is hidden and the ring runs the looping load animation.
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
                // Coming back from READY rotates the arrow back down; coming from REFRESHING
                // clears any leftover animation.
                if (mState == STATE_READY) {
                    ivSuccess.startAnimation(mRotateDownAnim);
                }
                if (mState == STATE_REFRESHING) {
                    ivSuccess.clearAnimation();
                }
                tvLoadMore.setText(getResources().getString(R.string.str_begin_refresh));
                break;
            case STATE_READY:
                // Repeated onSwipe calls past the threshold start the up rotation and set the
                // label only on entry.
                if (mState != STATE_READY) {
                    ivSuccess.clearAnimation();
                    ivSuccess.startAnimation(mRotateUpAnim);
                    tvLoadMore.setText(getResources().getString(R.string.str_start_refresh));
                }
                break;
            case STATE_REFRESHING:
                tvLoadMore.setText(getResources().getString(R.string.str_refreshing));
                break;
            default:
        }

        // This is set last because the switch cases depend on the previous state.
        mState = state;
    }

    @Override
    public void onRefresh() {
        setState(STATE_REFRESHING,progress);

    }

    @Override
    public void onRelease() {
    }

    @Override
    public void complete() {
        // The label keeps its refreshing text; only the arrow and ring disappear until onReset.
        progressBar.setVisibility(View.INVISIBLE);
        ivSuccess.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onReset() {
        // Resetting progress here makes the next pull start from an empty ring.
        progress = 0;
        setState(STATE_NORMAL,progress);
    }
}
