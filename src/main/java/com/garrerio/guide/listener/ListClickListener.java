/*
 * Callbacks for list screens: a block title tap with its page id, or a content row tap with its
 * style.
 */
package com.garrerio.guide.listener;

import com.garrerio.guide.entity.BlockEntity;
import com.garrerio.guide.entity.ContentlistEntity;

public interface ListClickListener {

    public void onListTitleClick(String pageId,BlockEntity blockEntity);

    public void onListContentClick(int style, ContentlistEntity contentlistEntity);
}
