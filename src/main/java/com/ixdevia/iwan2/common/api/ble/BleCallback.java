/*
 * Hooks attached to a queued PriorityItem; BleCommandSender calls onBeforeSend and onAfterSend
 * around enqueueing.
 */
package com.ixdevia.iwan2.common.api.ble;

import com.ixdevia.iwan2.common.ble.model.PriorityItem;

import java.io.Serializable;

public interface BleCallback extends Serializable {
  void onBeforeSend(PriorityItem item);

  void onAfterSend(PriorityItem item);

  void onResponse(PriorityItem item);
}
