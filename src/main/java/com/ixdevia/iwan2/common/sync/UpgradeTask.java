package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.http.entity.response.Devicedata;
import com.ixdevia.iwan2.common.api.http.entity.response.Message;
import com.ixdevia.iwan2.common.api.http.entity.response.Upgradedata;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.db.entity.BtDev;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.log.AppFeatureUtil;
import com.ixdevia.iwan2.module.SummaryFragment;
import com.ixdevia.iwan2.module.dfu2.FirmwareFileNames;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;

import dolphin.tools.util.AppInfo;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Applies one upgrade response. It stores the DFU time, then walks the device version entries,
 * saving each entry's network channel code. For firmware and app entries it compares the server
 * version with the local one and either records an already downloaded firmware file or asks
 * VersionManager.notifyUpgrade to raise an alert. It then stores the gold version and, when the
 * notice version is newer than the stored one, broadcasts the first notice in the user's language.
 * It runs as the callable of UpgradeCallback's transaction.
 */
class UpgradeTask implements Callable {
    final UpgradeCallback parent;
    final Upgradedata upgradeData;
    final Context context;

    UpgradeTask(UpgradeCallback parent, Upgradedata upgradeData, Context context) {
        this.parent = parent;
        this.upgradeData = upgradeData;
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        return applyUpgrade();
    }

