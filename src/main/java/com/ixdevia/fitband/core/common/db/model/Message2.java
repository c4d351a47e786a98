/*
 * ORMLite table entity with an Integer id type, added at schema version 7; SIMPLE_NAME is
 * "Message2".
 */
package com.ixdevia.fitband.core.common.db.model;

import com.j256.ormlite.misc.BaseDaoEnabled;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class Message2 extends BaseDaoEnabled<Message2, Integer> {
	public static final String SIMPLE_NAME = Message2.class.getSimpleName();
}
