/*
 * Holder type whose only content is the nested upload-cancel callback interface.
 */
package com.ixdevia.iwan2.module.dfu1;

/**
 * Holds the listener that the upgrade screen implements for a cancelled upload.
 */
class UploadCancelFragment {

	interface CancelFragmetnListener {
		void onUploadCanceled();
	}
}
