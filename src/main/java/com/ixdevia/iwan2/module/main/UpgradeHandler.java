/*
 * Handler that turns upgrade messages for HomeFragment into actions. Message codes 1 and 2 both
 * start an UpgradeController built from the message's UpgradeMessage, and code 3 shows the APK
 * update dialog. Other codes are ignored, and for these three codes msg.obj must be an
 * UpgradeMessage.
 */
package com.ixdevia.iwan2.module.main;

import android.os.Handler;
import android.os.Message;

import com.ixdevia.iwan2.module.update.ApkInstaller;
import com.ixdevia.iwan2.module.upgrade.UpgradeController;

class UpgradeHandler extends Handler {
    final HomeFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        UpgradeMessage data;
        switch(msg.what){
            case 1:
                data = (UpgradeMessage) msg.obj;
                UpgradeController controller = new UpgradeController(fragment.mainActivity,
                        fragment.mainActivity.getDbHelper(), data.version, 999, data.address, data.md5,data.explanation);
                break;
            case 2:
                data = (UpgradeMessage) msg.obj;
                UpgradeController controller2 = new UpgradeController(fragment.mainActivity,
                        fragment.mainActivity.getDbHelper(), data.version, 999, data.address, data.md5,data.explanation);
                break;
            case 3:
                data = (UpgradeMessage) msg.obj;
                ApkInstaller installer = new ApkInstaller();
                // The APK dialog takes the md5 but not the explanation text.
                installer.showUpdateDialog(fragment.mainActivity, data.version, data.address, data.md5);
                break;
        }
    }

    UpgradeHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
