/*
 * Serializable holder for the installed app's label, package, version code and name, APK source
 * path and download URL, filled by UpdateManager.collectVersionInfo. Only sourcePath can be read
 * back, through getSourcePath or toString.
 */
package com.ixdevia.iwan2.module.upgrade;

import java.io.Serializable;

/**
 * 版本信息
 */
public class VersionInfo implements Serializable {

    private static final long serialVersionUID = 434718480503585579L;

	private String appLabel;
	private String sourcePath;
	private String packageName;
	private int  versionCode;
	private String versionName;
	private String downloadUrl;
	
	public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setAppLabel(String appLabel) {
		this.appLabel = appLabel;
	}

	public String getSourcePath() {
		return sourcePath;
	}
	
	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}
	
	public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

	@Override
	public String toString() {
		// Returns only the APK source path, which is null until setSourcePath is called.
		return sourcePath;
	}
}
