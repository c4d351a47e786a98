/*
 * Transaction body that flags every sport row sent in a successful upload as synced and writes
 * each row back through the syncer's DAO.
 */
package com.ixdevia.iwan2.common.sync;

import com.ixdevia.iwan2.common.db.entity.Sport2;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import dolphin.tools.util.LogUtil;

class MarkSyncedTask
		implements Callable
{
	final SportSyncCallback callback;

	MarkSyncedTask(SportSyncCallback sportSyncCallback)
	{
		this.callback = sportSyncCallback;
	}

	@Override
	public Object call() throws SQLException
	{
		return markSynced();
	}

	/**
	 * Runs inside SportSyncCallback's transaction, so an SQLException on any update rolls back all
	 * the flags.
	 */
	public Void markSynced() throws SQLException
	{
		for (Sport2 sport : (List<Sport2>)callback.sports)
		{
			sport.setSync(true);
			callback.syncer.sportDao.update(sport);
		}
		LogUtil.debug("实时运动数据-同步:OK");
		return null;
	}
}
