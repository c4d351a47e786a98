/*
 * Looks up and stores PushRemind settings keyed by user and package name. saveRemind copies the ID
 * of an existing row with the same pair into the given object before createOrUpdate, so saving
 * twice for one package updates that row rather than adding another.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.PushRemind;
import com.ixdevia.iwan2.common.db.entity.User;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class PushRemindManager {

	private Context context;
	private DatabaseHelper dbHelper;
	private Dao<PushRemind, Integer> remindDao;
	private UserManager userProvider;

	public PushRemindManager(Context context, DatabaseHelper dbHelper) {
		this.context = context;
		this.dbHelper = dbHelper;
		remindDao = this.dbHelper.getPushRemindDao();
		this.userProvider = new UserManager(context, dbHelper);
	}

	public PushRemind findRemind(User user, String pkg) throws SQLException {
		PushRemind cdt = new PushRemind();
		cdt.setUser(user);
		cdt.setPkg(pkg);
		List<PushRemind> result = remindDao.queryForMatching(cdt);
		if (!result.isEmpty()) {
			return result.get(0);
		}
		return null;
	}

	public void saveRemind(PushRemind remind) throws SQLException {
		PushRemind cdt = new PushRemind();
		cdt.setUser(remind.getUser());
		cdt.setPkg(remind.getPkg());
		List<PushRemind> temp = remindDao.queryForMatching(cdt);
		if (temp.size() > 0) {
			// findRemind and this lookup both take the first match, so the copied ID is that of
			// the row findRemind returns.
			remind.setId(temp.get(0).getId());
		}
		remindDao.createOrUpdate(remind);
	}

}
