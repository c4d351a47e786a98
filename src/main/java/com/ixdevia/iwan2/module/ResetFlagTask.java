/*
 * Runnable that clears the activity's resetPending flag by writing the field directly.
 */
package com.ixdevia.iwan2.module;

class ResetFlagTask implements Runnable {

  ResetFlagTask(MainActivity activity) {
    this.activity = activity;
  }

  final MainActivity activity;
  
  @Override
  public void run() {
    activity.resetPending = false;
  }

}
