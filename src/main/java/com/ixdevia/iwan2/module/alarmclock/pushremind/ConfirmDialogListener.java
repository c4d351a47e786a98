/*
 * Handler for the prompt dialog's first button: it calls a_2.a with the fragment's activity and
 * then dismisses the dialog.
 */
package com.ixdevia.iwan2.module.alarmclock.pushremind;

import android.app.Dialog;

import com.litesuits.common.c.a_2;

import fynn.app.DialogButtonListener;

class ConfirmDialogListener implements DialogButtonListener {
    final PushRemindFragment fragment;

    ConfirmDialogListener(PushRemindFragment pushRemindFragment) {
        this.fragment = pushRemindFragment;
    }

    @Override
    public void onClick(Dialog dialog, int which) {
        a_2.a(fragment.activity);
        dialog.dismiss();
    }
}
