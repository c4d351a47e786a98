/*
 * Click handler that only dismisses the dialog it was built with; the stored fragment reference
 * plays no part in the click.
 */
package com.ixdevia.iwan2.module.band;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {

    final TimeSettingFragment owner;
    final Dialog dialog;

    CloseDialogListener(TimeSettingFragment fragment, Dialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
