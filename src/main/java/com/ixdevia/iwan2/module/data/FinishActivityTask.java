/*
 * Runnable that ExportDialogListener posts after a successful export request; running it finishes
 * that listener's DataManageActivity.
 */
package com.ixdevia.iwan2.module.data;

class FinishActivityTask implements Runnable {

    private final ExportDialogListener listener;

    FinishActivityTask(ExportDialogListener listener) {

        this.listener = listener;

    }

    @Override
    public void run() {
        listener.activity.finish();
    }
}
