/*
 * States carried in PARAM_KEY_1 of DFU broadcasts; DfuBroadcastReceiver switches on them to update
 * DfuActivity.
 */
package com.ixdevia.iwan2.module.dfu2;

public enum DfuState {
    start, progress, success, failure, checkBattery,
}
