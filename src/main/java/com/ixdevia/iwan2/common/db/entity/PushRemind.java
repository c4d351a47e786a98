/*
 * Keeps, for one user and one app package, that app's display name and a toggle that says whether
 * its notifications are forwarded. Each row has a generated id.
 */
package com.ixdevia.iwan2.common.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Whether an app's notifications go to the band, per user and package.
 */
@DatabaseTable(tableName = "pushremind")
public class PushRemind {
	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField(foreign = true)
	private User user;
	@DatabaseField
	private String pkg;
	@DatabaseField
	private String name;
	@DatabaseField
	private boolean toggle;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getToggle() {
		return toggle;
	}

	public void setToggle(boolean toggle) {
		this.toggle = toggle;
	}
}
