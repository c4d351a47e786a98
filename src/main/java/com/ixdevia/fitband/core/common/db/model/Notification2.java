/*
 * ORMLite table entity with an Integer id type; SIMPLE_NAME holds the class name, here
 * "Notification2".
 */
package com.ixdevia.fitband.core.common.db.model;

import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Notification2 extends BaseDaoEnabled<Notification2, Integer> {
	public static final String SIMPLE_NAME = Notification2.class.getSimpleName();
}
