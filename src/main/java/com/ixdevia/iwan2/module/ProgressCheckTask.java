/*
 * Runnable that hides the progress view and resets progress to 0 once the activity's progress
 * reaches 100 or more; below 100 it does nothing.
 */
package com.ixdevia.iwan2.module;

class ProgressCheckTask implements Runnable {

  ProgressCheckTask(MainActivity activity) {
    this.activity = activity;
  }

  final MainActivity activity;
  
  @Override
  public void run() {
    if (activity.getProgress() >= 100) {
      // 进度完成，关闭进度条并将进度恢复为0
      activity.setProgressVisible(false, 0);
    }
  }

}
