/*
 * ORMLite table entity with an Integer id type, added at schema version 8; SIMPLE_NAME is
 * "Setting".
 */
package com.ixdevia.fitband.core.common.db.model;

import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Setting extends BaseDaoEnabled<Setting, Integer> {
	public static final String SIMPLE_NAME = Setting.class.getSimpleName();
}
