/*
 * Runnable that hides the activity's progress view, only if still visible; SyncBroadcastReceiver
 * posts it one second late after a quick successful sync.
 */
package com.ixdevia.iwan2.module;

class DismissProgressTask implements Runnable {

  DismissProgressTask(SyncBroadcastReceiver receiver) {
    this.receiver = receiver;
  }
  
  final SyncBroadcastReceiver receiver; 
  
  @Override
  public void run() {
    if (receiver.activity.isProgressVisible()) {
      receiver.activity.setProgressVisible(false);
    }
  }
}
