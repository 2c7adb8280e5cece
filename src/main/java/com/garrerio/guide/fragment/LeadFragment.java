/*
 * Shows one lead screen: an image, an optional background and, on the last screen only, a button
 * that calls the host's FragmentInteractionListener with null. The three settings travel in the
 * arguments Bundle under need_btn, res_id and bg_id, are read again in onCreate, saved in
 * onSaveInstanceState and, when the view is first built with saved state, taken from there. The
 * root view is inflated and set up once, then reused by later onCreateView calls.
 */
package com.garrerio.guide.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garrerio.guide.R;
import com.garrerio.guide.base.BaseFragment;
import com.garrerio.guide.listener.DebouncedClickListener;
import com.garrerio.guide.listener.FragmentInteractionListener;

public class LeadFragment extends BaseFragment {
    @Bind (R.id.btn_lead)
    ImageView btnLead;
    @Bind (R.id.img_lead)
    ImageView imgLead;
    @Bind (R.id.lt_bg)
    RelativeLayout ltBg;
    private int resId;
    private int bgId;
    private boolean needBtn =false;
    private View rootView;

    /**
     * Creates a lead page showing the given image and background,
     * with the lead button only when {@code isLast} is set.
     */
    public static LeadFragment newInstance(boolean isLast, final int resId,int bgId) {
        LeadFragment fragment = new LeadFragment();
        Bundle args = new Bundle();
        // need_btn is stored as 1 or 0, the form onCreate and onCreateView compare against.
        if(isLast ){
            args.putInt("need_btn",1);
        }else{
            args.putInt("need_btn",0);
        }
        args.putInt("res_id",resId);
        args.putInt("bg_id",bgId);
        fragment.setArguments(args);
        // The fields are also set directly; onCreate sets them again from the arguments with the
        // same values.
        fragment.needBtn = isLast;
        fragment.resId = resId;
        fragment.bgId = bgId;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            needBtn = getArguments().getInt("need_btn") == 1 ;
            resId = getArguments().getInt("res_id");
            bgId = getArguments().getInt("bg_id");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView when the page is recreated.
        outState.putInt("need_btn", needBtn ? 1 : 0);
        outState.putInt("res_id", resId);
        outState.putInt("bg_id", bgId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(rootView ==null){
            rootView = inflater.inflate(R.layout.fragment_lead, container, false);
            ButterKnife.bind(this,rootView);
            if(savedInstanceState !=null){
                needBtn = savedInstanceState.getInt("need_btn") == 1 ;
                resId = savedInstanceState.getInt("res_id");
                bgId = savedInstanceState.getInt("bg_id");
            }
            initView(needBtn,resId,bgId);
        }
        // A reused root view is removed from any earlier container, since Android will not add a
        // view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView);
        }
        // Bound on every call because onDestroyView nulls the fields while rootView is kept.
        ButterKnife.bind(this,rootView);
        return rootView;
    }
    /**
     * The button is hidden unless needBtn is set, and a bgId of 0 or less keeps the layout's own
     * background. Runs only once, for the first inflated view.
     */
    private void initView(boolean needBtn,int resId,int bgId){
        if(!needBtn){
            btnLead.setVisibility(View.GONE);
        }
        imgLead.setImageResource(resId);
        if(bgId>0){
            ltBg.setBackgroundResource(bgId);
        }
        btnLead.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // listener is null after onDetach, so a click then does nothing.
                if(listener!=null){
                    listener.onFragmentInteraction(null);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void releaseResources() {
    }

    private FragmentInteractionListener listener;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement FragmentInteractionListener makes onAttach throw.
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
        // Nulls the bound fields; rootView is kept for reuse by the next onCreateView.
        ButterKnife.unbind(this);
    }
}
