/*
 * Caches one row's six TextViews so SleepAdapter looks them up once.
 */
package com.ixdevia.iwan2.module.sleep.adapter;

import android.widget.TextView;

class ViewHolder {
	TextView titleView;
	TextView rangeView;
	TextView deepView;
	TextView lightView;
	TextView awakeView;
	TextView ratingView;
}
