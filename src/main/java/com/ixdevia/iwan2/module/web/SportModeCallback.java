/*
 * Passes a band response back to the web screen: the callback is built with the code to report,
 * and when the band answers it hands that code to WebActivity. All other callbacks keep the base
 * class's no-op behaviour.
 */
package com.ixdevia.iwan2.module.web;

import android.content.Context;

import com.ixdevia.iwan2.common.api.ble.NoOpBleCallback;
import com.ixdevia.iwan2.common.ble.model.PriorityItem;

/**
 * Tells the web screen that the band took a sport mode command: 11 or 21 when strength or aerobic
 * mode is on, 10 or 20 when it is off. From then on heart rates reach the page only while on.
 */
class SportModeCallback extends NoOpBleCallback {

    final transient Context context;
    final int code;

    SportModeCallback(Context context, int code) {
        this.context = context;
        this.code = code;
    }

    @Override
    public void onResponse(PriorityItem item) {
        // The response item is not read; the same fixed code is sent, with no data.
        WebActivity.sendResult(context, code, null);
    }
}
