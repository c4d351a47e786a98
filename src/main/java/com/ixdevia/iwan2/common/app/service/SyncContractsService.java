/*
 * Keeps a local Contacts table mirrored from the phone's contact phone numbers. onCreate runs a
 * first full sync, then registers ContactsObserver on the phone-number URI so each later change
 * reruns syncContacts; onDestroy unregisters it and releases the database helper. Each sync
 * empties the table and reinserts every name and number pair through ContactsImporter in one
 * transaction.
 */
package com.ixdevia.iwan2.common.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Contacts;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.table.TableUtils;

import dolphin.tools.util.LogUtil;

import java.sql.SQLException;

public class SyncContractsService extends Service {
	
	/**
	 * new Handler() binds to the thread constructing the service, the main thread for a
	 * platform-created service, so change callbacks and their resync run there.
	 */
	private ContentObserver contactsObserver = new ContactsObserver(this, new Handler());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.info("SyncContractService onCreate");
		this.syncContacts();
		this.getContentResolver().registerContentObserver(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, true,
				contactsObserver);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.info("SyncContractService onDestroy");
		this.getContentResolver().unregisterContentObserver(contactsObserver);
		OpenHelperManager.releaseHelper();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY lets the system recreate the service after killing it, which runs onCreate
		// and so a fresh sync.
		return START_STICKY;
	}
	
	public static final void start(Context context) {
		Intent intent = new Intent(context, SyncContractsService.class);
		context.startService(intent);
	}
	
	public void syncContacts() {
		Cursor c = null;
		try {
			String[] fields = { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER };
			c = this.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, fields,
					null, null, null);
			DatabaseHelper dbHelper = DatabaseHelper.getDataBaseHelper2(this);
			// Cleared outside the transaction; if the query returned null, the table is left
			// empty.
			TableUtils.clearTable(dbHelper.getConnectionSource(), Contacts.class);
			if (c != null) {
				// All inserts commit together, or none do if one throws.
				TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new ContactsImporter(this, dbHelper, c));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally{
			// Closed only here, after the importer has consumed it.
			if(c != null){
				c.close();
			}
		}

	}
	
}
