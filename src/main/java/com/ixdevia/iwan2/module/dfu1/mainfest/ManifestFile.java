/*
 * Holds a Manifest reference that subclasses or same-package code set, exposed read-only through
 * getManifest.
 */
package com.ixdevia.iwan2.module.dfu1.mainfest;

public class ManifestFile {

	protected Manifest manifest;

	public Manifest getManifest() {
		return manifest;
	}

}
