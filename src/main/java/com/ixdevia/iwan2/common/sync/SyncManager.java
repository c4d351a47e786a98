/*
 * Package-private holder of a Context and a DatabaseHelper, with no behaviour of its own.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.db.DatabaseHelper;

/**
 * Holds what BleParamHandler and UninstallRunnable work with.
 */
public class SyncManager {

	Context context;
	DatabaseHelper appContext;
}
