/*
 * Handles the server's reply to a settings fetch: it parses the JSON into ParamSetdata and copies
 * each of the five settings for the current user into the local store through the SettingSync
 * setters, with the sync flag already true. A local row is overwritten only when none exists or it
 * is already synced, so local edits that have not been uploaded yet win over the server copy.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.response.ParamSetdata;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.User;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;

/**
 * 获取设置的回调
 * 
 */
class SettingFetchCallback extends HttpCallback {
	final SettingSync outer;

	SettingFetchCallback(SettingSync outer, Context context) {
		super(context);
		this.outer = outer;
	}

	@Override
	public void onSuccess(Context context, String result) {
		if (StringUtil.isBlank(result)) {
			return;
		}
		ParamSetdata paramSetdata = JSON.parseObject(result,
				ParamSetdata.class);
		// A SQLException from any lookup or write stops the remaining settings, and the ones
		// already written stay. Each setter given a non-empty value also calls commitSettings,
		// which uploads whatever rows are still unsynced.
		try {
			OtherManager otherManager = new OtherManager(context,
					outer.databaseHelper);
			User user = new UserManager(context, outer.databaseHelper).getCurrentUser();
			if (user==null) {
				return;
			}
			Other alarm = otherManager.findOther(user,
					Other.Type.alarm);
			if (alarm == null || alarm.getSync()) {
				String alarm2 = paramSetdata.getAlarm();
				outer.setAlarm(alarm2,true);
			}

			Other music = otherManager.findOther(user,
					Other.Type.music);
			if (music == null || music.getSync()) {
				String music2 = paramSetdata.getMusic();
				outer.setMusic(music2,true);
			}

			Other caller = otherManager.findOther(user,
					Other.Type.caller);
			if (caller == null || caller.getSync()) {
				String caller2 = paramSetdata.getCaller();
				outer.setCaller(caller2,true);
			}

			Other sedentary = otherManager.findOther(user,
					Other.Type.sedentary);
			if (sedentary == null || sedentary.getSync()) {
				String sedentary2 = paramSetdata.getSedentary();
				outer.setSedentary(sedentary2,true);
			}

			Other slpTime = otherManager.findOther(user,
					Other.Type.SlpTime);
			if (slpTime == null || slpTime.getSync()) {
				String slpTime2 = paramSetdata.getSleep();
				outer.setSleep(slpTime2,true);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
}
