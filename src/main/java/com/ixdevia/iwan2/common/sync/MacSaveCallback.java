/*
 * Takes the MAC returned by the server for BtDevSync.syncCommon and stores it locally as synced,
 * so the upload that saveMac triggers afterwards is skipped.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;

class MacSaveCallback extends HttpCallback {

	final BtDevSync outer;

	MacSaveCallback(BtDevSync outer, Context context) {
		super(context);
		this.outer = outer;
	}

	@Override
	public void onSuccess(Context context, String content) {
		outer.saveMac(content, true);
	}
}
