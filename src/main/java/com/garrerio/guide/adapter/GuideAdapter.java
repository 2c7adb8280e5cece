/*
 * Shows a topic as a RecyclerView list: a header row built from the topic's image URL, name, brief
 * and update time, then one row per content entry. The constructor inserts an empty entry at index
 * 0 of the content list, so each list index equals its adapter position and getItemCount counts
 * the header. getItemViewType gives position 0 the header type. createHolder inflates the layout
 * for that type, and bindViewHolder casts the holder back to that type and fills it. Clicks on
 * content rows go to the listener through a debounced click handler.
 */
package com.garrerio.guide.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrerio.guide.R;
import com.garrerio.guide.adapter.viewholder.guide.GuideBaseViewHolder;
import com.garrerio.guide.adapter.viewholder.guide.GuideHeaderViewHolder;
import com.garrerio.guide.adapter.viewholder.guide.GuideNormalViewHolder;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.entity.TopicEntity;
import com.garrerio.guide.listener.ContentItemListener;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.tubb.smrv.SwipeMenuLayout;

import java.util.ArrayList;

public class GuideAdapter extends RecyclerView.Adapter{

    private final ArrayList<ContentlistEntity> items;
    private final ContentItemListener listener;
    /**
     * The two type codes are compile-time constants, which lets createHolder use them as switch
     * case labels; the values only have to differ from each other.
     */
    private final int headerViewType = 1024;
    private final int normalViewType = 999;
    private String imageUrl;
    private String name;
    private String brief;
    private String updateTime;

    public GuideAdapter(TopicEntity entity, ContentItemListener listener) {
        // The list is used as getContentlist returns it, and the header placeholder goes into it
        // below. With three contents the size becomes 4, and content k sits at position k+1.
        this.items =  entity.getContentlist();
        this.listener = listener;
        this.imageUrl = entity.getImage_url();
        this.name = entity.getName();
        this.brief = entity.getBrief();
        this.updateTime = entity.getUpdateTime();
        // placeholder entry for the header row
        items.add(0, new ContentlistEntity());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        bindViewHolder((GuideBaseViewHolder)viewHolder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a content row.
        return position == 0 ? headerViewType : normalViewType;
    }


    public GuideBaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View v;
        GuideBaseViewHolder viewHolder;
        switch (viewType) {
            case normalViewType:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_guide, parent, false);
                viewHolder = new GuideNormalViewHolder(v);
                break;
            case headerViewType:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_header, parent, false);
                viewHolder = new GuideHeaderViewHolder(v);
                break;
            // Any type other than the two codes gets a plain base holder on the item_emity layout,
            // though getItemViewType here never yields one.
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emity, parent, false);
                viewHolder = new GuideBaseViewHolder(v);

        }
        return viewHolder;
    }

    public void bindViewHolder(GuideBaseViewHolder holder, final int position) {
        // createHolder always made a header holder for position 0 and a normal holder for every
        // other position, so the casts below match.
        if (position == 0){
            ((GuideHeaderViewHolder)holder).bindHeader(imageUrl, name, brief, updateTime);
        } else {
            holder.item = items.get(position);
            ((GuideNormalViewHolder)holder).bindNormal();
                // A new listener replaces the one from this view's previous position on every
                // bind. It reports the position captured at bind time, together with the holder's
                // current item.
                holder.rootView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View view) {
                        // With a null listener, clicks do nothing.
                        if (listener != null)
                            listener.onItemClick(GuideAdapter.this, position, holder.item);
                    }
                });
        }

        // Rows whose root is a SwipeMenuLayout have swiping turned off, so no swipe menu opens in
        // this list.
        if (holder.rootView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.rootView).setSwipeEnable(false);
        }
    }


    @Override
    public int getItemCount() {
        // The count includes the header placeholder, so a topic with three contents shows four
        // rows.
        return items.size();
    }

}
