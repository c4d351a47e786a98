/*
 * Stores one text value per Other type, either per user or across users, through the ORMLite Other
 * table. The save methods look up an existing row and reuse it, so createOrUpdate updates in place
 * instead of adding a duplicate; new values start unsynced unless the caller says otherwise.
 * OtherSync and the sync callbacks then flip the flag through updateOther.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.Other.Type;
import com.ixdevia.iwan2.common.db.entity.User;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class OtherManager {

	private Context context;
	private DatabaseHelper dbHelper;
	public Dao<Other, Integer> otherDao;

	public OtherManager(Context context, DatabaseHelper dbHelper) {
		this.context = context;
		this.dbHelper = dbHelper;
		otherDao = this.dbHelper.getOtherDao();
	}

	public Other saveOther(User user, Type type, String val) throws SQLException {
		return saveOther(user, type, val, false);
	}

	/**
	 * A null user falls back to the current user; with no current user nothing is written and null
	 * is returned.
	 */
	public Other saveOther(User user, Type type, String val, boolean sync) throws SQLException {
		if (user == null) {
			user = new UserManager(context, dbHelper).getCurrentUser();
		}
		if (user == null) {
			return null;
		}
		Other other = findOther(user, type);
		if (other == null) {
			other = new Other();
			other.setUser(user);
			other.setType(type);
		}
		other.setSync(sync);
		other.setValue(val);
		otherDao.createOrUpdate(other);
		return other;
	}
	
	/**
	 * Matches on type alone and sets no user on a new row, so it reads and writes the first row of
	 * that type for any user.
	 */
	public Other saveTypedValue(Type type, String value) throws SQLException {
		Other other = findByType(type);
		if (other == null) {
			other = new Other();
			other.setType(type);
		}
		other.setSync(false);
		other.setValue(value);
		otherDao.createOrUpdate(other);
		return other;
	}

	public int updateOther(Other other) throws SQLException {
		return otherDao.update(other);
	}

	public Other findOther(User user, Type type) throws SQLException {
		if (user == null) {
			user = new UserManager(context, dbHelper).getCurrentUser();
		}
		Other other = null;
		if (user != null) {
			Other cdt = new Other();
			cdt.setUser(user);
			cdt.setType(type);
			List<Other> temp = otherDao.queryForMatchingArgs(cdt);
			if (temp.size() > 0) {
				other = temp.get(0);
			}
		}
		return other;
	}

	public Other findByType(Type type) throws SQLException {
		Other cdt = new Other();
		cdt.setType(type);
		List<Other> temp = otherDao.queryForMatchingArgs(cdt);
		return temp.size() > 0 ? temp.get(0) : null;
	}

}
