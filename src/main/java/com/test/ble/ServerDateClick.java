/*
 * Sends the phone's current time with its time zone to the band, using the moment of the click.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.module.widget.ClickCallback;

import java.util.Date;

/**
 * 重新设置手环时间
 */
class ServerDateClick implements ClickCallback {

    final BleDebugFragment owner;

    ServerDateClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        // 当前日期
        AtCommands.setTimeWithZone(owner.activity, new Date());
    }
}
