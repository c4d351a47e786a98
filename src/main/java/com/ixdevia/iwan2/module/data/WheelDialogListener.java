/*
 * Handles the confirm and cancel buttons of a dialog that holds two wheels. Confirm writes the
 * chosen page and index into the given TextView as "page / index ". Both buttons dismiss the
 * dialog, and clicks on any other view do nothing.
 */
package com.ixdevia.iwan2.module.data;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.wheel.widget.WheelView;

class WheelDialogListener implements View.OnClickListener {

    private final AlertDialog dialog;

    private final DataManageActivity activity;
    private final int total;
    private final WheelView pageWheel;
    private final WheelView indexWheel;
    private final TextView display;

    WheelDialogListener(DataManageActivity activity, AlertDialog dialog,
                               int total, WheelView pageWheel, WheelView indexWheel, TextView display) {
        this.activity = activity;
        this.dialog = dialog;
        this.total = total;
        this.pageWheel = pageWheel;
        this.indexWheel = indexWheel;
        this.display = display;

    }

    @Override
    public void onClick(View v) {
        if (R.id.dialog_confirm_btn == v.getId()) {
            dialog.dismiss();
            // The page wheel counts back from total: with a total of 10, item 0 gives 8, item 1
            // gives 9 and item 2 gives 10.
            int page = this.total - (2 - pageWheel.getCurrentItem());
            // Wheel items are zero based, so item 0 is shown as index 1.
            int index = 1 + indexWheel.getCurrentItem();
            this.display.setText(page + " / " + index + " ");
        } else if (R.id.dialog_cancel_btn == v.getId()) {
            dialog.dismiss();
        }
    }
}
