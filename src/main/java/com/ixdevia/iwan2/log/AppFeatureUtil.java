/*
 * Reads boolean feature resources and compares the current configuration's locale to pick texts
 * and pages.
 */
package com.ixdevia.iwan2.log;

import android.content.Context;

import com.ixdevia.iwan2.R;

import java.util.Locale;

/**
 * Feature switches (bool resources) and the language and region checks that pick texts and pages.
 */
public class AppFeatureUtil {

	/** Presentation and club menu rows and the extra setting rows. */
	public static boolean isEnabled(Context context) {
		return context.getResources().getBoolean(R.bool.feature_enabled);
	}

	public static boolean isFeatureEnabled(Context context) {
		// Same value as isEnabled, under a second name.
		return isEnabled(context);
	}

	public static boolean isShareEnabled(Context context) {
		return context.getResources().getBoolean(R.bool.share_enabled);
	}

	public static boolean isWeixinSupported(Context context) {
		return context.getResources().getBoolean(R.bool.weixin_supported);
	}

	public static boolean isChinese(Context context) {
		// Only the language is compared, so zh with any country counts as Chinese. The country is
		// checked separately in isChinaRegion.
		return "zh".equals(locale(context).getLanguage());
	}

	public static boolean isSpanish(Context context) {
		return "es".equals(locale(context).getLanguage());
	}

	public static boolean isChinaRegion(Context context) {
		return "CN".equals(locale(context).getCountry());
	}

	private static Locale locale(Context context) {
		// It reads the current Resources configuration, so a configuration change is seen on the
		// next call.
		return context.getResources().getConfiguration().locale;
	}
}
