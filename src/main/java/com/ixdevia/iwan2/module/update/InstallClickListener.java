/*
 * Handles the update dialog's confirm button: it closes the dialog, then runs installFromDownloads
 * with the captured context, version and URL. Any exception from that call is printed and shown as
 * a short toast. The download URL is then opened with ACTION_VIEW instead.
 */
package com.ixdevia.iwan2.module.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixdevia.iwan2.R;
import dolphin.tools.util.ToastUtil;

class InstallClickListener implements View.OnClickListener {

	final ApkInstaller installer;

	final AlertDialog dialog;

	final Context context;

	final int version;

	final String downloadUrl;

	InstallClickListener(ApkInstaller installer, AlertDialog dialog, Context context, int version, String downloadUrl) {
		this.installer = installer;
		this.dialog = dialog;
		this.context = context;
		this.version = version;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onClick(View v) {
		// Dismissing first closes the dialog even when the install path throws.
		dialog.dismiss();
		try {
			installer.installFromDownloads(context, version, downloadUrl);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShortToast(context, context.getString(R.string.e_install_apk_error));
			Uri browserUri = Uri.parse(downloadUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, browserUri);
			context.startActivity(intent);
		}
	}

}
