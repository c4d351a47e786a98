/*
 * Hosts the help screen by placing a HelpFragment in the activity's fragment container. Its static
 * helper opens a bundled HTML help page in WebActivity, choosing the asset file from the language
 * checks in AppFeatureUtil.
 */
package com.ixdevia.iwan2.module.help;

import android.content.Context;
import android.os.Bundle;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.log.AppFeatureUtil;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.module.help.fragment.HelpFragment;
import com.ixdevia.iwan2.module.web.WebActivity;

import java.io.IOException;

public class HelpActivity extends BaseActivity2 {

	@Override
	public void setupActivity(Bundle savedInstanceState) throws IOException {
		super.setupActivity(savedInstanceState);

		getSupportFragmentManager().beginTransaction()
				.replace(R.id.c_fragment_container, new HelpFragment()).commit();
	}

	public static void openHelpPage(Context context) {
		String url = "";
		// Spanish is tested before Chinese, so Spanish wins if both checks hold; any other
		// language gets the English page.
		if (AppFeatureUtil.isSpanish(context)) {
			url = "file:///android_asset/html/help/help_gb_es.html";
		} else {
			if (AppFeatureUtil.isChinese(context)) {
				url = "file:///android_asset/html/help/help_gb_zh.html";
			} else {
				url = "file:///android_asset/html/help/help_gb_en.html";
			}
		}
		WebActivity.launch(context, url);
	}
}
