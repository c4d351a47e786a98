/*
 * Default reply handler for a sport upload, keeping the exact list of records that were sent.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.List;

class SportSyncCallback
		extends HttpCallback
{

	final SportDataSyncer syncer;
	final List sports;

	SportSyncCallback(SportDataSyncer sportDataSyncer,
					  Context context,
					  List sports)
	{
		super(context);
		syncer = sportDataSyncer;
		this.sports=sports;
	}

	/**
	 * On success, all sent records are flagged synced in one transaction. On failure the error is
	 * only printed and the records stay unsynced, so the next sync sends them again.
	 */
	@Override
	public void onSuccess(Context context, String result) {
		//服务器回来后，遍历列表，设置sync标识为true
		try {
			TransactionManager.callInTransaction(
					syncer.databaseHelper
							.getConnectionSource(),
					new MarkSyncedTask(this));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
