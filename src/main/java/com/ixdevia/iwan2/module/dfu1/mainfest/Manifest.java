package com.ixdevia.iwan2.module.dfu1.mainfest;

/**
 * The manifest of a firmware zip, as ManifestFile holds it.
 */
public class Manifest {
}
