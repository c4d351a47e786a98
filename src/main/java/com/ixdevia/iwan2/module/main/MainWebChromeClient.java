/*
 * Forwards the page's load progress to the hosting activity's window progress, but only while the
 * fragment is still attached.
 */
package com.ixdevia.iwan2.module.main;

import android.webkit.WebView;

import com.ixdevia.iwan2.module.web.MediaWebChromeClient;

class MainWebChromeClient extends MediaWebChromeClient {
    final WebFragment fragment;

    MainWebChromeClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (fragment.getActivity() != null) {
            // WebView reports progress as 0 to 100, while Activity.setProgress expects 0 to 10000,
            // so 45 becomes 4500.
            fragment.getActivity().setProgress(newProgress * 100);
        }
    }
}
