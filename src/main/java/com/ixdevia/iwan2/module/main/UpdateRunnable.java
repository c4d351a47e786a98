/*
 * Runnable that asks HomeFragment to redraw its connection icon whenever it is run.
 */
package com.ixdevia.iwan2.module.main;

class UpdateRunnable implements Runnable {
    final HomeFragment fragment;

    @Override
    public void run() {
         fragment.refreshConnectionIcon();
    }

    UpdateRunnable(HomeFragment paramHomeFragment) {
        this.fragment = paramHomeFragment;
    }
}
