/*
 * Shows the WeChat binding page. createView builds the titled layout, reads the stored band's MAC
 * from the database into a WeixinUrlLoader and asks the loader for the page URL, which
 * WeixinUrlCallback then opens in the WebView. The retry layout leaves the screen.
 */
package com.ixdevia.iwan2.module.weixinband.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.db.entity.BtDev;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.common.sync.WeixinUrlLoader;

import java.sql.SQLException;

/**
 * WeChat band binding: the server's binding page for the account and the bound band's MAC.
 */
public class WeixinBandFragment extends BaseFragment implements View.OnClickListener {

	WebView webView;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_weixinband, null);
		((TextView) rootView.findViewById(R.id.fragment_title)).setText(R.string.data_weixinband);
		rootView.findViewById(R.id.retry_layout).setOnClickListener(this);
		webView = (WebView) rootView.findViewById(R.id.webView);
		// A plain client keeps links opened by the page inside this WebView instead of handing
		// them to a browser.
		webView.setWebViewClient(new WebViewClient());

		WeixinUrlLoader loader = new WeixinUrlLoader(getActivity());
		try {
			// If the query fails, the error is only printed, and the load below still runs without
			// a MAC.
			BtDev btDev = new BtDevDao(getActivity(), getDatabaseHelper()).queryDevice(null);
			if (btDev != null) {
				loader.setMac(btDev.getMac());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Runs whether or not a MAC was set; the callback needs webView, which is already assigned
		// above.
		loader.load(new WeixinUrlCallback(this));
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (R.id.retry_layout == v.getId()) {
			pressBack();
		}
	}
}
