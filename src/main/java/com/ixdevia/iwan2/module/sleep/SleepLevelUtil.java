package com.ixdevia.iwan2.module.sleep;

import com.ixdevia.iwan2.R;

public class SleepLevelUtil {

	// returns a string resource id for the given sleep level
	public static int getSleepIconRes(String sleepLevel) {

		// Throws NumberFormatException when sleepLevel is null or not a decimal integer.
		int level = Integer.parseInt(sleepLevel);
		// Levels 0–5, 6–7 and 8–10 map to three different ids. Anything else, including negatives
		// and values above 10, gets the fallback id.
		if (level >= 0 && level <= 5) {
			return R.string.summary_sleep_level_3;
		} else if (level >= 6 && level <= 7) {
			return R.string.summary_sleep_level_2;
		} else if (level >= 8 && level <= 10) {
			return R.string.summary_sleep_level_1;
		}

		return R.string.main_sleep_title;

	}

}
