/*
 * Binds a guide message into its row: a rounded image, the name, the message title and formatted
 * time, plus click and delete handlers that report to MsgItemListener with the adapter, position
 * and message. It reads the msg field inherited from MsgBaseViewHolder, so that field must be set
 * before bindItem.
 */
package com.garrerio.guide.adapter.viewholder.msg;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.adapter.MsgAdapter;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.helper.DimenUtils;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.MsgItemListener;

import java.text.ParseException;

public class MsgGuideViewHolder extends MsgBaseViewHolder {


    @Bind(R.id.txt_msg_title)
    TextView txtMsgTitle;
    @Bind(R.id.txt_msg_time)
    TextView txtMsgTime;
    @Bind(R.id.img_icon)
    ImageView imgIcon;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.btn_lt_content)
    LinearLayout btnLtContent;
    @Bind(R.id.btDelete)
    ImageView btDelete;

    public MsgGuideViewHolder(final View v) {
        super(v);
        // Fills the @Bind fields that bindItem writes to.
        ButterKnife.bind(this, v);
    }

    public void bindItem(final MsgAdapter adapter, final int position, final MsgItemListener listener) {

        // Uses the rounded loader with getDimen2dp as its size argument, as ListGuideViewHolder
        // does.
        RequestClient.getInstance().loadRoundedImage(msg.getImage_url(), imgIcon, DimenUtils.getDimen2dp());
        txtName.setText(msg.getName());
        txtMsgTitle.setText(msg.getMessage_name());
        // A time that fails to parse is printed, and txtMsgTime is cleared.
        try {
            txtMsgTime.setText(GuideUtils.formatTimeString(msg.getUpdateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            txtMsgTime.setText("");
        }

        // The click target is btnLtContent, not the root view, and both listeners are replaced on
        // each bind.
        btnLtContent.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onItemClick(adapter, position, msg);
            }
        });

        btDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // msg is read when the click fires, while position is fixed at bind time.
                listener.onItemDelete(adapter, position, msg);
            }
        });

    }


}
