/*
 * ORMLite table entity with an Integer id type; SIMPLE_NAME holds the class name "Device".
 */
package com.ixdevia.fitband.core.common.db.model;

import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Device extends BaseDaoEnabled<Device, Integer> {
	public static final String SIMPLE_NAME = Device.class.getSimpleName();
}
