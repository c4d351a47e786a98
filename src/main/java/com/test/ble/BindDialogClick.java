/*
 * Builds and shows a dialog where a band MAC address can be typed, then either bound or the search
 * cancelled. The confirm and cancel listeners reach the activity through this object's owner.
 */
package com.test.ble;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.module.widget.ClickCallback;

class BindDialogClick implements ClickCallback {

    final BleDebugFragment owner;

    BindDialogClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        // MAC地址输入框
        View rootView = LayoutInflater.from(owner.activity).inflate(R.layout.dialog_mac_bind, null);
        // The same EditText goes to the confirm listener, which reads its text only when the bind
        // button is pressed.
        EditText textBox = (EditText) rootView.findViewById(R.id.input_box);

        // 构造对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
        // Both listeners get this object so they can reach owner.activity later.
        builder.setNegativeButton("关闭", new BindCancelListener(this));
        builder.setPositiveButton("绑定", new BindConfirmListener(this, textBox));
        builder.setView(rootView);

        // 显示对话框
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
