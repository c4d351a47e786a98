/*
 * Fragment base whose final onCreateView fetches the database helper and then builds the view
 * through createView. If that hook throws, it shows an error toast, simulates a back press and
 * falls back to the default view. The final onDestroyView releases the helper before running
 * releaseViewTasks.
 */
package com.ixdevia.iwan2.common.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import dolphin.tools.util.ToastUtil;

public class BaseFragment extends Fragment {

	private DatabaseHelper databaseHelper;

	public void pressBack() {
		Activity activity = getActivity();
		// With no attached activity, the back press is silently skipped.
		if(activity != null) {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		databaseHelper = DatabaseHelper.getDataBaseHelper2(getActivity());

		View result = null;

		try {
			result = createView(inflater, container, savedInstanceState);
		}catch(Throwable e) {
			e.printStackTrace();

			ToastUtil.showShortToast(getActivity(), "error_01");
			pressBack();

			// The base Fragment implementation supplies the fallback, so onCreateView still
			// returns normally after the error.
			result = super.onCreateView(inflater, container, savedInstanceState);
		}

		return result;
	}

	public DatabaseHelper getDatabaseHelper() {
		return databaseHelper;
	}

	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onDestroyView() {
		// The helper is released before releaseViewTasks runs, so that hook sees it already
		// released.
		OpenHelperManager.releaseHelper();

		try {
			releaseViewTasks();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		super.onDestroyView();
	}

	protected void releaseViewTasks() {}
}
