/*
 * Shows a privacy policy HTML file bundled in the app's assets in a WebView with JavaScript
 * enabled. Clicking the back button calls BaseFragment's pressBack.
 */
package com.ixdevia.iwan2.module.privacypolicy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;

public class PrivacyPolicyFragment extends BaseFragment implements View.OnClickListener {

    private BaseActivity2 activity;
    private WebView webView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The cast fails if the fragment is attached to an activity that is not a BaseActivity2.
        activity = (BaseActivity2) getActivity();
        View view = inflater.inflate(R.layout.privacy_policy_fragment, null);
        View backLayout = view.findViewById(R.id.btn_back);
        backLayout.setOnClickListener(this);
        webView = (WebView) view.findViewById(R.id.web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/grandband_privacy_policy.html");

        return view;
    }


    @Override
    public void onClick(View v) {
        if (R.id.btn_back == v.getId()) {
            pressBack();
        }

    }
}
