/*
 * Completion handler for a settings upload: it keeps the five setting rows that
 * SettingSync.commitSettings read while building the request, and once the server reports success
 * it passes each one to markSynced, which skips null or already-synced rows and saves the rest
 * with the sync flag set.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.db.entity.Other;
import dolphin.tools.util.LogUtil;

/**
 * 提交设置的回调
 * 
 */
class SettingCommitCallback extends HttpCallback {
	final SettingSync outer;
	final Other alarm;
	final Other caller;
	final Other music;
	final Other sedentary;
	final Other slpTime;

	SettingCommitCallback(SettingSync outer, Context context, Other alarm,
			Other caller, Other music, Other sedentary, Other slpTime) {
		super(context);
		this.outer = outer;
		this.alarm = alarm;
		this.caller = caller;
		this.music = music;
		this.sedentary = sedentary;
		this.slpTime = slpTime;
	}

	@Override
	public void onSuccess(Context context, String result) {
		outer.markSynced(alarm);
		outer.markSynced(caller);
		outer.markSynced(music);
		outer.markSynced(sedentary);
		outer.markSynced(slpTime);
		LogUtil.info("提交设置成功");
	}

}
