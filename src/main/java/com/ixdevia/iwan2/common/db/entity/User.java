/*
 * Stores the account profile in one user row. Its primary key is set by the caller, not generated,
 * so createOrUpdate with the same id overwrites the profile. Other entities refer to the user by
 * this id in their user_id column.
 */
package com.ixdevia.iwan2.common.db.entity;

import com.ixdevia.iwan2.common.band.Gender;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The account's profile; the id is the account username.
 */
@DatabaseTable(tableName = "user")
public class User {
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private String nickname;
	@DatabaseField
	private String portraitUrl;
	@DatabaseField
	private String address;
	/**
	 * Only the first four characters are used, sent to the band as the year. A value shorter than
	 * four characters skips the whole profile command.
	 */
	@DatabaseField
	private String birthday;
	@DatabaseField
	private Gender sex;
	/**
	 * Height and weight are strings, but BleSyncRunner.sync(User) reads them with Integer.valueOf.
	 * A value that is not a whole number throws there and never reaches the band.
	 */
	@DatabaseField
	private String height;
	@DatabaseField
	private String weight;
	@DatabaseField
	private Boolean isEmpty;
	/**
	 * BleSyncRunner.reload fetches the profile from the server only when this flag is true or no
	 * local user exists.
	 */
	@DatabaseField
	private boolean sync;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public Gender getSex() {
		return sex;
	}

	public void setSex(Gender sex) {
		this.sex = sex;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public Boolean getIsEmpty() {
		return isEmpty;
	}

	public void setIsEmpty(Boolean isEmpty) {
		this.isEmpty = isEmpty;
	}

	public boolean getSync() {
		return sync;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}
}
