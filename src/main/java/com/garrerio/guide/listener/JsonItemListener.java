package com.garrerio.guide.listener;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

/**
 * Callbacks of a RequestClient request, each handed the id the request was made with.
 */
public interface JsonItemListener {

    public void onJsonItem(int requestId, JSONObject jsonObject);

    public void onItemView(int requestId, ViewGroup viewGroup,View view);

    public void onItemEvent(int requestId,int code, Object object);
}
