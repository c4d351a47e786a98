/*
 * Handler subclass that keeps a reference to its BitmapCache and overrides no message handling.
 */
package com.ixdevia.iwan2.module.music;

import android.os.Handler;

/**
 * BitmapCache's handler for loaded bitmaps.
 */
class BitmapLoadHandler extends Handler {
	final BitmapCache bitmapCache;

	BitmapLoadHandler(BitmapCache bitmapCache) {
		this.bitmapCache = bitmapCache;
	}
}
