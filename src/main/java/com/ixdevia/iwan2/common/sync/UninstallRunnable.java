/*
 * When run, opens the system uninstall screen for the package named in the URI, launching it with
 * the parent SyncManager's context.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Intent;
import android.net.Uri;

class UninstallRunnable implements Runnable {
    final SyncManager parent;

    UninstallRunnable(SyncManager parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Uri packageURI = Uri.parse("package:com.ixdevia.iwan2");
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE,packageURI);
        parent.context.startActivity(uninstallIntent);
    }
}
