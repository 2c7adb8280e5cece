package com.garrerio.guide.engine.jump;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Makes a range of a TextView's characters jump in a wave, one JumpingBeansSpan per character.
 */
public final class JumpingBeans {

    /**
     * Share of each loop during which a character is in the air.
     */
    private static final float AMPLITUDE = 0.65f;

    private final TextView textView;
    private final JumpingBeansSpan[] spans;

    private JumpingBeans(TextView textView, JumpingBeansSpan[] spans) {
        this.textView = textView;
        this.spans = spans;
    }

    /**
     * Stops the animation and puts the plain text back.
     */
    public void stopJumping() {
        for (JumpingBeansSpan span : spans) {
            span.release();
        }
        CharSequence text = textView.getText();
        if (text instanceof Spanned) {
            textView.setText(text.toString());
        }
    }

    public static class Builder {

        private TextView textView;
        private int start;
        private int end;
        private int duration = 1000;

        /**
         * Characters from start (inclusive) to end (exclusive) jump.
         */
        public Builder setTarget(TextView textView, int start, int end) {
            this.textView = textView;
            this.start = start;
            this.end = end;
            return this;
        }

        /**
         * The spans always loop, so this changes nothing; kept for the fluent call.
         */
        public Builder setRepeat(boolean repeat) {
            return this;
        }

        /**
         * Length of one wave loop in ms.
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public JumpingBeans build() {
            SpannableStringBuilder text = new SpannableStringBuilder(textView.getText());
            int count = Math.max(end - start, 0);
            JumpingBeansSpan[] spans = new JumpingBeansSpan[count];
            // The wave crosses the range in the first third of each loop.
            int charDelay = count > 0 ? duration / (3 * count) : 0;
            for (int i = 0; i < count; i++) {
                JumpingBeansSpan span = new JumpingBeansSpan(textView, duration, charDelay, i, AMPLITUDE);
                text.setSpan(span, start + i, start + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spans[i] = span;
            }
            textView.setText(text);
            return new JumpingBeans(textView, spans);
        }
    }
}
