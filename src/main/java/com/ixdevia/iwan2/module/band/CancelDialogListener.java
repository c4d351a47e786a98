/*
 * Click handler that only dismisses the dialog it was built with; the stored fragment reference
 * plays no part in the click.
 */
package com.ixdevia.iwan2.module.band;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    final HandsUpSettingFragment owner;
    final Dialog dialog;

    CancelDialogListener(HandsUpSettingFragment fragment, Dialog dialog) {
        this.owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
