/*
 * Builds a HelpPageView, returns its root as the fragment's content, and listens to the view's
 * back button, whose clicks call pressBack from BaseFragment.
 */
package com.ixdevia.iwan2.module.help.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.module.help.view.HelpPageView;

public class HelpFragment extends BaseFragment implements View.OnClickListener {
	private Activity mContext;
	private HelpPageView mHelpView;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mContext is set only once createView has run, so it is null before the view exists.
		mContext = getActivity();
		mHelpView = new HelpPageView(mContext, inflater);
		mHelpView.backButton.setOnClickListener(this);

		return mHelpView.rootView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.c_back_button == id) {
			pressBack();
		}
	}
}
