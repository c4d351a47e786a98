/*
 * ORMLite table entity with an Integer id type; SIMPLE_NAME holds the class name "Weather".
 */
package com.ixdevia.fitband.core.common.db.model;

import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Weather extends BaseDaoEnabled<Weather, Integer> {
	public static final String SIMPLE_NAME = Weather.class.getSimpleName();
}
