/*
 * Builds the settings menu screen. createView inflates the layout, and initViews sets the top-bar
 * title, routes the back view's clicks to this fragment and fills a list from createItems. Each
 * entry is a ClickItem that pairs an icon resource, a localized label and an action callback.
 * Every action keeps this fragment so it can reach getActivity() when tapped. The MenuAdapter is
 * both the list's adapter and its item-click listener, so taps on rows go to the adapter.
 */
package com.ixdevia.iwan2.module.setting;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.log.AppFeatureUtil;
import com.ixdevia.iwan2.module.home.adapter.MenuAdapter;
import com.ixdevia.iwan2.module.widget.ClickItem;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SettingFragment extends BaseFragment implements OnClickListener {

	private MenuAdapter listAdapter;
	private BaseActivity2 activity;
	private TextView titleView;
	
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The host must be a BaseActivity2, or this cast throws ClassCastException.
		activity = (BaseActivity2) this.getActivity();
		// Inflated with no parent, so the root's XML layout attributes are not resolved against a
		// container here.
		View view = inflater.inflate(R.layout.fragment_setting, null);
		initViews(view);
		return view;
	}
	
	private void initViews(View view) {
		titleView = (TextView) view.findViewById(R.id.manual_sync_deviceName_state);
		titleView.setText(getString(R.string.i_me));
		
		RelativeLayout backView = (RelativeLayout) view.findViewById(R.id.top_bar_back_view);
		backView.setOnClickListener(this);
		
		listAdapter = new MenuAdapter(getActivity());
		listAdapter.setItems(createItems());
		
		ListView listView = (ListView) view.findViewById(R.id.menu_page_list);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(listAdapter);
	}
	
	/**
	 * The order of additions is the display order: purpose, alerts, the optional guide, help,
	 * about. Each call builds fresh items and action objects, and getActivity() must be non-null
	 * at that point.
	 */
	protected List<ClickItem> createItems() {
		List<ClickItem> items = new ArrayList<ClickItem>();
		
		ClickItem purposeItem = new ClickItem();
		purposeItem.setItemId(R.drawable.ico_target_all);
		purposeItem.setLabel(getActivity().getString(R.string.purpose));
		purposeItem.setCallback(new PurposeAction(this));
		items.add(purposeItem);
		
		ClickItem alertItem = new ClickItem();
		alertItem.setItemId(R.drawable.ico_alert);
		alertItem.setLabel(getActivity().getString(R.string.alerts));
		alertItem.setCallback(new AlertAction(this));
		items.add(alertItem);
		
		// The guide entry is added only when the feature check is true, so the list holds four or
		// five entries.
		if (AppFeatureUtil.isFeatureEnabled(getActivity())) {
			ClickItem guideItem = new ClickItem();
			guideItem.setItemId(R.drawable.ico_help);
			guideItem.setLabel(getActivity().getString(R.string.guide));
			guideItem.setCallback(new GuideAction(this));
			items.add(guideItem);
		}

		ClickItem helpItem = new ClickItem();
		helpItem.setItemId(R.drawable.ico_help);
		helpItem.setLabel(getActivity().getString(R.string.help_manuals));
		helpItem.setCallback(new HelpAction(this));
		items.add(helpItem);
		
		ClickItem aboutItem = new ClickItem();
		aboutItem.setItemId(R.drawable.ico_about);
		aboutItem.setLabel(getActivity().getString(R.string.about));
		aboutItem.setCallback(new AboutAction(this));
		items.add(aboutItem);
		
		return items;
	}
	
	@Override
	public void onClick(View v) {
		// Only the top-bar back view is registered with this listener, so clicks from any other
		// view do nothing.
		if (R.id.top_bar_back_view == v.getId()) {
			this.pressBack();
		}
	}
	
}
