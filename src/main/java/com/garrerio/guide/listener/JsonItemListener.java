package com.garrerio.guide.listener;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

/**
 * Item callbacks for JSON lists; the meaning of type is up to the caller.
 */
public interface JsonItemListener {

    public void onJsonItem(int position, JSONObject jsonObject);

    public void onItemView(int position, ViewGroup viewGroup,View view);

    public void onItemEvent(int type,int position, Object object);
}
