/*
 * Handles the BLE response for one sync step. It stores the request as the shared listener's
 * result and posts a message coded with that step number, delayed by the request's timeout. For
 * step 2 that means what = 2, which step 3's handleIntent later removes.
 */
package com.ixdevia.iwan2.common.app.broadcastreceiver;

import android.os.Message;

import com.ixdevia.iwan2.common.api.ble.NoOpBleCallback;
import com.ixdevia.iwan2.common.ble.model.PriorityItem;

import dolphin.tools.util.LogUtil;

class SyncResponseCallback extends NoOpBleCallback{
		final SyncReceiver owner;
		final int serialNo;
		SyncResponseCallback(SyncReceiver owner, int serialNo){this.owner = owner; this.serialNo = serialNo;}
		@Override
		public void onResponse(PriorityItem request) {
			super.onResponse(request);
			LogUtil.info("请求数据 onSendBle");

			Message msg = new Message();
			msg.what = serialNo;//当前步骤。
			SyncReceiver.syncListener.result = request;
			owner.handler.sendMessageDelayed(msg, request.timeout);
		}
	}
