/*
 * Turns broadcasts aimed at SummaryFragment into changes on that fragment's package-visible fields
 * and views. Connection-state updates refresh the icon and every live pager page. Upgrade
 * announcements are packed into UpgradeInfo objects and posted to the fragment's uiHandler. The
 * upgrade-dialog action builds and shows one of two notice dialogs. The receiver keeps no state of
 * its own: owner.upgradeAllowed is a one-shot gate that ACTION_UPGRADE_ABLE closes, and the next
 * broadcast of any other action except ACTION_UPD_SPORT_PURPOSE only reopens it.
 */
package com.ixdevia.iwan2.module;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;

import dolphin.tools.util.LogUtil;

class ActionReceiver extends BaseReceiver {
	
	/**
	 * The fragment whose fields and views every branch reads and writes; it registers this
	 * receiver in createView and unregisters it in releaseViewTasks.
	 */
	final SummaryFragment owner;
	
	ActionReceiver(SummaryFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleIntent(Context context, Intent intent) {
		String action = intent.getAction();
		if (SummaryFragment.ACTION_UPD_SPORT_PURPOSE.equals(action)) {
			// Handled before the upgradeAllowed gate, so this flag is set even while the gate is
			// closed; updatePageUi consumes it to restart the step bar from zero.
			owner.needStartProgress = true;
		}
		 else if ((SummaryFragment.ACTION_UPGRADE_ABLE).equals(action)) {
			owner.upgradeAllowed = false;
		} else {
			// A closed gate swallows exactly one broadcast: that broadcast reopens the gate and
			// none of the branches below run for it.
			if (!owner.upgradeAllowed) {
				owner.upgradeAllowed = true;
			} else if ((SummaryFragment.ACTION_UPDATE_CONNECT_STATE).equals(action)) {
				// A missing extra counts as disconnected.
				owner.connected = intent.getBooleanExtra("connect_state", false);
				if (!owner.connected) {
					owner.showDisconnectedIcon();
				}
				// The full icon refresh runs only on a connect and can be turned off through
				// AppConfig.refreshDisabled; a disconnect always gets the plain icon above.
				if (!AppConfig.refreshDisabled && owner.connected)
					owner.updateConnectState();
				// Only pages the ViewPager currently holds as children are refreshed. Each child's
				// tag must be an Integer page index, as the casts require, or a ClassCastException
				// escapes from the receiver.
				for (int i = 0; i < owner.pager.getChildCount(); i++) {
					View v = owner.pager.getChildAt(i);
					AppLog.print(
							"ccccccccccccccccc position = "
									+ (Integer) v.getTag(), AppLog.getTag());
					owner.updatePageUi(v, (Integer) v.getTag());
				}
			} else if ((SummaryFragment.ACTION_UPGRADE_APP).equals(action)) {

				UpgradeInfo upgradeInfo = new UpgradeInfo();

				// An absent extra yields 0 from getIntExtra and null from getStringExtra, so an
				// UpgradeInfo may carry version 0 and null strings.
				upgradeInfo.version = intent.getIntExtra("app_vertion", 0);
				upgradeInfo.address = intent.getStringExtra("vertion_address");
				upgradeInfo.md5OrExplains = intent
						.getStringExtra("upgrade_md5_or_explains");

				Message msg = new Message();
				// The codes 3, 2 and 1 distinguish the app, nordic and band announcements for
				// uiHandler, so they must stay in step with that handler.
				msg.what = 3;
				msg.obj = upgradeInfo;
				owner.uiHandler.sendMessage(msg);
			} else if ((SummaryFragment.ACTION_UPGRADE_NORDIC_ALERT)
					.equals(action)) {

				UpgradeInfo upgradeInfo = new UpgradeInfo();

				upgradeInfo.version = intent.getIntExtra("nordic_vertion", 0);
				upgradeInfo.address = intent.getStringExtra("vertion_address");
				upgradeInfo.md5OrExplains = intent
						.getStringExtra("upgrade_md5_or_explains");
				upgradeInfo.bandExplains = intent
						.getStringExtra("upgrade_band_explains");
				upgradeInfo.bandManufCode = intent.getStringExtra("upgrade_band_manufCode");
				upgradeInfo.bandGType = intent.getStringExtra("upgrade_band_gtype");

				Message msg = new Message();
				msg.what = 2;
				msg.obj = upgradeInfo;
				owner.uiHandler.sendMessage(msg);
			} else if ((SummaryFragment.ACTION_UPGRADE_BAND_ALERT)
					.equals(action)) {

				UpgradeInfo upgradeInfo = new UpgradeInfo();

				upgradeInfo.version = intent.getIntExtra("band_vertion", 0);
				upgradeInfo.address = intent.getStringExtra("vertion_address");
				upgradeInfo.md5OrExplains = intent
						.getStringExtra("upgrade_md5_or_explains");
				upgradeInfo.bandExplains = intent
						.getStringExtra("upgrade_band_explains");
				upgradeInfo.bandManufCode = intent.getStringExtra("upgrade_band_manufCode");
				upgradeInfo.bandGType = intent.getStringExtra("upgrade_band_gtype");

				Message msg = new Message();
				msg.what = 1;
				msg.obj = upgradeInfo;
				owner.uiHandler.sendMessage(msg);
			} else if ((SummaryFragment.ACTION_UPGRADE_DIALOG).equals(action)) {
				boolean isDfuModel = intent.getBooleanExtra("isDfuModel", false);
				DeviceMode mode = AppConfig.deviceMode;
				// Each dialog is built only once and then kept on the owner, so isDfuModel affects
				// only the broadcast that creates it; later broadcasts reuse the existing dialogs.
				if (owner.nordicDialog == null)
					owner.nordicDialog = new UpdateManager(context, owner.mainActivity.getDatabaseHelper())
							.showNoticeDialog(owner.mainActivity, isDfuModel,
									DeviceMode.upgradeNordic);
				if (owner.efmDialog == null)
					owner.efmDialog = new UpdateManager(context, owner.mainActivity.getDatabaseHelper())
							.showNoticeDialog(owner.mainActivity, isDfuModel,
									DeviceMode.upgradeEfm);
				LogUtil.info("d1 = " + String.valueOf(owner.nordicDialog) + " ; d2 = " + String.valueOf(owner.efmDialog));
				// A dialog is shown only when neither is already up, so repeated broadcasts do not
				// stack them; which one appears follows the mode read above, and any other mode
				// shows nothing.
				if (!owner.nordicDialog.isShowing() && !owner.efmDialog.isShowing()) {
					LogUtil.info("d1.isShowing() = " + owner.nordicDialog.isShowing() + " ; d2.isShowing() = " + owner.efmDialog.isShowing());
					switch (mode) {
					case upgradeNordic:
						LogUtil.info("show d1");
						owner.nordicDialog.show();
						break;
					case upgradeEfm:
						LogUtil.info("show d2");
						owner.efmDialog.show();
						break;
					default:
						break;
					}
				}
			}
		}
	}
}
