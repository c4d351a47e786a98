/*
 * A BleCallback whose three hooks all do nothing, for places that need a callback object but no
 * reaction.
 */
package com.ixdevia.iwan2.common.api.ble;

import com.ixdevia.iwan2.common.ble.model.PriorityItem;

import java.io.Serializable;

public class NoOpBleCallback implements BleCallback, Serializable {
    @Override
    public void onBeforeSend(PriorityItem item) {

    }

    @Override
    public void onAfterSend(PriorityItem item) {

    }

    @Override
    public void onResponse(PriorityItem item) {

    }
}
