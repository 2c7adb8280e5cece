/*
 * Shows a like icon with a count and, once addCollectListener has been called, toggles that like
 * on the server when tapped. The icon is white when collect_status is 0 and red otherwise, and the
 * count text mirrors collect_uv. A click reads the current status to pick the add or delete url,
 * posts content_id and type, and on a non-empty success message flips the status and moves the
 * count by one. initData should run before any click so the request carries the right content and
 * cancel tag.
 */
package com.garrerio.guide.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.garrerio.guide.R;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.helper.ToastUtil;
import com.garrerio.guide.listener.JsonItemListener;

import java.util.HashMap;
import java.util.Map;

public class CollectView extends RelativeLayout
{
    /**
     * Style value for the round layout; a collect_style of 1 picks the square layout instead.
     */
    private final int ROUND = 0;
    private final int COLLECT_ADD = 0;
    private final int COLLECT_DEL = 1;

    private Context mContext;

    private int type = ROUND;
    private int content_type;
    private String content_id;
    private int collect_uv = 0;
    private int collect_status = 0;
    /**
     * Tag under which the collect request is posted; set only by initData.
     */
    private String cancel_tag;

    @Bind(R.id.img_coll)
    ImageView imgColl;
    @Bind(R.id.txt_coll)
    TextView txtColl;

    public CollectView(Context context)
    {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public CollectView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CollectView);
        // Reads collect_style, with a default of round. It must be read
        // before initView, because that call picks the layout.
        type = typedArray.getInteger(R.styleable.CollectView_collect_style, ROUND);
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context)
    {
        View view;
        // Only the value 1 selects the square layout; every other value, including the default 0,
        // uses the round one.
        if (type == 1)
        {
            view = LayoutInflater.from(context).inflate(R.layout.layout_collect_suqare, this, false);
        }
        else
        {
            view = LayoutInflater.from(context).inflate(R.layout.layout_collect_round, this, false);
        }

        addView(view);
        // Binding has to come before showCollectState and the setters, since they write to imgColl
        // and txtColl.
        ButterKnife.bind(this, view);
        // Before initData runs, this shows the defaults: a count of 0 and the white icon.
        showCollectState();
    }

    /**
     * Sets each field through its setter so that the icon and count refresh at once; cancel_tag is
     * only stored.
     */
    public void initData(int content_type, String content_id, int collect_uv, int collect_status,String cancel_tag)
    {
        setContent_type(content_type);
        setcontent_id(content_id);
        setCollect_uv(collect_uv);
        setCollect_status(collect_status);
        this.cancel_tag = cancel_tag;
    }

    private void showCollectState()
    {
        txtColl.setText(collect_uv + "");
        if (collect_status == 0)
        {
            imgColl.setImageResource(R.mipmap.like_white);
        }
        else
        {
            imgColl.setImageResource(R.mipmap.like_red);
        }
    }


    public void setContent_type(int content_type)
    {
        this.content_type = content_type;
    }

    public void setcontent_id(String content_id)
    {
        this.content_id = content_id;
    }

    public void setCollect_uv(int collect_uv)
    {
        this.collect_uv = collect_uv;
        txtColl.setText(collect_uv + "");
    }

    public void setCollect_status(int collect_status)
    {
        this.collect_status = collect_status;
        // Any non-zero status counts as collected and shows the red icon.
        if (collect_status == 0)
        {
            imgColl.setImageResource(R.mipmap.like_white);
        }
        else
        {
            imgColl.setImageResource(R.mipmap.like_red);
        }
    }

    public int getType()
    {
        return type;
    }

    public Context getmContext()
    {
        return mContext;
    }

    public int getContent_type()
    {
        return content_type;
    }

    public String getcontent_id()
    {
        return content_id;
    }

    public int getCollect_uv()
    {
        return collect_uv;
    }

    public int getCollect_status()
    {
        return collect_status;
    }

    /**
     * The dialog may be null; it is then neither shown nor hidden around the request.
     */
    public void addCollectListener(final LoadingDialog dialog)
    {
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setCollect(dialog);
            }
        });
    }

    private void setCollect(final LoadingDialog dialog)
    {
        String url = "";
        // Status 0 means not yet collected, so a click adds; any other status deletes.
        if (getCollect_status() == 0)
        {
            url = ApiUrls.collectAddUrl();
        }
        else
        {
            url = ApiUrls.collectDeleteUrl();
        }
        if (dialog != null) dialog.show();
        Map<String, String> param = new HashMap<String, String>();
        param.put("content_id", content_id);
        param.put("type", content_type + "");
        RequestClient.getInstance().post(cancel_tag ,url, 0, param, null, new JsonItemListener() {
            @Override
            public void onJsonItem(int requestId, JSONObject data) {
                if (dialog != null) dialog.hide();
                String msg = data.getString("success");
                // An empty success message leaves the status and count unchanged, though the
                // dialog has already been hidden.
                if (!TextUtils.isEmpty(msg))
                {
                    ToastUtil.showToast(msg);
                    if (getCollect_status() == 0)
                    {
                        setCollect_status(1);
                        setCollect_uv(getCollect_uv() + 1);
                    }
                    else
                    {
                        setCollect_status(0);
                        int tmp_uv = getCollect_uv() - 1;
                        // Clamped so that a delete from a count of 0 shows 0 rather than -1.
                        tmp_uv = tmp_uv >= 0 ? tmp_uv : 0;
                        setCollect_uv(tmp_uv);
                    }
                }
            }

            @Override
            public void onItemEvent(int requestId, int code, Object msg) {
                RequestClient.getInstance().showError(code, msg, true);
                if (dialog != null) dialog.hide();
            }

            @Override
            public void onItemView(int requestId, ViewGroup rootView, View btnView) {

            }
        });
    }

}
