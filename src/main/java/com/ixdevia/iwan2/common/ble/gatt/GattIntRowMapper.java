/*
 * Maps a raw ORMLite result row to an Integer by reading only its first column. It returns 0 when
 * StringUtil.isBlank reports that column blank.
 */
package com.ixdevia.iwan2.common.ble.gatt;

import com.j256.ormlite.dao.RawRowMapper;

import dolphin.tools.util.StringUtil;

class GattIntRowMapper implements RawRowMapper<Integer> {

	final GattDatabase parent;
	
	GattIntRowMapper(GattDatabase parent) {
		super();
		this.parent = parent;
	}

	@Override
	public Integer mapRow(String[] columnNames, String[] resultColumns) {
		return toInteger(columnNames, resultColumns);
	}

	public Integer toInteger(String columnNames[], String resultColumns[]) {
		int result = 0;
		if (!StringUtil.isBlank(resultColumns[0])) {
			// Text that is not a valid integer throws NumberFormatException here instead of
			// mapping to 0.
			result = Integer.valueOf(resultColumns[0]);
		}
		return result;
	}
	
}
