/*
 * Keeps many different settings in one table: each row is a string value tagged with a Type and an
 * optional user. Readers parse the value themselves; for example, BleSyncRunner reads the sportAim
 * row with Integer.parseInt.
 */
package com.ixdevia.iwan2.common.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One stored value (goal, setting, server info) of a type, for a user or for no user.
 */
@DatabaseTable(tableName = "other")
public class Other {
	/**
	 * OrmLite stores the constant's name, so renaming a constant orphans rows already saved under
	 * the old name. Reordering the constants does not change stored rows.
	 */
	public enum Type {
		alarm, caller, music, sedentary, SlpTime, sleepAim, sportAim, handsUp, switchLight, isFirst,
		notificationToggle, watchNc, bleConnectParam, bleConnectParamTest, intelParam1, netNodicVerMd5,
		netEf32VerMd5, netNodicVer, netEf32Ver, netNodicExpain, netEf32Expain, netChannel, notification,
		gainEventVer, dfuParam1, blueNoticeVer, coreNoticeVer, sedentaryToBand
	}

	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField(foreign = true)
	private User user;
	@DatabaseField
	private Type type;
	@DatabaseField
	private String value;
	@DatabaseField
	private boolean sync;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean getSync() {
		return sync;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}
}
