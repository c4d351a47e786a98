/*
 * Records heart test readings for the current user and uploads them one at a time. saveHeartTest
 * stores a reading with the current time and sync false; syncHeartTests, driven by SyncScheduler,
 * sends the first unsynced row it finds and hands it to HeartTestCallback, which marks it synced
 * and re-arms the schedule.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.HttpApi;
import com.ixdevia.iwan2.common.api.http.intelentity.request.CommitHeartTest;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.HeartTest;
import com.ixdevia.iwan2.common.db.entity.User;
import com.j256.ormlite.dao.Dao;
import dolphin.tools.util.NetworkUtil;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HeartTestSync {

	Context context;
	Dao<HeartTest, Integer> heartTestDao;
	private DatabaseHelper dbHelper;
	OtherManager otherManager;

	private UserManager userProvider;

	public HeartTestSync(Context context, DatabaseHelper dbHelper) {
		this.context = context;
		this.dbHelper = dbHelper;
		heartTestDao = this.dbHelper.getHeartTestDao();
		userProvider = new UserManager(context, dbHelper);
		otherManager = new OtherManager(context, dbHelper);
	}

	public void saveHeartTest(int value) throws SQLException {
		User user = userProvider.getCurrentUser();
		if (user != null) {
			HeartTest model = new HeartTest();
			model.setUser(user);
			model.setTime(new Date());
			model.setValue(value);
			heartTestDao.create(model);
		}
	}

	public void syncHeartTests() throws SQLException {
		// Without a network it still sends NEXT_SCHEDULE_TRIGGER so SyncScheduler tries again
		// after its delay.
		if (!NetworkUtil.isNetworkAvailable(context)) {
			SyncScheduler.sendTrigger(context,
					SyncScheduler.NEXT_SCHEDULE_TRIGGER);
			return;
		}
		User user = userProvider.getCurrentUser();
		// No trigger is sent on this path, so the schedule waits for some other
		// NEXT_SCHEDULE_TRIGGER.
		if (user == null) {
			return;
		}
		HeartTest cdt = new HeartTest();
		cdt.setUser(user);
		cdt.setSync(false);
		List<HeartTest> temp = heartTestDao.queryForMatching(cdt);
		CommitHeartTest request = new CommitHeartTest();
		request.setUsername(user.getId());

		HeartTest model = null;
		// With no unsynced rows the request still goes out without time and value, and model stays
		// null for the callback.
		if (!temp.isEmpty()) {
			model = temp.get(0);
			request.setTime(new SimpleDateFormat("yyyyMMddHHmmss").format(model
					.getTime()));
			request.setValue(model.getValue());
		}
		HttpApi.send(context, request, new HeartTestCallback(this, model));
	}

}
