/*
 * Builds a user info string from the current user and sends it to the band, logging it first.
 * Example: birthday "1990-05-01", height 175 and weight 60 give "1990,175,060".
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.ixdevia.iwan2.module.widget.ClickCallback;
import dolphin.tools.util.ToastUtil;

import java.sql.SQLException;

/**
 * 用户信息上传
 */
class UserBirthdayClick implements ClickCallback {

    final BleDebugFragment owner;

    UserBirthdayClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        // 发送用户信息
        User user = null;

        try {

            user = new UserManager(owner.activity, owner.activity.getDbHelper()).getCurrentUser();

        } catch (SQLException ex) {

            ex.printStackTrace();
        }

        if (user == null) {

            ToastUtil.showShortToast(owner.activity, "没有登录用户");

        } else {

            String userInfo = "";
            // Birthdays shorter than four characters leave the string empty, and the empty command
            // is still logged and sent.
            if (user.getBirthday().length() >= 4) {

                // "%03d" pads each number to at least three digits, so 60 becomes "060".
                userInfo = user.getBirthday().substring(0, 4) + "," +
                    String.format("%03d", Integer.valueOf(user.getHeight())) + "," +
                    String.format("%03d", Integer.valueOf(user.getWeight()));
            }

            BleDebugFragment.sendLog(owner.activity, "AT+USER=" + userInfo);

            AtCommands.setUser(owner.activity, userInfo);
        }
    }
}
