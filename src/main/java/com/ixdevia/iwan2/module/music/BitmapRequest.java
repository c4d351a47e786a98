package com.ixdevia.iwan2.module.music;

/**
 * A bitmap waiting in BitmapCache's queue.
 */
class BitmapRequest {
}
