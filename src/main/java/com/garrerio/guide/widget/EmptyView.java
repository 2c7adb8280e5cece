/*
 * Shows an empty-state screen made of an image, a message and a button, inflated from one layout
 * into this RelativeLayout. The setters change the image and the text, and setOnEmptyListener
 * forwards taps on the button to the caller.
 */
package com.garrerio.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.listener.EmptyClickListener;

public class EmptyView extends RelativeLayout {
    @Bind(R.id.img_show_what)
    ImageView imgShowWhat;
    @Bind(R.id.txt_tip_message)
    TextView txtTipMessage;
    @Bind(R.id.btn_to_topic)
    TextView btnToTopic;
    @Bind(R.id.lt_empty)
    LinearLayout ltEmpty;

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with attachToRoot false and then added by hand, after which
        // ButterKnife fills the annotated fields from that view. The setters depend on this having
        // run, which every constructor does.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setTipImage(int res) {
        imgShowWhat.setImageResource(res);
    }

    public void setTipMessage(int res) {
        txtTipMessage.setText(res);
    }

    public void setTipMessage(String message) {
        txtTipMessage.setText(message);
    }

    public void setOnEmptyListener(final EmptyClickListener listener) {
        // Each call replaces the button's previous click handler, and the listener is called on
        // every tap.
        btnToTopic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEmptyClick();
            }
        });
    }

}
