/*
 * Runnable that performs the blocking music library sync off the main thread; HomeFragment starts
 * it only when the library reports not yet synced.
 */
package com.ixdevia.iwan2.module.home;

import com.ixdevia.iwan2.module.music.MusicLibController;

class PhotoSyncTask implements Runnable {
    final HomeFragment fragment;
    final MusicLibController loader;

    PhotoSyncTask(HomeFragment fragment,MusicLibController loader) {
        this.fragment=fragment;
        this.loader=loader;
    }

    public void run() {
        loader.sync();
    }
}
