/*
 * ORMLite table entity with an Integer id type; SIMPLE_NAME holds the class name "Sport3".
 */
package com.ixdevia.fitband.core.common.db.model;

import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Sport3 extends BaseDaoEnabled<Sport3, Integer> {
	public static final String SIMPLE_NAME = Sport3.class.getSimpleName();
}
