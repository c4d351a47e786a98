/*
 * Base fragment that gets the shared ORMLite database helper when its view is created and releases
 * it when the view is destroyed. Subclasses build their view in createView and free their own
 * resources in releaseResources, because onCreateView and onDestroyView are final. If createView
 * throws, the fragment shows a short toast, logs the error and sends a back key press to leave the
 * screen. The key handlers return false, meaning "not handled", unless a subclass overrides them.
 */
package com.ixdevia.fitband.core.common.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevia.fitband.core.common.db.AppDatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.ToastUtil;

/**
 * fragment的基类，提供通用方法
 */
public class BaseFragment extends Fragment {

	/**
	 * The helper is acquired before createView runs, so subclasses can use the database while
	 * building the view; the releaseHelper call in onDestroyView balances it.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		AppDatabaseHelper helper = AppDatabaseHelper.getInstance(getActivity());
		this.databaseHelper = helper;
		try {
			view = createView(inflater, container, savedInstanceState);
		} catch (Throwable e) {
			e.printStackTrace();
			Context activity = getActivity();
			ToastUtil.showShortToast(activity, "error_01");
			LogUtil.error(e.getLocalizedMessage());
			// The back press closes the failed screen, and the default view from the super call
			// (which may be null) is still returned, so onCreateView completes.
			sendBackKey();
			view = super.onCreateView(inflater, container, savedInstanceState);
		}
		return view;
	}

	@Override
	public final void onDestroyView() {
		// The helper is released first; any failure in releaseResources is swallowed so that
		// super.onDestroyView still runs.
		OpenHelperManager.releaseHelper();
		try {
			releaseResources();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onDestroyView();
	}

	/**
	 * 一些释放资源的处理
	 */
	protected void releaseResources() {
		// 子fragment有需要可复写这个方法
	}
	
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void setVisibleState(boolean visibleState) {
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean handleKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean handleKeyLongPress(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean handleKeyMultiple(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Dispatching a down event and then an up event through the activity acts like a full user
	 * back press.
	 */
	public void sendBackKey() {
		Activity activity = getActivity();
		activity.dispatchKeyEvent(new KeyEvent(
				KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(
				KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_BACK));
	}

	private AppDatabaseHelper databaseHelper;
}
