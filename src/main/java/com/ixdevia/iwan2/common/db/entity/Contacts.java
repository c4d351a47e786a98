/*
 * Holds a contact's display name and number as one contacts row. It has no user column, so the
 * copied list is shared by every account on the device.
 */
package com.ixdevia.iwan2.common.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A phone contact, copied for caller names.
 */
@DatabaseTable(tableName = "contacts")
public class Contacts {
	@DatabaseField(generatedId = true)
	private Integer id;
	@DatabaseField
	private String displayName;
	@DatabaseField
	private String phoneNumber;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
