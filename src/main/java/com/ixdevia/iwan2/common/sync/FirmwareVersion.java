/*
 * Adds nothing to BandVersion; parseVersion returns this subtype.
 */
package com.ixdevia.iwan2.common.sync;

public class FirmwareVersion extends BandVersion {
}
