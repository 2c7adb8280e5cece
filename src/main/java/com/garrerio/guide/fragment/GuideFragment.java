/*
 * Shows a tabbed pager whose tabs come from one group request. On resume, if the pager has no
 * child views or no adapter, it requests group 1 through RequestClient, and the response fills
 * parallel lists of titles, page ids and ListFragments that a ListPagerAdapter shows in the
 * ViewPager under a TabPageIndicator. The root view is inflated once and kept, so later
 * onCreateView calls detach it from any old parent and bind it again. The host context must
 * implement FragmentInteractionListener, and BackNavigator.notifyBack is sent after each load and
 * on an already-loaded resume when the host is MainActivity.
 */
package com.garrerio.guide.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrerio.guide.R;
import com.garrerio.guide.activity.main.MainActivity;
import com.garrerio.guide.adapter.viewpager.ListPagerAdapter;
import com.garrerio.guide.base.BaseFragment;
import com.garrerio.guide.engine.api.ApiUrls;
import com.garrerio.guide.engine.api.RequestClient;
import com.garrerio.guide.engine.callback.BackNavigator;
import com.garrerio.guide.engine.log.Logger;
import com.garrerio.guide.entity.GroupEntity;
import com.garrerio.guide.entity.PagelistEntity;
import com.garrerio.guide.listener.FragmentInteractionListener;
import com.garrerio.guide.listener.JsonItemListener;
import com.garrerio.guide.listener.ViewClickListener;
import com.garrerio.guide.widget.TitleView;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class GuideFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind (R.id.lt_title)
    TitleView titleView;
    @Bind (R.id.page_indicator)
    TabPageIndicator pageIndicator;

    @Bind (R.id.view_pager)
    ViewPager viewPager;
    ListPagerAdapter pagerAdapter;
    @Bind (R.id.lt_content)
    LinearLayout ltContent;
    View rootView ;

    private FragmentInteractionListener listener;
    /**
     * Kept in step with titles and pgids: index i of each list describes the same page of the
     * group.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if(rootView ==null){
            // First creation only: inflate, bind and set the title; later calls reuse this view,
            // so pages already loaded into it are kept.
            rootView = inflater.inflate(R.layout.fragment_guide, container, false);
            ButterKnife.bind(this,rootView);
            initView();
        }
        // A reused root view may still sit in the container of an earlier view, and Android
        // refuses to add a view that already has a parent, so it is removed first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent!=null){
            parent.removeView(rootView);
        }
        // Bound on every call because onDestroyView unbinds and nulls the fields while rootView
        // itself is kept.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    public void initView(){
        // The tab strip stays hidden until a response brings more than one page.
        pageIndicator.setVisibility(View.GONE);
        titleView.setTitle(getResources().getString(R.string.app_name));
    }

    public void releaseResources(){
    }

    /**
     * Requests url under the tag GuideFragment, with ltContent as the area for the loading view;
     * type comes back as requestId. Each successful reply rebuilds the whole tab set.
     */
    private void loadPages(String url, final int type,boolean showLoad) {
        RequestClient
                .getInstance()
                .getWithLoading("GuideFragment", ltContent, showLoad, url, type, null, null, new JsonItemListener() {

                    @Override
                    public void onJsonItem(int requestId, JSONObject item) {

                        // The group JSON arrives as a string under success and is parsed into a
                        // GroupEntity.
                        String content = item.getString("success");
                        GroupEntity groupEntity = JSON.parseObject(content, GroupEntity.class);
                        setupTitleView(groupEntity);
                        // pgids, fragments and titles are rebuilt from scratch on each
                        // response.
                        pgids.clear();
                        fragments.clear();
                        titles.clear();
                        for (int i = 0; i < groupEntity.getPagelist().size(); i++) {
                            PagelistEntity pageEntity = groupEntity.getPagelist().get(i);
                            titles.add(pageEntity.getName());
                            pgids.add(pageEntity.getPgid());
                            ListFragment listFragment = ListFragment.newInstance(10, pageEntity,false);
                            fragments.add(listFragment);
                        }

                        // The bound fields can be null if the view was unbound while the request
                        // ran; the views are then looked up from the kept rootView.
                        if(pageIndicator ==null|| viewPager ==null){
                            viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
                            pageIndicator = (TabPageIndicator) rootView.findViewById(R.id.page_indicator);
                        }
                        // A new adapter each time, built over the same list objects that were just
                        // refilled.
                        pagerAdapter = new ListPagerAdapter(getChildFragmentManager(), fragments, titles);
                        viewPager.setAdapter(pagerAdapter);

                        // One page needs no tab strip; zero or several pages show it. Example: a
                        // group of 3 pages makes 3 tabs with the strip visible.
                        if (groupEntity.getPagelist().size() == 1) {
                            pageIndicator.setVisibility(View.GONE);
                        } else {
                            pageIndicator.setVisibility(View.VISIBLE);
                        }
                        pageIndicator.setViewPager(viewPager);
                        // Same notification as the already-loaded branch of onResume, sent here
                        // once the new pages exist.
                        if(getActivity() instanceof MainActivity){
                            BackNavigator.getInstance().notifyBack();
                        }
                    }

                    @Override
                    public void onItemEvent(int requestId, int code, Object arg) {
                        // After the error is shown, the tab strip is hidden if it is not already.
                        RequestClient.getInstance().showError(code, arg,true);
                        if(pageIndicator!=null&&pageIndicator.getVisibility() !=View.GONE){
                            pageIndicator.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onItemView(int requestId, ViewGroup parent, View child) {
                        // Retries the same group-1 request with the loading view shown.
                        loadPages(ApiUrls.groupPageUrl(1), 0,true);
                    }
                });
    }
    /**
     * Adds a right-hand search button to the title only when search_switch is 1; any other value
     * leaves the title without one.
     */
    private void setupTitleView(final GroupEntity entity) {
        if(titleView==null){
            titleView = (TitleView) rootView.findViewById(R.id.lt_title);
        }

        if(entity.getSearch_switch()==1){
            titleView.setRightBtn(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    openSearch(entity);
                }
            });
        }
    }

    private ArrayList<String> pgids = new ArrayList<>();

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
    public void onResume() {
        super.onResume();
        // When the fields were nulled by an unbind but rootView survived, they are bound again so
        // the load check below sees the real pager.
        if(pageIndicator==null|| viewPager ==null){
            if(rootView!=null){
                ButterKnife.unbind(this);
                ButterKnife.bind(this,rootView);
            }
        }
        // A pager with no child views, or with the pages restored into it but no adapter yet,
        // counts as not loaded, so each resume in that state fetches the group again.
        if(viewPager !=null&& (viewPager.getChildCount()==0 || viewPager.getAdapter()==null)){
            Logger.log("GuideFragment onResume");
            loadPages(ApiUrls.groupPageUrl(1), 0,true);
        } else if (getActivity() instanceof MainActivity) {
            // Already loaded: a page asked for on the way back is applied now.
            BackNavigator.getInstance().notifyBack();
        }

    }

    /**
     * Takes a 1-based position and selects item position-1, clamped to the last page. Nothing
     * happens for position 0 or below, without a pager or before the first adapter. Example with 3
     * pages: position 2 gives item 1; position 3 gives 2; position 9 exceeds count-1 = 2, so item
     * 2.
     */
    public void setCurrentPage(int position){
        if(viewPager ==null){
            return;
        }
        if(position<=0){
            return;
        }
        if(pagerAdapter==null){
            return;
        }
        int current = position-1;

        if(current<0){
            current = 0;
        }else if(position >pagerAdapter.getCount()-1){
            current =pagerAdapter.getCount()-1;
        }
        Logger.log("  current:"+current);
        viewPager.setCurrentItem(current);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; rootView is kept for reuse by the next onCreateView.
        ButterKnife.unbind(this);
    }

}
