/*
 * Runnable that stores the device address as an Other record of type watchNc, then runs the Nc
 * sync only when a network is available. A SQLException from either step is printed and ends the
 * run.
 */
package com.ixdevia.iwan2.common.ble.gatt;

import android.content.Context;

import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.common.sync.OtherSync;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;

import java.sql.SQLException;

import dolphin.tools.util.NetworkUtil;

public class DeviceSyncTask  implements Runnable {

	private Context context;
	private DatabaseHelper dbHelper;
	private String address;

	public DeviceSyncTask(Context context, DatabaseHelper dbHelper, String address) {
		this.context = context;
		this.dbHelper = dbHelper;
		this.address = address;
	}

	@Override
	public void run() {
		try {
			// The save comes before the network check, so the record is kept locally even when
			// offline and the sync is skipped.
			new OtherManager(context, dbHelper).saveOther(null, Other.Type.watchNc, address);
			if (NetworkUtil.isNetworkAvailable(context)) {
				OtherSync otherSync = new OtherSync(context, dbHelper);
				otherSync.syncNc();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
