/*
 * Shows a block's entries as a set of at most six tags that can be redrawn on demand.
 * bindMarkBlock sets the name and the tags from item. The change button rebuilds the tags, and for
 * lists longer than six it draws a new random choice each time through pickRandomIndex. A tag
 * click forwards a fresh entity that carries only the tag's title, along with the item's style.
 */
package com.garrerio.guide.adapter.viewholder.block;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.ListClickListener;
import com.garrerio.guide.entity.ContentlistEntity;
import com.garrerio.guide.widget.tag.Tag;
import com.garrerio.guide.widget.tag.TagListView;
import com.garrerio.guide.widget.tag.TagView;

import java.util.ArrayList;
import java.util.List;

public class BlockMarkViewHolder extends BlockBaseViewHolder {

	@Bind(R.id.btn_change)
	TextView btnChange;
	@Bind(R.id.title)
	LinearLayout title;
	@Bind(R.id.tagListView)
	TagListView tagListView;
	@Bind(R.id.smContentView)
	LinearLayout smContentView;
	@Bind(R.id.txt_name)
	TextView txtName;

	public BlockMarkViewHolder(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}


	public void bindMarkBlock( final ListClickListener listener) {
		// A null list shows the name and no tags; "change" has nothing to draw from.
		if (item.getContentlist() == null) {
			txtName.setText(item.getName());
			tagListView.removeAllViews();
			btnChange.setOnClickListener(null);
			return;
		}
		txtName.setText(item.getName());
		tagListView.setTags(buildTags(item.getContentlist()));

		// Rebuilding from six or fewer entries gives the same tags again; only longer lists
		// change.
		btnChange.setOnClickListener(new DebouncedClickListener() {
			@Override
			public void onDebouncedClick(View view) {
				tagListView.removeAllViews();
				tagListView.setTags(buildTags(item.getContentlist()));
			}
		});

		tagListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
			@Override
			public void onTagClick(TagView tagView, Tag tag) {
				ContentlistEntity entity = new ContentlistEntity();
				entity.setName(tag.getTitle());
				listener.onListContentClick(item.getStyle(), entity);
			}
		});
	}

	/**
	 * Tag ids are positions 0 to 5 in the tag list, not indexes into lists, so they do not
	 * identify entries once entries are picked at random.
	 */
	private ArrayList<Tag> buildTags(ArrayList<ContentlistEntity> lists) {
		ArrayList<Tag> tags = new ArrayList<Tag>();
		if (lists.size() <= 6) {
			for (int i = 0; i < lists.size(); i++) {
				ContentlistEntity entity = lists.get(i);
				Tag tag = new Tag();
				tag.setId(i);
				tag.setChecked(false);
				tag.setTitle(entity.getName());
				tags.add(tag);
			}
		} else {
			// With 10 entries, n is 10 and the picked indexes fall in 0 to 9. Since size is over 6
			// here, n is at least 7 > m.
			int[] indexs = pickRandomIndex(lists.size(), 6);
			for (int i = 0; i < 6; i++) {
				ContentlistEntity entity = lists.get(indexs[i]);
				Tag tag = new Tag();
				tag.setId(i);
				tag.setChecked(false);
				tag.setTitle(entity.getName());
				tags.add(tag);
			}
		}


		return tags;
	}

	// picks m distinct random values from 0..n-1
	private int[] pickRandomIndex(int n, int m) {

		int[] intRet = new int[m];

		List<Integer> intList = new ArrayList<Integer>();

		for (int i = 0; i < n; i++) {

			intList.add(i);

		}
		int findTime = 0;// 寻找的次数
		int index = 0;
		int listLen = n;
		// Each round picks a random slot among the listLen values still left, copies it out and
		// removes it, so no value repeats. For n 10 and m 6, the slots are drawn from ranges of
		// 10, 9, 8, 7, 6 and 5.
		while (findTime < m) {

			// Math.random stays below 1, so the floored product is always a slot from 0 to listLen
			// - 1.
			index = (int) (Math.random() * listLen);
			intRet[findTime] = intList.get(index).intValue();
			intList.remove(index);
			listLen--;
			findTime++;

		}

		return intRet;

	}

}
