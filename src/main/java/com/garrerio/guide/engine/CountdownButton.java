/*
 * Runs a countdown on a text button: while it runs, each tick disables the button and shows the
 * seconds left, and when it ends the label and clickable state come back. It is a CountDownTimer,
 * so nothing happens until the caller calls start(). The static setButtonState holds the two looks
 * and can also be called by code that has no timer.
 */
package com.garrerio.guide.engine;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.garrerio.guide.R;

public class CountdownButton extends CountDownTimer {
    private TextView textView;
    private View backgroundView;
    private Context context;

    public CountdownButton(Context context, View view, View backgroundView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        // The second argument must be a TextView or this cast throws. backgroundView is the view
        // whose background changes.
        this.textView = (TextView) view;
        this.backgroundView = backgroundView;
        this.context = context;
    }

    @Override
    public void onFinish() {
        textView.setText(context.getResources().getString(R.string.str_btn_get_msg));
        setButtonState(textView, backgroundView, true);
    }

    @Override
    public void onTick(long remain) {
        // The button is disabled again on every tick, so it stays unclickable for the whole
        // countdown even if something else turned it back on.
        setButtonState(textView, backgroundView, false);
        String reLoadCode = context.getResources().getString(R.string.str_reload_code);
        String sec = context.getResources().getString(R.string.str_sec);
        // The seconds are rounded up, so the text never shows 0 while time remains: with 59400 ms
        // left it shows 60, and with 400 ms left it shows 1.
        textView.setText(reLoadCode + (int) Math.ceil(remain / 1000.0f) + sec);
    }

    /**
     * Clickability and text color go to textView and the background goes to view, so the two may
     * be the same view or a text inside a separate frame.
     */
    public static void setButtonState(TextView textView, View view, boolean clickable) {
        if (clickable) {
            textView.setClickable(true);
            textView.setTextColor(0xFFFC487B);
            view.setBackgroundResource(R.drawable.bg_button_main_color_stroke);
        } else {
            textView.setClickable(false);
            textView.setTextColor(0xFF666666);
            view.setBackgroundResource(R.drawable.bg_button_unclick);
        }
    }

}
