/*
 * Shows one message row: a loaded icon, name, title, formatted time and collect count, with two
 * debounced click targets. The adapter sets the inherited msg field before calling bindData. The
 * view fields are filled by ButterKnife.bind in the constructor, so they exist before any bind.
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
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.MsgItemListener;

import java.text.ParseException;

public class MsgTopicViewHolder extends MsgBaseViewHolder {

    @Bind(R.id.txt_msg_title)
    TextView txtMsgTitle;
    @Bind(R.id.txt_msg_time)
    TextView txtMsgTime;
    @Bind(R.id.img_icon)
    ImageView imgIcon;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_coll)
    TextView txtColl;
    @Bind(R.id.btn_lt_content)
    LinearLayout btnLtContent;
    @Bind(R.id.btDelete)
    ImageView btDelete;

    public MsgTopicViewHolder(View view) {
        super(view);
        // Must run before bindData, because every view field it uses is set here.
        ButterKnife.bind(this, view);
    }

    /**
     * Reads msg from the base class, so msg must be non-null before this call. New listeners
     * replace the old ones on every bind, so each bind starts a fresh 800 ms debounce window. The
     * click handlers capture position and msg as they were at bind time.
     */
    public void bindData(final MsgAdapter adapter, final int position, final MsgItemListener listener) {

        RequestClient.getInstance().loadImage(msg.getImage_url(),imgIcon);
        txtName.setText(msg.getName());
        txtMsgTitle.setText(msg.getMessage_name());
        try {
            // If parsing fails the time view is cleared, so a recycled holder does not show an
            // earlier item's time.
            txtMsgTime.setText(GuideUtils.formatTimeString(msg.getUpdateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            txtMsgTime.setText("");
        }
        // The count is concatenated into a String because TextView.setText(int) would treat a bare
        // int as a string resource id.
        txtColl.setText(msg.getCollect_uv()+"");
        // A tap on the content area reports an item click, and a tap on the delete icon reports a
        // delete. Both go to the same MsgItemListener.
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
