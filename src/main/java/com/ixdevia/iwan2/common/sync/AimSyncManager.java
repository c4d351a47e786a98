/*
 * Stores the current user's sleep and sport goals as Other rows and pushes unsynced ones to the
 * server. The constructor resolves the current user and the saved account once, and every later
 * query and upload uses those values. A manager built while loadAccount returns null therefore
 * skips all uploads. saveAims writes both goals locally and then calls uploadAims, which sends
 * only the goals whose sync flag is false.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitAim;
import com.ixdevia.iwan2.common.api.http.entity.request.Common;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.User;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 目标信息本地持久化/读取/同步管理
 */

public class AimSyncManager
{
	public Dao<Other, Integer> aimDao;
	public DatabaseHelper databaseHelper;
	/**
	 * Owner set on every template and new row, so all goal lookups are scoped to this user.
	 */
	User user = null;

	private Context context;

	public Account userSession;

	public AimSyncManager(Context context,
			DatabaseHelper databaseHelper) throws SQLException
	{
		this.context = context;
		this.databaseHelper = databaseHelper;
		user = new UserManager(context, databaseHelper).getCurrentUser();
		userSession = new AccountStore(context)
				.loadAccount();
		aimDao = databaseHelper.getOtherDao();
	}

	public void uploadAims(HttpCallback callback)
	{
		if (userSession != null)
		{
			// Tracks whether any goal needs sending; when both goals are synced or missing, no
			// request is made.
			boolean hasUpload = false;
			CommitAim commitAim = new CommitAim();
			commitAim.setUsername(userSession.getUsername());

			Other sleepAim = getSleepAim();
			if (sleepAim != null && !sleepAim.getSync())
			{
				hasUpload = true;
				commitAim.setSleepAim(sleepAim.getValue());
			}

			Other sportAim = getSportAim();
			if (sportAim != null && !sportAim.getSync())
			{
				hasUpload = true;
				commitAim.setSportAim(sportAim.getValue());
			}

			// Without a caller callback, a GoalCommitCallback is given the two rows read above.
			if (hasUpload)
			{
				// 走到这里是需要同步才走的，如果不需要处理callback一样可以。
				com.ixdevia.iwan2.common.api.http.HttpApi.commitAim(
						context, commitAim,
						callback == null ? new GoalCommitCallback(this, context, sleepAim, sportAim)
								: callback);
			}
		}
	}

	/**
	 * Requests the common data for the saved account, with AimSyncCallback handling the reply when
	 * no callback is passed. Does nothing without a saved account.
	 */
	public void uploadCommonData(HttpCallback callback)
	{
		if (userSession != null)
		{
			Common commonEntity = new Common();
			commonEntity.setUsername(userSession.getUsername());
			com.ixdevia.iwan2.common.api.http.HttpApi.requestCommon(
					context, commonEntity,
					callback == null ? new AimSyncCallback(this, context) : callback);
		}
	}

	/**
	 * 保存睡眠目标和运动目标，然后上传未同步的目标
	 * 
	 * @param sleepAim
	 * @param sportAim
	 * @param sync
	 * @throws SQLException
	 */
	public void saveAims(String sleepAim, String sportAim, boolean sync)
			throws SQLException
	{
		Other sleepOther = new Other();
		sleepOther.setUser(user);
		sleepOther.setType(Other.Type.sleepAim);
		saveAim(sleepAim, sleepOther, sync);

		Other sportOther = new Other();
		sportOther.setUser(user);
		sportOther.setType(Other.Type.sportAim);
		saveAim(sportAim, sportOther, sync);
		// Runs after both writes, so an unsynced goal saved here is sent at once. With sync true
		// and both goals given, nothing is sent.
		uploadAims(null);
	}

	private void saveAim(String goal, Other aim,
			boolean sync) throws SQLException
	{
		// A null goal leaves any stored value for that type untouched.
		if (aim == null || goal == null)
		{
			return;
		}
		// The template carries user and type, so this finds that user's existing goal of the same
		// type. The first match is updated in place; otherwise the template itself is inserted.
		List<Other> goalRecordList = aimDao.queryForMatching(aim);
		if (goalRecordList != null && goalRecordList.size() > 0)
		{
			Other record = goalRecordList.get(0);
			record.setValue(goal);
			record.setSync(sync);
			aimDao.createOrUpdate(record);
		}
		else
		{
			aim.setValue(goal);
			aim.setSync(sync);
			aimDao.createOrUpdate(aim);
		}
	}

	public Other getSleepAim()
	{
		Other goal = null;
		List<Other> objects = null;
		Other other = new Other();
		other.setUser(user);
		other.setType(Other.Type.sleepAim);
		try
		{
			// A query failure is only printed, and the method then returns null, the same as when
			// no goal is stored.
			objects = aimDao.queryForMatching(other);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}

		if (objects != null && objects.size() > 0)
		{
			goal = objects.get(0);
		}
		return goal;
	}

	public Other getSportAim()
	{
		Other goal = null;
		List<Other> objects = null;
		Other other = new Other();
		other.setUser(user);
		other.setType(Other.Type.sportAim);
		try
		{
			objects = aimDao.queryForMatching(other);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		if (objects != null && objects.size() > 0)
		{
			goal = objects.get(0);
		}
		return goal;
	}
}
