/*
 * Caches a menu row's icon, title and subtitle views in the row's tag so MenuAdapter can skip
 * repeated lookups.
 */
package com.ixdevia.iwan2.module.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView icon;
	TextView title;
	TextView subtitle;
}
