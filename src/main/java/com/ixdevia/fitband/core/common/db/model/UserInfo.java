/*
 * ORMLite table entity with a String id type, unlike the others; SIMPLE_NAME is "UserInfo".
 */
package com.ixdevia.fitband.core.common.db.model;

import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UserInfo extends BaseDaoEnabled<UserInfo, String> {
	public static final String SIMPLE_NAME = UserInfo.class.getSimpleName();
}
