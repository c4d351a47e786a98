/*
 * Saves the MAC address typed into the bind dialog as the bound device record.
 */
package com.test.ble;

import android.content.DialogInterface;
import android.widget.EditText;

import com.ixdevia.iwan2.common.sync.BtDevDao;

import java.sql.SQLException;

class BindConfirmListener implements DialogInterface.OnClickListener {

    final BindDialogClick dialogClick;

    final EditText input;

    BindConfirmListener(BindDialogClick dialogClick, EditText input) {

        this.dialogClick = dialogClick;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // 保存手环绑定的MAC地址
        try {

            // The DAO is built on each click from the owning fragment's activity and its database
            // helper.
            BtDevDao dao = new BtDevDao(dialogClick.owner.activity, dialogClick.owner.activity.getDbHelper());
            // The text is stored exactly as typed, unchecked; a failed save only prints a stack
            // trace.
            dao.saveVersions(null, input.getText().toString(), "100", "100");

        } catch (SQLException ex) {

            ex.printStackTrace();
        }
    }
}
