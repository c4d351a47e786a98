/*
 * Turns every content change, including self-caused ones, into a full SyncContractsService resync,
 * delivered on the handler's thread.
 */
package com.ixdevia.iwan2.common.app.service;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * 联系人监听器
 */
class ContactsObserver extends ContentObserver {
	
	final SyncContractsService service;
	
	ContactsObserver(SyncContractsService service, Handler handler) {
		super(handler);
		this.service = service;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		this.service.syncContacts();
	}
	
}
