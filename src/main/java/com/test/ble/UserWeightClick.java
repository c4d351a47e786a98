/*
 * Sends the current user's weight to the band, or shows a toast when no user is found.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.ixdevia.iwan2.module.widget.ClickCallback;
import dolphin.tools.util.ToastUtil;

import java.sql.SQLException;

/**
 * 体重上传
 */
class UserWeightClick implements ClickCallback {

    final BleDebugFragment owner;

    UserWeightClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        // 发送用户体重信息
        User user = null;

        try {

            // A database error is printed and leaves user null, so the toast path runs.
            user = new UserManager(owner.activity, owner.activity.getDbHelper()).getCurrentUser();

        } catch (SQLException ex) {

            ex.printStackTrace();
        }

        if (user == null) {

            ToastUtil.showShortToast(owner.activity, "没有登录用户");

        } else {

            // The weight is turned into an Integer before it is sent.
            AtCommands.setWeight(owner.activity, Integer.valueOf(user.getWeight()));
        }
    }
}
