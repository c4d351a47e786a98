/*
 * Forwards a PriorityItem result to whatever is waiting on the runner. A null result becomes "0";
 * otherwise the item's name is used.
 */
package com.ixdevia.iwan2.common.sync;

import com.ixdevia.iwan2.common.ble.model.AtCommandSender;
import com.ixdevia.iwan2.common.ble.model.PriorityItem;

/**
 * 结果回调：结果交给等待中的回调，没有时直接发送
 */
class ResultCallback extends ResultHolder {
    final BleSyncRunner owner;

    ResultCallback(BleSyncRunner owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(PriorityItem result) {
        super.onResult(result);
        String next = null;
        if (result == null) {
            next = "0";
        } else {
            next = result.name;
        }
        // With no pending callback, the value is sent out through AtCommandSender. Otherwise it
        // goes to the pending callback, which is then cleared so it receives only one result.
        if (owner.pendingCallback == null) {
            AtCommandSender.send(owner.context, next);
        } else {
            owner.pendingCallback.deliver(next);
            owner.pendingCallback = null;
        }
    }
}
