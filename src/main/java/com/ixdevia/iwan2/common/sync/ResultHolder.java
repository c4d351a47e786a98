/*
 * Base receiver for an asynchronous PriorityItem result; onResult does nothing until a subclass
 * overrides it.
 */
package com.ixdevia.iwan2.common.sync;

import com.ixdevia.iwan2.common.ble.model.PriorityItem;

/**
 * 用于接收异步操作结果
 */
public class ResultHolder {
    public PriorityItem result;

    public void onResult(PriorityItem msg) {
    }
}
