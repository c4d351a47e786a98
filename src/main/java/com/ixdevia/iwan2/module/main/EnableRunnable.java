/*
 * Runnable that sets HomeFragment's canRemind flag back to true whenever it is run.
 */
package com.ixdevia.iwan2.module.main;

class EnableRunnable implements Runnable {
    final HomeFragment fragment;

    @Override
    public void run() {
        fragment.canRemind=true;
    }

    EnableRunnable(HomeFragment paramHomeFragment) {
        this.fragment = paramHomeFragment;
    }
}
