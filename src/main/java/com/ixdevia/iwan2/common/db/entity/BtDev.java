/*
 * Stores the band paired to a user as one btdev row, with a generated id, and links it to its user
 * through the user_id column that the foreign field produces.
 */
package com.ixdevia.iwan2.common.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The user's band: its MAC and firmware versions.
 */
@DatabaseTable(tableName = "btdev")
public class BtDev {
	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField(foreign = true)
	private User user;
	@DatabaseField
	private String mac;
	@DatabaseField
	private String coreVersion;
	@DatabaseField
	private String nordicVersion;
	/**
	 * A plain flag. Elsewhere in this code a false value on an entity marks a row not yet sent to
	 * the server.
	 */
	@DatabaseField
	private boolean sync;

	public void setUser(User user) {
		this.user = user;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getCoreVersion() {
		return coreVersion;
	}

	public void setCoreVersion(String coreVersion) {
		this.coreVersion = coreVersion;
	}

	public String getNordicVersion() {
		return nordicVersion;
	}

	public void setNordicVersion(String nordicVersion) {
		this.nordicVersion = nordicVersion;
	}

	public boolean getSync() {
		return sync;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}
}
