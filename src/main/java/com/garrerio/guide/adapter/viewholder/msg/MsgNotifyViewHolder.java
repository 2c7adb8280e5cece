/*
 * Binds a notification message into its row: the message title and formatted time, then either a
 * text body or an image. The type argument chooses between them, or, for other types, which of the
 * name and image URL are empty. The item and delete clicks report to MsgItemListener with the
 * adapter, position and message. It reads the msg field inherited from MsgBaseViewHolder, which
 * must be set before bindItem.
 */
package com.garrerio.guide.adapter.viewholder.msg;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.adapter.MsgAdapter;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.MsgItemListener;

import java.text.ParseException;

public class MsgNotifyViewHolder extends MsgBaseViewHolder {


    @Bind(R.id.txt_msg_title)
    TextView txtMsgTitle;
    @Bind(R.id.txt_msg_time)
    TextView txtMsgTime;
    @Bind(R.id.img_msg_content)
    ImageView imgMsgContent;
    @Bind(R.id.txt_msg_content)
    TextView txtMsgContent;
    @Bind(R.id.btn_lt_content)
    LinearLayout btnLtContent;
    @Bind(R.id.btDelete)
    ImageView btDelete;


    public MsgNotifyViewHolder(final View v) {
        super(v);
        // Fills the @Bind fields, including both content views that bindItem toggles.
        ButterKnife.bind(this, v);
    }

    /**
     * type is supplied by the caller, not read from msg; only 4 and 5 force a content kind.
     */
    public void bindItem(final MsgAdapter adapter,
                         final int type,
                         final int position,
                         final MsgItemListener listener) {

        txtMsgTitle.setText(msg.getMessage_name());
        // A ParseException is printed, and txtMsgTime is cleared.
        try {
            txtMsgTime.setText(GuideUtils.formatTimeString(msg.getUpdateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            txtMsgTime.setText("");
        }

        // 4: text notification, 5: picture notification, otherwise decided by content
        if (type == 4) {
            txtMsgContent.setText(msg.getName());
            // Setting both visibilities on every bind matters for recycled rows, which may still
            // show the other view from an earlier message.
            txtMsgContent.setVisibility(View.VISIBLE);
            imgMsgContent.setVisibility(View.GONE);
        } else if (type == 5) {
            RequestClient.getInstance().loadImage(msg.getImage_url(), imgMsgContent);
            txtMsgContent.setVisibility(View.GONE);
            imgMsgContent.setVisibility(View.VISIBLE);
        } else {
            // The image check runs second. When both the name and the image URL are non-empty, the
            // image is shown and the text hidden. When both are empty, the empty text is shown.
            if (!TextUtils.isEmpty(msg.getName()) || TextUtils.isEmpty(msg.getImage_url())) {
                txtMsgContent.setText(msg.getName());
                txtMsgContent.setVisibility(View.VISIBLE);
                imgMsgContent.setVisibility(View.GONE);
            }
            // With an empty name and a non-empty URL the first block is skipped, so only this
            // block sets the visibilities.
            if (!TextUtils.isEmpty(msg.getImage_url())) {
                RequestClient.getInstance().loadImage(msg.getImage_url(), imgMsgContent);
                txtMsgContent.setVisibility(View.GONE);
                imgMsgContent.setVisibility(View.VISIBLE);
            }
        }


        // position is captured at bind time, while msg is read from the field when the row is
        // tapped.
        btnLtContent.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onItemClick(adapter, position, msg);
            }
        });

        btDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onItemDelete(adapter, position, msg);
            }
        });

    }


}
