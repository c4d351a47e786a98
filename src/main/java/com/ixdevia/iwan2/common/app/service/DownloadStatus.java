/*
 * Event kinds sent under PARAM_CASE in DownloadService broadcasts.
 */
package com.ixdevia.iwan2.common.app.service;

public enum DownloadStatus {
	complete, progress, failure
}
