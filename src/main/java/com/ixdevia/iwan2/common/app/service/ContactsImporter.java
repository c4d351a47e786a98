/*
 * Copies each row of a contacts cursor into the Contacts table, with column 0 as display name and
 * column 1 as phone number, as a Callable so the caller can run every insert inside one
 * transaction.
 */
package com.ixdevia.iwan2.common.app.service;

import android.database.Cursor;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Contacts;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * 同步联系人任务
 */
class ContactsImporter implements Callable<Void> {
	
	final SyncContractsService service;
	final DatabaseHelper databaseHelper;
	final Cursor cursor;

	ContactsImporter(SyncContractsService service, DatabaseHelper dbHelper, Cursor c) {
		this.service = service;
		this.databaseHelper = dbHelper;
		this.cursor = c;
	}

	public Void call() throws SQLException {
		Dao<Contacts, Integer> contactsDao = this.databaseHelper.getContactsDao();
		// Reads on from the cursor's current position and neither rewinds nor closes it; the
		// caller owns the cursor.
		while (cursor.moveToNext()) {
			Contacts contacts = new Contacts();
			contacts.setDisplayName(cursor.getString(0));
			contacts.setPhoneNumber(cursor.getString(1));
			contactsDao.create(contacts);
		}
		return null;
	}
	
}
