/*
 * Hooks that XModemSender calls: onSend hands over the bytes to transmit, onProgress reports the
 * bytes still available in the input, and the other three report how a transfer ended.
 */
package com.ixdevia.iwan2.module.dfu2;

public interface XModemCallback {

    public void onComplete(XModemSender sender);

    public void onSend(XModemSender sender, byte... data);

    public void onTimeout(XModemSender sender);

    public void onAbort(XModemSender sender);

    public void onProgress(int progress);

}
