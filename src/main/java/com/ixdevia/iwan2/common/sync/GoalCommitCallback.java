/*
 * Handles the server's reply to a goal commit by flagging the goal record and an optional extra
 * record as synced and saving each through the owner's aimDao. The response body is not read. Null
 * or already-synced records are skipped, and each save has its own try block, so a failed goal
 * save still lets the extra record be saved.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.db.entity.Other;
import dolphin.tools.util.LogUtil;

import java.sql.SQLException;

// Sets Other.sync to true for the committed records
class GoalCommitCallback extends HttpCallback {
	final Other goalOther;
	final Other extraOther;
	final AimSyncManager owner;

	GoalCommitCallback(AimSyncManager owner,
			Context context, Other goal,
			Other extra) {
		super(context);
		this.owner = owner;
		this.goalOther = goal;
		this.extraOther = extra;
	}

	@Override
	public void onResponse(Context context, String response) {
		if ((this.goalOther != null) && (!this.goalOther.getSync())) {
			this.goalOther.setSync(true);
			try {
				this.owner.aimDao.createOrUpdate(this.goalOther);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		if ((this.extraOther != null) && (!this.extraOther.getSync())) {
			this.extraOther.setSync(true);
			try {
				this.owner.aimDao.createOrUpdate(this.extraOther);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		LogUtil.info("提交目标成功");
	}
}
