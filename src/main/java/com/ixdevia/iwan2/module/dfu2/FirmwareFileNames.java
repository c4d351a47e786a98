/*
 * Picks the firmware file name for a device mode and a band model. getFileName2 chooses per mode,
 * upgradeNordic or upgradeEfm, among three known models plus a fallback name; any other mode
 * returns null. getFileNameFromCodes turns string codes into those enums and then delegates.
 */
package com.ixdevia.iwan2.module.dfu2;

import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.band.DeviceMode;
import dolphin.tools.util.LogUtil;

public class FirmwareFileNames {

    public static final String getFileName2(DeviceMode mode, BandModel band) {

        String fileName = null;

        // For upgradeNordic, FITBANDC and FITBANDF4 get .zip archives and FITBAND gets a .bin
        // file.
        if (mode == DeviceMode.upgradeNordic) {

            // Models are compared by their toString text ignoring case; once a mode branch is
            // entered, a null band throws NullPointerException.
            if (BandModel.FITBANDC.toString().equalsIgnoreCase(band.toString())) {
                fileName = "iwan2DFU.zip";
            } else if (BandModel.FITBANDF4.toString().equalsIgnoreCase(band.toString())) {
                fileName = "iwan2DFU4FS.zip";
            } else if (BandModel.FITBAND.toString().equalsIgnoreCase(band.toString())) {
                fileName = "iwan2DFU.bin";
            } else {
                fileName = "NOBAND4EF.bin";
            }

        } else if (mode == DeviceMode.upgradeEfm) {

            if (BandModel.FITBANDC.toString().equalsIgnoreCase(band.toString())) {
                fileName = "iwan2DFU.zip";
            } else if (BandModel.FITBANDF4.toString().equalsIgnoreCase(band.toString())) {
                fileName = "iwan2EF4FS.bin";
            } else if (BandModel.FITBAND.toString().equalsIgnoreCase(band.toString())) {
                fileName = "iwan2EF.bin";
            } else {
                fileName = "NOBAND4DFU.bin";
            }
        }

        LogUtil.info("getFileName(BandMode,Band)=" + fileName);
        return fileName;
    }

    public static final String getFileNameFromCodes(String deviceMode, String deviceModel) {
        String fileName;

        // Code "02" is passed as DeviceMode.fromValue(1) and "01" as fromValue(2). deviceModel
        // must be a decimal integer string, or Integer.parseInt throws NumberFormatException.
        if ("02".equals(deviceMode)) {
            fileName = getFileName2(DeviceMode.fromValue(1), BandModel.fromCode(Integer.parseInt(deviceModel)));
        } else if ("01".equals(deviceMode)) {
            fileName = getFileName2(DeviceMode.fromValue(2), BandModel.fromCode(Integer.parseInt(deviceModel)));
        } else {
            // Any other code gives both fallback names joined by "or" into one string,
            // NOBAND4DFU.binorNOBAND4EF.bin.
            fileName = "NOBAND4DFU.bin" + "or" + "NOBAND4EF.bin";
        }

        LogUtil.info("getFileName(String,String)=" + fileName);

        return fileName;
    }
}
