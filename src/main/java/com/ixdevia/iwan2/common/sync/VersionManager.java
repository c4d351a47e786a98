package com.ixdevia.iwan2.common.sync;

import dolphin.tools.util.StringUtil;

/**
 * Band versions: parses the version strings the band reports.
 */
public class VersionManager {

    /**
     * Splits on commas if there are any, otherwise on dots, as BtDevDao.parseVersion does: "1.10.3"
     * gives version "1", versionCode 10 and revision "3". Blank input returns null.
     */
    public static BandVersion parseVersion(String verstr) {
        BandVersion bandVersion = null;
        if (!StringUtil.isBlank(verstr)) {
            bandVersion = new BandVersion();
            String[] split = verstr.contains(",") ? verstr.split(",") : verstr.split("\\.");
            bandVersion.version = split[0];
            try {
                bandVersion.versionCode = Integer.parseInt(split.length > 1 ? split[1] : split[0]);
            } catch (NumberFormatException e) {
                bandVersion.versionCode = 0;
            }
            bandVersion.revision = split.length > 2 ? split[2] : "000";
        }
        return bandVersion;
    }
}
