/*
 * Common base for the app's fragments. It reports page start and end to Umeng analytics on resume
 * and pause, using the concrete subclass's canonical name, and calls the subclass's
 * releaseResources on both stop and destroy. It also gives subclasses helpers to gate actions on
 * login, reset a SwipeToLoadLayout's indicators and open the search screen by class name.
 */
package com.garrerio.guide.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.garrerio.guide.R;
import com.garrerio.guide.entity.GroupEntity;
import com.garrerio.guide.helper.GlobalSession;
import com.garrerio.guide.helper.GuideUtils;
import com.garrerio.guide.helper.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
	/**
	 * Called from both onStop and onDestroy, and a fragment can stop and restart many times before
	 * it is destroyed. Implementations must therefore handle repeated calls and a fragment that is
	 * later shown again.
	 */
	public abstract void releaseResources();

	/**
	 * 未登录时提示并跳转登录页
	 * @return 未登录返回true；已登录返回false 且不做跳转
	 */
	public boolean checkLogin(){
		if (GlobalSession.getInstance().getUser() == null){
			ToastUtil.showToast(getResources().getString(R.string.str_please_login));
			// The login page is opened by its class name as a string, so renaming or moving that
			// activity fails only at run time.
			GuideUtils.startActivityForResultByName(getActivity(), "com.garrerio.guide.activity.personcenter.LoginActivity", new Intent());
			return true;
		}
		return false;
	}
	
	/**
	 * 子类可重写，默认返回true
	 * @param pos
	 * @param spanCount
	 * @param layoutCount
	 * @return
	 */
	public boolean isEnabled(int pos,int spanCount,int layoutCount) {
		return true;
	}
	
	/**
	 * 结束加载条
	 * @param swipeToLoadLayout
	 */
	public void stopLoading(SwipeToLoadLayout swipeToLoadLayout) {
		if (swipeToLoadLayout == null) {
			return;
		}
		// Each indicator is cleared only if it is set, so a call after a refresh, after a
		// load-more or after neither has no side effect.
		if (swipeToLoadLayout.isRefreshing()) {
			swipeToLoadLayout.setRefreshing(false);
		}

		if (swipeToLoadLayout.isLoadingMore()) {
			swipeToLoadLayout.setLoadingMore(false);
		}
	}
	
	public void openSearch(GroupEntity entity) {
		Intent intent = new Intent();
		// entity must be non-null; its search page id travels as the intent_content_id extra for
		// the search activity to read.
		intent.putExtra("intent_content_id", entity.getSearch_page_id());
		GuideUtils.startActivityForResultByName(getActivity(), "com.garrerio.guide.activity.others.SearchActivity", intent);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Must stay paired with onPageEnd in onPause under the same name so Umeng can measure time
		// spent on the page.
		MobclickAgent.onPageStart(this.getClass().getCanonicalName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getCanonicalName());
	}

	@Override
	public void onStop() {
		super.onStop();
		releaseResources();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseResources();
	}
}
