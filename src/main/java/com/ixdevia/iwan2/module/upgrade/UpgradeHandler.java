/*
 * Turns the message codes posted by UpgradeController and UpdateManager into actions on the thread
 * that owns this Handler. Code 1 runs the upgrade check with the values captured at construction,
 * code 3 starts the download, and codes 2, 4 and 5 show toasts. Other codes are ignored.
 */
package com.ixdevia.iwan2.module.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixdevia.iwan2.R;

import dolphin.tools.util.ToastUtil;

class UpgradeHandler extends Handler {
    final UpgradeController controller;
    final Context context;
    final int version;
    final String downloadUrl;
    final String md5;
    final String explanation;

    UpgradeHandler(UpgradeController controller, Context context, int version, String downloadUrl, String md5, String explanation) {
        this.controller = controller;
        this.context=context;
        this.version=version;
        this.downloadUrl=downloadUrl;
        this.md5=md5;
        this.explanation=explanation;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // Passes the controller's handler, which is this object, so that checkUpgrade's
                // reply comes back here as message 3, 4 or 5.
                controller.updater.checkUpgrade(true, context, this.controller. handler,version,downloadUrl, md5, explanation);
                break;
            case 2:
                ToastUtil.showShortToast(context, context.getString(R.string.network_fail));
                break;
            case 3:
                controller.downloadFile(downloadUrl);
                break;
            case 4:
                ToastUtil.showShortToast(context, context.getString(R.string.newest_version));
                break;
            case 5:
                ToastUtil.showShortToast(context, context.getString(R.string.exce_version));
                break;
            default:
                break;
        }
    }
}