    public Void applyUpgrade() throws SQLException {
        // A blank DFU time leaves the stored dfuParam1 untouched.
        if (!StringUtil.isBlank(upgradeData.getDfuTime())) {
            parent.otherDao.saveOther(null, Other.Type.dfuParam1, upgradeData.getDfuTime());
        }
        List<Devicedata> deviceVer = upgradeData.getDeviceVer();
        if (deviceVer != null) {
            // Entries are handled from last to first, and each one overwrites netChannel, so after
            // a full loop the stored channel code comes from the first entry in the list.
            for (int i=deviceVer.size()-1;i>=0;i--) {
                Devicedata devicedata = deviceVer.get(i);
                String gtype = devicedata.getGtype();
                int ver = devicedata.getVer();
                String vertionAddress = devicedata.getAppurl();
                String md5 = devicedata.getMd5();
                String explains = null;
                // The explanation follows the device language; a missing text falls back to the
                // new_vertion_explain string resource.
                if (AppFeatureUtil.isChinese(context)) {
                    explains = devicedata.getExplains() == null ? context.getString(R.string.new_vertion_explain) : devicedata.getExplains();
                } else
                    explains = devicedata.getExplainsEN() == null ? context.getString(R.string.new_vertion_explain) : devicedata.getExplainsEN();
                // parseInt throws NumberFormatException for a null or non-numeric code, which ends
                // the whole task.
                int MusicCode = Integer.parseInt(devicedata.getManufCode());
                // Only the listed codes map to a zero-padded three-digit string, so 7 gives "007";
                // any other code, such as 3, falls back to "000".
                String manufCode = "000";
                if (6 == MusicCode) {
                    manufCode = "006";
                } else if (10 == MusicCode) {
                    manufCode = "010";
                } else if (1 == MusicCode) {
                    manufCode = "001";
                } else if (7 == MusicCode) {
                    manufCode = "007";
                }else if (21 == MusicCode) {
                    manufCode = "021";
                }
                // A failure saving the channel is printed and does not stop processing of the
                // entry.
                try {
                    new OtherManager(context, parent.parent.databaseHelper).saveOther(null, Other.Type.netChannel, "" + manufCode);
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                // An entry without a download URL still updates the channel but is otherwise
                // skipped.
                if (vertionAddress == null) continue;
                LogUtil.info("010203 vertion==" + ver);
                // Both firmware branches require a band model other than NOBAND; the app branch
                // has no such check.
                if (context.getString(R.string.main_mcu).equals(gtype)&&(AppConfig.bandModel != BandModel.NOBAND)) {
                    BtDevDao btDevDao = new BtDevDao(context, parent.parent.databaseHelper);
                    BtDev btDev = btDevDao.queryDevice(null);
                    String coreVersion = "";
                    if (btDev != null) coreVersion = btDev.getCoreVersion();
                    // A missing device row or blank core version makes parseVersion return null,
                    // so verCode stays 0 and any positive server version counts as newer. A stored
                    // "1.10.005" gives 10, so server version 11 triggers an update.
                    BandVersion bandVersion = VersionManager.parseVersion(coreVersion);
                    int verCode = 0;
                    if (bandVersion != null)
                        verCode = bandVersion.versionCode;
                    LogUtil.info("01 固件主控版本verCode==" + verCode);
                    if (ver > verCode) {
                        UpdateManager updateManager = new UpdateManager(context, parent.parent.databaseHelper);
                        String fileName = FirmwareFileNames.getFileNameFromCodes(gtype, manufCode);
                        // If the local file named from the gtype and manufacturer code already
                        // matches the MD5, the download details are only recorded through
                        // UpdateManager. A missing file or MD5 mismatch raises the band upgrade
                        // alert instead.
                        boolean checkResult = updateManager.checkFileMd5(fileName, md5);
                        if (checkResult) {
                            //如果已经存在正确的文件，则不需要弹出升级提示
                            LogUtil.info("Thare has the right file,so do not download again.");
                            updateManager.setDownloadUrl(vertionAddress);
                            updateManager.setMd5(md5);
                            updateManager.setExplanation(explains);
                            updateManager.setVersion(ver);
                            updateManager.saveVersion(DeviceMode.fromValue(2));
                        } else {
                            LogUtil.info("Thare has not the right file at local,fileName=" + fileName);
                            //如果文件不存在，或者md5校验失败，进行下载
                            parent.parent.notifyUpgrade(SummaryFragment.ACTION_UPGRADE_BAND_ALERT, "band_vertion", ver, explains, md5, vertionAddress, manufCode, gtype);
                        }
                    }
                } else if (context.getString(R.string.nordic_mcu).equals(gtype)&&(AppConfig.bandModel != BandModel.NOBAND)) {
                    LogUtil.info("02 vertion==" + ver);
                    BtDevDao btDevDao = new BtDevDao(context, parent.parent.databaseHelper);
                    BtDev btDev = btDevDao.queryDevice(null);
                    String coreVersion = "";
                    // Same comparison against the stored Nordic version, but with no local file
                    // check: any newer version raises the Nordic alert.
                    if (btDev != null) coreVersion = btDev.getNordicVersion();
                    BandVersion bandVersion = VersionManager.parseVersion(coreVersion);
                    int verCode = 0;
                    if (bandVersion != null)
                        verCode = bandVersion.versionCode;
                    LogUtil.info("02 固件蓝牙版本verCode==" + verCode);
                    if (ver > verCode) {
                        parent.parent.notifyUpgrade(SummaryFragment.ACTION_UPGRADE_NORDIC_ALERT, "nordic_vertion", ver, explains, md5, vertionAddress, manufCode, gtype);
                    }
                } else if (context.getString(R.string.main_app).equals(gtype)) {
                    String explain=null;
                    if (AppFeatureUtil.isChinese(context)) {
                        explain = devicedata.getExplains() == null ? context.getString(R.string.new_vertion_explain) : devicedata.getExplains();
                    } else explain = devicedata.getExplainsEN() == null ? context.getString(R.string.new_vertion_explain) : devicedata.getExplainsEN();
                    String app=context.getString(R.string.main_app);
                    LogUtil.info("vertion=" + ver + " ; " + "AppUtil.getVerCode(context)=" + AppInfo.getVersionCode(context) + " ; vertionAddress=" + vertionAddress);
                    // The server version is compared with the installed app's version code from
                    // AppInfo; no manufacturer code is passed for app updates.
                    if (ver > AppInfo.getVersionCode(context)) {
                        parent.parent.notifyUpgrade(SummaryFragment.ACTION_UPGRADE_APP, "app_vertion", ver, explain, explain, vertionAddress, null, gtype);
                    }
                }
            }
        }

        // The gold version is stored on every response, whatever the entries contained.
        parent.otherDao.saveOther(null, Other.Type.gainEventVer, "" + upgradeData.getGoldVer());
        Other other = parent.otherDao.findOther(null, Other.Type.notification);
        // The notice check runs only when a notification value is already stored; Integer.valueOf
        // throws on a non-numeric stored value.
        if (other != null && !StringUtil.isBlank(other.getValue())) {
            int messageDate = Integer.valueOf(other.getValue());
            // With a stored value of 5 and a server notice version of 6, 6 is saved and the first
            // message is broadcast. An empty message list still updates the stored version.
            if (upgradeData.getNoticeVer() > messageDate) {
                parent.otherDao.saveOther(null, Other.Type.notification, "" + upgradeData.getNoticeVer());
                List<Message> noticeMsg = upgradeData.getNoticeMsg();
                if (noticeMsg != null && noticeMsg.size() > 0) {
                    Message message = noticeMsg.get(0);
                    String content;
                    if (AppFeatureUtil.isChinese(context)) {
                        content = message.getCHmsg();
                    } else {
                        content = message.getENmsg();
                    }
                    SummaryFragment.sendMessageBroadcast(context, content);
                }
            }
        }
        return null;
    }
}
