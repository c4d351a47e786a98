/*
 * Handles the server's reply to a sleep upload. The reply is parsed as a list of sleep records and
 * handed to SleepSaveTask, which runs inside one ORMLite transaction so its writes are committed
 * or rolled back together. BleSyncRunner.continueSync runs only after the transaction returns. Any
 * failure in the task, including a date parse error, surfaces from ORMLite as SQLException, which
 * is printed and skips continueSync.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.response.SleepListdata;
import com.ixdevia.iwan2.common.api.http.intelentity.request.CommitSleep;
import com.ixdevia.iwan2.common.db.entity.User;
import com.j256.ormlite.misc.TransactionManager;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;
import java.util.List;

/**
 * 提交睡眠的回调
 * 
 */
class SleepCommitCallback extends HttpCallback {
	final SleepSync sleepSync;
	final User user;
	final CommitSleep sleepRequest;

	SleepCommitCallback(SleepSync sleepSync, Context context, User user,
			CommitSleep sleepRequest) {
		super(context);
		this.sleepSync = sleepSync;
		this.user = user;
		this.sleepRequest = sleepRequest;
	}

	@Override
	public void onSuccess(Context context, String result) {
		if (StringUtil.isBlank(result)) {
			return;
		}
		List<SleepListdata> sleepList = JSON.parseArray(result,
				SleepListdata.class);
		try {
			TransactionManager.callInTransaction(
					this.sleepSync.databaseHelper.getConnectionSource(),
					new SleepSaveTask(this, sleepList));
			BleSyncRunner.continueSync(context);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
}
