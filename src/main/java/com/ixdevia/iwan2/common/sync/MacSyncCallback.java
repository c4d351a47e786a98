/*
 * Marks the uploaded BtDev row as synced once the server accepts it; with no failure override, the
 * row stays unsynced and BtDevSync.syncMac will send it again on its next call.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.db.entity.BtDev;

import java.sql.SQLException;

class MacSyncCallback extends HttpCallback {

	final BtDevSync outer;
	final BtDev dev;

	MacSyncCallback(BtDevSync btDevSync, Context context, BtDev btDev) {
		super(context);
		this.outer = btDevSync;
		this.dev = btDev;
	}

	@Override
	public void onSuccess(Context context, String content) {
		dev.setSync(true);
		try {
			outer.btDevDao.update(dev);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
