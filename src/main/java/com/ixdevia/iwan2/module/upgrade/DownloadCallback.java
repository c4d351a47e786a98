/*
 * Receives the firmware file downloaded for UpgradeController and copies it into the app's
 * download directory under the firmware file name expected for the band. The hardware type string
 * picks the device mode and the model code picks the band, and together they give the file name.
 * After the copy, the controller's UpdateManager checks the file's MD5 and stores the new version.
 * The failure callbacks only log or delegate to the base handler.
 */
package com.ixdevia.iwan2.module.upgrade;

import android.content.Context;

import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.module.dfu2.FirmwareFileNames;

import dolphin.tools.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

class  DownloadCallback extends com.loopj.android.http.FileAsyncHttpResponseHandler {
    final UpgradeController controller;

    DownloadCallback(UpgradeController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public void onFailure(int statusCode, Throwable error,
                  File file) {
        super.onFailure(statusCode, error, file);
    }

    @Override
    public void onFailure(Throwable error, File file) {
        super.onFailure(error, file);
        LogUtil.error("" + error.getLocalizedMessage());

    }

    @Override
    public void onSuccess(File data) {
        super.onSuccess(data);
        DeviceMode model = null;
        String downloadDir = FileUtil.getDownloadDir(controller.context);
        File fileDir = new File(downloadDir);
        // mkdir creates only the final directory level, and its result is not checked.
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        File file = null;

        // Only "02" and "01" are handled: "02" maps to DeviceMode.fromValue(1) and "01" to
        // fromValue(2). Any other value leaves file and model null, so nothing is copied or saved.
        // modelCode must parse as an integer, or onSuccess throws before the copy.
        if ("02".equals(controller.hardwareType)){
            model = DeviceMode.fromValue(1);
            String fileName = FirmwareFileNames.getFileName2(model, BandModel.fromCode(Integer.parseInt(controller.modelCode)));
            file = new File(downloadDir, fileName);

        }else if("01".equals(controller.hardwareType)){
            model = DeviceMode.fromValue(2);
            String fileName = FirmwareFileNames.getFileName2(model, BandModel.fromCode(Integer.parseInt(controller.modelCode)));
            file = new File(downloadDir, fileName);
        }

        LogUtil.info("\u5df2\u4e0b\u8f7d\u5347\u7ea7\u6587\u4ef6:" + (file!=null ? file.getName() : ""));
        if (file != null) {
            try {
                // An existing file of the same name is deleted first so that the copy replaces it.
                if (file.exists()) {
                    org.apache.commons.io.FileUtils.forceDelete(file);
                }
                org.apache.commons.io.FileUtils.copyFile(data, file);
                // saveVersion writes the version, explanation and MD5 to the database only if the
                // copied file's digest matches.
                controller.updater.saveVersion(model);


            } catch(FileNotFoundException e1){
                LogUtil.error("" + e1.getLocalizedMessage());
            } catch(IOException e2){
                LogUtil.error("" + e2.getLocalizedMessage());
            } catch (Exception e) {
                LogUtil.error("" + e.getLocalizedMessage());
            }
        }
    }

    @Override
    public void onSuccess(int statusCode, File file) {
        super.onSuccess(statusCode, file);
    }


}
