/*
 * Caches a row's three child views so that getView can skip repeated ID lookups.
 */
package com.ixdevia.iwan2.module.music;

import android.widget.ImageView;
import android.widget.TextView;

class SongViewHolder {
    public ImageView checkMark;
    public ImageView icon;
    public TextView title;

    SongViewHolder() {
    }
}
