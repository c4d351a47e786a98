/*
 * ORMLite table entity with an Integer id type; SIMPLE_NAME holds the class name "Sleep2".
 */
package com.ixdevia.fitband.core.common.db.model;

import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Sleep2 extends BaseDaoEnabled<Sleep2, Integer> {
	public static final String SIMPLE_NAME = Sleep2.class.getSimpleName();
}
