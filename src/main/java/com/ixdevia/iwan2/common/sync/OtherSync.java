/*
 * Uploads the current user's watchNc value when it is not yet synced, using CommitNc with the
 * owner's user ID as username; NcSyncCallback marks the row synced on success, so a repeated call
 * with nothing changed sends nothing.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitNc;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.Other.Type;

import java.sql.SQLException;

public class OtherSync {

	private Context context;
	private DatabaseHelper dbHelper;

	public OtherSync(Context context, DatabaseHelper dbHelper) {
		this.context = context;
		this.dbHelper = dbHelper;
	}

	public void syncNc() throws SQLException {
		OtherManager otherManager = new OtherManager(context, dbHelper);
		Other other = otherManager.findOther(null, Type.watchNc);
		// findOther returns null when there is no current user, which also ends the call.
		if (other != null && !other.getSync()) {
			CommitNc request = new CommitNc();
			request.setUsername(other.getUser().getId());
			request.setNc(other.getValue());
			HttpClient.send(context, request, new NcSyncCallback(this, context,
					other, otherManager));
		}
	}

}
