/*
 * Binds one ContentlistEntity into a list row: a rounded icon, the name, a collect count that can
 * be shown or hidden, and click handlers on the whole row and on its delete button. The
 * constructor wires the annotated fields through ButterKnife, and entity must be set before
 * bindItem reads it. Both clicks report back through ContentItemListener with the adapter,
 * position and entity.
 */
package com.garrerio.guide.adapter.viewholder.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.adapter.ListAdapter;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.helper.DimenUtils;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.DebouncedClickListener;

public class ListGuideViewHolder extends GuideViewHolder {


    @Bind(R.id.img_icon)
    ImageView imgIcon;
    @Bind(R.id.txt_name)
    TextView txtName;
    @Bind(R.id.txt_coll)
    TextView txtColl;
    @Bind(R.id.btDelete)
    ImageView btDelete;
    @Bind(R.id.divider)
    TextView divider;

    public ListGuideViewHolder(final View v) {
        super(v);
        // Fills the @Bind fields from v; they stay null until this runs.
        ButterKnife.bind(this, v);
    }

    public void bindItem(final ListAdapter adapter,
                         final int position,
                         final ContentItemListener listener,
                         boolean showColl) {

        RequestClient.getInstance().loadRoundedImage(entity.getImage_url(), imgIcon, DimenUtils.getDimen2dp());
        txtName.setText(entity.getName());
        // Concatenation with an empty string converts the count to text, so 12 becomes "12".
        txtColl.setText(entity.getCollect_uv() + "");
        if (showColl) {
            txtColl.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the count's space in the layout while hiding it.
            txtColl.setVisibility(View.INVISIBLE);
        }
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onItemClick(adapter, position, entity);
            }
        });
        btDelete.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                listener.onItemDelete(adapter, position, entity);
            }
        });
    }


}
