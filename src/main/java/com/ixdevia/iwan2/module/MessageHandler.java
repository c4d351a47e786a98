/*
 * Turns upgrade messages into UI: what 1 and 2 both build an UpgradeController from the
 * UpgradeInfo in msg.obj, and what 3 shows the APK update dialog. Any other value is ignored.
 */
package com.ixdevia.iwan2.module;

import android.os.Handler;
import android.os.Message;

import com.ixdevia.iwan2.module.update.ApkInstaller;
import com.ixdevia.iwan2.module.upgrade.UpgradeController;

class MessageHandler extends Handler{

	private final SummaryFragment owner;

	MessageHandler(final SummaryFragment owner) {
		// The no-argument Handler constructor binds to the creating thread's Looper, so messages
		// are handled on that thread.
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// msg.obj must be an UpgradeInfo or the cast throws. Constructing the controller is
			// all this case does, and cases 1 and 2 behave identically.
			UpgradeInfo info1 = (UpgradeInfo) msg.obj;
			UpgradeController controller1 = new UpgradeController(owner.mainActivity, owner.mainActivity.getDatabaseHelper(),
					info1.version, info1.address, info1.md5OrExplains, info1.bandExplains, info1.bandManufCode, info1.bandGType);
			break;
		case 2:
			UpgradeInfo info2 = (UpgradeInfo) msg.obj;
			UpgradeController controller2 = new UpgradeController(owner.mainActivity, owner.mainActivity.getDatabaseHelper(),
					info2.version, info2.address, info2.md5OrExplains, info2.bandExplains, info2.bandManufCode, info2.bandGType);
			break;
		case 3:
			UpgradeInfo info = (UpgradeInfo) msg.obj;
			ApkInstaller installDiaolog = new ApkInstaller();
			installDiaolog.showUpdateDialog(owner.mainActivity, info.version, info.address, info.md5OrExplains);
			break;
		}
	}
}
