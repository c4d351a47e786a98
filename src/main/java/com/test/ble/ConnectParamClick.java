/*
 * Works out which connection parameters apply and logs each step; nothing is sent to the device.
 * The default literal is replaced by a non-blank platform value, which a non-blank test value then
 * replaces.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.module.widget.ClickCallback;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;

/**
 * 读取连接参数
 */
class ConnectParamClick implements ClickCallback {

    final BleDebugFragment owner;

    ConnectParamClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        // 重置为默认的连接参数
        String param = "030000,060000";
        BleDebugFragment.sendLog(owner.activity, "默认的连接参数:" + "030000,060000");

        try {

            OtherManager manager = new OtherManager(owner.activity, owner.activity.getDbHelper());
            // Example: platform value "A" and test value blank gives "A"; if both are non-blank,
            // the test value wins.
            Other other = manager.findByType(Other.Type.bleConnectParam);
            if (other != null
                    && !StringUtil.isBlank(other.getValue())) {

                // 重置为平台的连接参数
                param = other.getValue();
                BleDebugFragment.sendLog(owner.activity, "平台的连接参数:" + other.getValue());
            }

            // The same variable is reused, so the test lookup must come after the platform lookup
            // to take precedence.
            other = manager.findByType(Other.Type.bleConnectParamTest);
            if (other != null
                    && !StringUtil.isBlank(other.getValue())) {

                // 重置为测试的连接参数
                param = other.getValue();
                BleDebugFragment.sendLog(owner.activity, "测试的连接参数:" + other.getValue());
            }

            // 打印最终生效的连接参数
            BleDebugFragment.sendLog(owner.activity, "启用的连接参数:" + param);

        } catch (SQLException ex) {

            // A database error skips the final log line, so only the default is printed.
            ex.printStackTrace();
        }
    }
}
