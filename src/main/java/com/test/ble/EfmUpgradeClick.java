/*
 * Opens the main activity, then starts a wireless upgrade of the main controller if the upgrade
 * file has already been downloaded; otherwise it shows the expected path.
 */
package com.test.ble;

import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.module.MainActivity;
import com.ixdevia.iwan2.module.upgrade.FileUtil;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;
import com.ixdevia.iwan2.module.widget.ClickCallback;
import dolphin.tools.util.ToastUtil;

import java.io.File;

class EfmUpgradeClick implements ClickCallback {

    final BleDebugFragment owner;

    EfmUpgradeClick(BleDebugFragment fragment) {

        this.owner = fragment;
    }

    @Override
    public void onClick() {

        // The launch happens on every click, whether or not the file exists.
        MainActivity.launch(owner.activity, 256, null, null);

        // 检查升级包是否存在
        String path = FileUtil.getDownloadDir(owner.activity) + "iwan2EF4FS.bin";
        File file = new File(path);
        // The file is looked up under the app's download directory by a fixed name.
        if (file.exists()) {

            try {

                // 升级主控
                UpdateManager manager = new UpdateManager(owner.activity, owner.activity.getDbHelper());
                manager.showWirelessUpgradeDialog(owner.activity, false, DeviceMode.upgradeEfm).show();

            } catch (Exception ex) {

                // Any exception from building or showing the dialog is only printed.
                ex.printStackTrace();
            }

        } else {

            // The toast shows the full path so a tester knows where to put the file.
            ToastUtil.showShortToast(owner.activity, "no file =" + path);
        }
    }
}
