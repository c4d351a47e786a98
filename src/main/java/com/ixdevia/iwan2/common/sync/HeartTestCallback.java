/*
 * Handles the server reply to a heart test upload from HeartTestSync. On success it marks the
 * uploaded row as synced, stores the reply code as the Other value of type intelParam1, and then
 * asks SyncScheduler to consider a heart rate query and to schedule the next round; on failure it
 * only schedules the next round.
 */
package com.ixdevia.iwan2.common.sync;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.api.http.intelentity.callback.IntelHttpResponseHandler;
import com.ixdevia.iwan2.common.api.http.intelentity.response.HeartTestResponse;
import com.ixdevia.iwan2.common.db.entity.HeartTest;
import com.ixdevia.iwan2.common.db.entity.Other.Type;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;

import org.apache.http.Header;

class HeartTestCallback extends IntelHttpResponseHandler {

	final HeartTestSync sync;
	final HeartTest test;

	HeartTestCallback(HeartTestSync sync, HeartTest model) {
		this.sync = sync;
		this.test = model;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		// test is null when HeartTestSync found no unsynced row and sent the request without a
		// reading.
		if (test != null) {
			test.setSync(true);
			try {
				sync.heartTestDao.update(test);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		if (!StringUtil.isBlank(content)) {
			HeartTestResponse response = JSON.parseObject(content,
					HeartTestResponse.class);
			try {
				// Positive codes are saved as text, zero is saved as "25", and negative codes
				// leave the stored value alone; SyncScheduler reads it as seconds and uses only
				// values above 300, so "25" leaves the interval unchanged.
				if (response.getCode() > 0) {
					sync.otherManager.saveTypedValue(Type.intelParam1,
							response.getCode() + "");
				} else if (response.getCode() == 0) {
					sync.otherManager.saveTypedValue(Type.intelParam1,
							"25");
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		}

		SyncScheduler.sendTrigger(sync.context,
				SyncScheduler.RESET_SYNC_INTERVAL);

		SyncScheduler.sendTrigger(sync.context,
				SyncScheduler.NEXT_SCHEDULE_TRIGGER);
	}

	@Override
	public void onFailure(String content, Throwable throwable) {
		super.onFailure(content, throwable);
		SyncScheduler.sendTrigger(sync.context,
				SyncScheduler.NEXT_SCHEDULE_TRIGGER);
	}

}
