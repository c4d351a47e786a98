/*
 * ORMLite table entity with an Integer id type, recreated at schema version 9; SIMPLE_NAME is
 * "Firmware".
 */
package com.ixdevia.fitband.core.common.db.model;

import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Firmware extends BaseDaoEnabled<Firmware, Integer> {
	public static final String SIMPLE_NAME = Firmware.class.getSimpleName();
}
