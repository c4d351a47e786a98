/*
 * ORMLite table entity with an Integer id type; SIMPLE_NAME holds the class name "Alarm".
 */
package com.ixdevia.fitband.core.common.db.model;

import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Alarm extends BaseDaoEnabled<Alarm, Integer> {
	public static final String SIMPLE_NAME = Alarm.class.getSimpleName();
}
