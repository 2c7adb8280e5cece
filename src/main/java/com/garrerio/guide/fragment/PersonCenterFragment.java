package com.garrerio.guide.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.garrerio.guide.R;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.FragmentInteractionListener;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.base.BaseActivity;
import com.garrerio.guide.base.BaseFragment;
import com.garrerio.guide.helper.GlobalSession;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.widget.RoundImageView;
import com.garrerio.guide.widget.observablescrollview.ObservableScrollView;

public class PersonCenterFragment extends BaseFragment {
    @Bind(R.id.btn_login)
    LinearLayout btnLogin;
    @Bind(R.id.btn_browsed)
    LinearLayout btnBrowsed;
    @Bind(R.id.btn_collection)
    LinearLayout btnCollection;
    @Bind(R.id.btn_msg)
    LinearLayout btnMsg;
    @Bind(R.id.btn_submission)
    LinearLayout btnSubmission;
    @Bind(R.id.btn_feedback)
    LinearLayout btnFeedback;
    @Bind(R.id.btn_setting)
    LinearLayout btnSetting;
    @Bind(R.id.img_person)
    RoundImageView imgPerson;
    @Bind(R.id.img_tip_msg)
    ImageView imgTipMsg;
    @Bind(R.id.txt_nickname)
    TextView txtNikename;
    @Bind(R.id.img_person_bg)
    ImageView imgPersonBg;
    @Bind(R.id.swipe_target)
    ObservableScrollView swipeTarget;
    private View rootView;
    private FragmentInteractionListener listener;


    public PersonCenterFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_person_center, container, false);
            ButterKnife.bind(this, rootView);
            setListeners();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    private void setListeners() {
        btnLogin.setOnClickListener(clickListener);
        btnBrowsed.setOnClickListener(clickListener);
        btnCollection.setOnClickListener(clickListener);
        btnFeedback.setOnClickListener(clickListener);

        btnMsg.setOnClickListener(clickListener);
        btnSetting.setOnClickListener(clickListener);
        btnSubmission.setOnClickListener(clickListener);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setImageScalable(imgPersonBg, swipeTarget);
        }
    }

    private void refreshUserInfo() {
        if (GlobalSession.getInstance().getUser() != null) {
            String url = GlobalSession.getInstance().getUser().getPortraitUrl();
            if (url != null && url.contains("http"))
                RequestClient.getInstance().loadImage(url, imgPerson);
            txtNikename.setText(GlobalSession.getInstance().getUser().getUser_name());
            if (GlobalSession.getInstance().getUser().getToken() != null) {
                loadMessageStatus(GlobalSession.getInstance().getUser().getToken());

            }
        } else {
            txtNikename.setText(getActivity().getResources().getString(R.string.str_not_login));
            imgPerson.setImageResource(R.mipmap.def_photo);
            imgTipMsg.setVisibility(View.GONE);
        }
    }

    DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.btn_login:
                    if (GlobalSession.getInstance().getUser() == null) {
                        GuideUtils.startActivityForResultByName(getActivity(), "com.garrerio.guide.activity.personcenter.LoginActivity", intent);
                    }
                    break;
                case R.id.btn_browsed:
                    GuideUtils.startActivityForResultByName(getActivity(), "com.garrerio.guide.activity.personcenter.BrowedActivity", intent);
                    break;
                case R.id.btn_collection:
                    if (checkLogin())
                        break;
                    GuideUtils.startActivityForResultByName(getActivity(), "com.garrerio.guide.activity.personcenter.CollectionActivity", intent);
                    break;
                case R.id.btn_msg:
                    GuideUtils.startActivityForResultByName(getActivity(), "com.garrerio.guide.activity.personcenter.MsgActivity", intent);
                    break;
                case R.id.btn_submission:
                    GuideUtils.startActivityForResultByName(getActivity(), "com.garrerio.guide.activity.personcenter.SubmissionActivity", intent);
                    break;
                case R.id.btn_feedback:
                    GuideUtils.startActivityForResultByName(getActivity(), "com.garrerio.guide.activity.personcenter.FeedbackActivity", intent);
                    break;
                case R.id.btn_setting:
                    GuideUtils.startActivityForResultByName(getActivity(), "com.garrerio.guide.activity.personcenter.SettingActivity", intent);
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @Override
    public void releaseResources() {
        RequestClient.getInstance().cancelRequest("CANCEL_TAG");
    }

    private void loadMessageStatus(String token) {
        if (imgTipMsg == null)
            return;
        RequestClient.getInstance().get("CANCEL_TAG", ApiUrls.meUrl(token), 0, null, null,
                new JsonItemListener() {
                    @Override
                    public void onJsonItem(int requestId, JSONObject json) {
                        JSONObject success = json.getJSONObject("success");
                        int hasNews = success.getIntValue("message_status");
                        if (imgTipMsg == null) return;
                        // 1 means there are unread messages
                        if (hasNews == 1) {
                            if (imgTipMsg.getVisibility() == View.GONE)
                                imgTipMsg.setVisibility(View.VISIBLE);
                        } else {
                            if (imgTipMsg.getVisibility() == View.VISIBLE)
                                imgTipMsg.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemView(int requestId, ViewGroup currentView, View v) {

                    }

                    @Override
                    public void onItemEvent(int requestId, int code, Object errorData) {
                        RequestClient.getInstance().showError(code, errorData, true);
                    }
                });
    }
}
