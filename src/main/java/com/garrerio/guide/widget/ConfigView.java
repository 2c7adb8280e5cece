/*
 * Shows one configuration entry as a description, an explanation and an on/off switch, and sends
 * switch changes to the server. initData copies a ConfigEntity into the fields and the views, and
 * a value of 1 checks the switch. When the user toggles the switch, the new value is posted
 * together with config_id, and the switch is set to that value only after a successful response.
 */
package com.garrerio.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.garrerio.guide.R;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.entity.ConfigEntity;
import com.garrerio.guide.listener.JsonItemListener;

import java.util.HashMap;
import java.util.Map;

public class ConfigView extends RelativeLayout implements SwitchView.OnStateChangedListener {


    private Context mContext;
    private int config_id;
    private String config_desc;
    private int config_value;
    private String config_illustration;
    /**
     * Request tag for the config change, set by initData.
     */
    private String cancelTag;

    @Bind(R.id.switch_take_off)
    SwitchView switchTakeOff;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.text2)
    TextView text2;

    public ConfigView(Context context) {
        super(context);
        initView(context);
    }

    public ConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_config, this, false);
        addView(view);
        ButterKnife.bind(this, view);
        // The view itself receives the switch's toggle callbacks, which it turns into server
        // requests.
        switchTakeOff.setOnStateChangedListener(this);
    }

    /**
     * Should run before any toggle, since changeCconfig sends config_id and cancelTag as they
     * stand; until then they are 0 and null.
     */
    public void initData(ConfigEntity config, String cancel_tag) {
        setConfig_id(config.getConfig_id());
        setConfig_desc(config.getConfig_desc());
        setConfig_value(config.getConfig_value());
        setConfig_illustration(config.getConfig_illustration());
        this.cancelTag = cancel_tag;
    }

    public Context getmContext() {
        return mContext;
    }

    public int getConfig_id() {
        return config_id;
    }

    public String getConfig_desc() {
        return config_desc;
    }
    public int getConfig_value() {
        return config_value;
    }
    public String getConfig_illustration() {
        return config_illustration;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public void setConfig_id(int config_id) {
        this.config_id = config_id;
    }

    public void setConfig_desc(String config_desc) {
        this.config_desc = config_desc;
        text1.setText(config_desc);
    }

    public void setConfig_value(int config_value) {
        this.config_value = config_value;
        // Only 1 means on; every other value leaves the switch unchecked.
        if(config_value == 1)
            switchTakeOff.setChecked(true);
        else
            switchTakeOff.setChecked(false);
    }

    public void setConfig_illustration(String config_illustration) {
        this.config_illustration = config_illustration;
        text2.setText(config_illustration);
    }

    @Override
    public void toggleToOn(View view) {
        // The cast relies on the toggled view being a SwitchView; switchTakeOff is the one view
        // this listener is set on in initView.
        changeCconfig(1, (SwitchView) view);
    }

    @Override
    public void toggleToOff(View view) {
        changeCconfig(0, (SwitchView) view);

    }

    /**
     * Posts config_id and the requested value as strings to resetConfigUrl. The switch is checked
     * or unchecked to match value only in onJsonItem; a failure only shows the error and does not
     * touch the switch.
     */
    private void changeCconfig(final int value, final SwitchView switchView) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("config_id", config_id + "");
        param.put("config_value", value + "");
        RequestClient.getInstance().post(cancelTag, ApiUrls.resetConfigUrl(), 0, param, null, new JsonItemListener() {
            @Override
            public void onJsonItem(int requestId, JSONObject data) {
                if (value == 1)
                    switchView.setChecked(true);
                else
                    switchView.setChecked(false);
            }

            @Override
            public void onItemEvent(int requestId, int code, Object msg) {
                RequestClient.getInstance().showError(code, msg, true);
            }

            @Override
            public void onItemView(int requestId, ViewGroup rootView, View btnView) {

            }
        });
    }

}
