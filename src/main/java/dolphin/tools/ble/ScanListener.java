/*
 * Callback told when scanLeDevice has started a scan successfully.
 */
package dolphin.tools.ble;

public interface ScanListener {

    void onScanStarted();

}
