/*
 * Binder that hands a bound client the MyService instance it was built with.
 */
package com.ixdevia.iwan2.common.app.service;

import android.os.Binder;

public class ServiceBinder extends Binder {

	final MyService service;

	/**
	 * 构造ServiceBinder
	 */
	public ServiceBinder(MyService service) {
		super();
		this.service = service;
	}

	/**
	 * 返回此ServiceBinder对应的Service
	 */
	public MyService getService() {
		return service;
	}

}
