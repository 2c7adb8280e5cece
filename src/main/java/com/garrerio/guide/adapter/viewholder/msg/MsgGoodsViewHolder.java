/*
 * Binds a goods message into its row: the product image, name, message title and time, platform
 * name, collect count, a struck-through old price and the current price. Values come from the msg
 * field inherited from MsgBaseViewHolder, which must be set before bindItem. Clicking the content
 * layout or the delete icon calls onItemClick or onItemDelete on MsgItemListener with the adapter,
 * position and message.
 */
package com.garrerio.guide.adapter.viewholder.msg;

import android.graphics.Paint;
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

public class MsgGoodsViewHolder extends MsgBaseViewHolder {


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
    @Bind(R.id.txt_source)
    TextView txtSource;
    @Bind(R.id.txt_old_prices)
    TextView txtOldPrices;
    @Bind(R.id.txt_new_prices)
    TextView txtNewPrices;
    @Bind(R.id.btn_lt_content)
    LinearLayout btnLtContent;
    @Bind(R.id.btDelete)
    ImageView btDelete;


    public MsgGoodsViewHolder(final View v) {
        super(v);
        // Must run before bindItem so the @Bind view fields are filled.
        ButterKnife.bind(this, v);
    }

    public void bindItem(final MsgAdapter adapter, final int position, final MsgItemListener listener) {
        RequestClient.getInstance().loadImage(msg.getImage_url(), imgIcon);

        txtName.setText(msg.getName());
        txtMsgTitle.setText(msg.getMessage_name());
        // On a ParseException the error is printed, and txtMsgTime is cleared.
        try {
            txtMsgTime.setText(GuideUtils.formatTimeString(msg.getUpdateTime()));
        } catch (ParseException e) {
            e.printStackTrace();
            txtMsgTime.setText("");
        }

        // GuideUtils.getPlatformName turns the source ID into a display name instead of showing
        // the raw ID.
        txtSource.setText(GuideUtils.getPlatformName(msg.getSource_id()));
        txtColl.setText(msg.getCollect_uv() + "");
        // The strike-through bit is added to the paint's other flags, such as anti-aliasing.
        txtOldPrices.getPaint().setFlags(txtOldPrices.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // Both prices pass through GuideUtils.formatPrice, so the old and new amounts share one
        // format.
        txtOldPrices.setText(GuideUtils.formatPrice(msg.getOld_price()));
        txtNewPrices.setText(GuideUtils.formatPrice(msg.getPrice()));
        // Each bind replaces the previous listeners; position is captured now, while msg is read
        // from the field when the click happens.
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
