/*
 * Values sent as PARAM_CASE to tell receivers which download event happened.
 */
package com.ixdevia.download;

public enum DownloadEvent {
    /**
     * 成功结束
     */
    complete,
    /**
     * 下载进度
     */
    progress,
    /**
     * 失败
     */
    failure
}
