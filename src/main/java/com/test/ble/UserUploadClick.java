/*
 * Sends the saved account's username to the band as its name, or shows a toast when no account is
 * stored.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.sync.Account;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.ixdevia.iwan2.module.widget.ClickCallback;
import dolphin.tools.util.ToastUtil;

/**
 * 昵称上传
 */
class UserUploadClick implements ClickCallback {

    final BleDebugFragment owner;

    UserUploadClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        // 发送用户昵称信息
        AccountStore store = new AccountStore(owner.activity);
        Account account = store.loadAccount();
        // A null account is shown as having no logged-in user.
        if (account == null) {

            ToastUtil.showShortToast(owner.activity, "没有登录用户");

        } else {

            AtCommands.setName(owner.activity, account.getUsername());
        }
    }
}
