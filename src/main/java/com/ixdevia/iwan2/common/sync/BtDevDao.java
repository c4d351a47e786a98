/*
 * Reads and writes the BtDev row linked to a user, which holds the band's MAC and its core and
 * Nordic firmware version strings, and parses those strings into FirmwareVersion. Each save method
 * turns a null user into the current user, finds the existing row through queryDevice or starts a
 * new one, clears its sync flag and writes it with createOrUpdate. With no current user, nothing
 * is written. getLocalVersion chains queryDevice and parseVersion to read back the stored
 * revision.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.BtDev;
import com.ixdevia.iwan2.common.db.entity.User;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;

public class BtDevDao {
    private Context context;
    private DatabaseHelper helper;
    public Dao<BtDev, Integer> dao;

    public BtDevDao(Context context, DatabaseHelper helper) {
        this.context = context;
        this.helper = helper;
        dao = helper.getBtDevDao();
    }

    /**
     * @param user        (Nullable) 参数可为null，此时，本方法会自动查询用户。
     */
    public void saveVersions(User user, String mac, String coreVersion,String nordicVersion) throws SQLException {
        if (user == null) {
            UserManager userManager = new UserManager(context, helper);
            user = userManager.getCurrentUser();
        }
        if (user != null) {
            // Updating the row found by queryDevice, rather than always creating one, keeps a
            // user's later saves on that same row.
            BtDev dev = queryDevice(user);
            if (dev == null) {
                dev = new BtDev();
                dev.setUser(user);
            }
            dev.setSync(false);
            dev.setMac(mac);
            dev.setCoreVersion(coreVersion);
            dev.setNordicVersion(nordicVersion);
            dao.createOrUpdate(dev);
        }
    }

    /**
     * @param user        (Nullable) 参数可为null，此时，本方法会自动查询用户。
     */
    public void saveCoreVersion(User user,String coreVersion) {
        // Unlike saveVersions, this changes only the core version, keeping the MAC and Nordic
        // version of an existing row, and prints any failure instead of throwing it.
        try {if (user == null) {
            UserManager userManager = new UserManager(context, helper);
            user = userManager.getCurrentUser();
        }
            if (user != null) {
                BtDev dev = queryDevice(user);
                if (dev == null) {
                    dev = new BtDev();
                    dev.setUser(user);
                }
                dev.setSync(false);
                dev.setCoreVersion(coreVersion);
                dao.createOrUpdate(dev);
            }}
         catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like saveCoreVersion but for the Nordic version: an existing row keeps its MAC and
     * core version, and failures are printed, not thrown.
     */
    public void saveNordicVersion(User user,String nordicVersion) {
        try {if (user == null) {
            UserManager userManager = new UserManager(context, helper);
            user = userManager.getCurrentUser();
        }
            if (user != null) {
                BtDev dev = queryDevice(user);
                if (dev == null) {
                    dev = new BtDev();
                    dev.setUser(user);
                }
                dev.setSync(false);
                dev.setNordicVersion(nordicVersion);
                dao.createOrUpdate(dev);
            }}
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param user (Nullable) 参数可为null，此时，本方法会自动查询用户。
     */
    public BtDev queryDevice(User user) throws SQLException {
        BtDev result = null;
        if (user == null) {
            UserManager userManager = new UserManager(context, helper);
            user = userManager.getCurrentUser();
        }
        if (user != null) {
            // The example object carries only the user, so queryForMatchingArgs matches rows by
            // that user; when several match, the first one returned is used.
            BtDev btDev = new BtDev();
            btDev.setUser(user);
            List<BtDev> btDevs = dao.queryForMatchingArgs(btDev);
            if (btDevs.size() > 0) {
                result = btDevs.get(0);
            }
        }
        return result;
    }

    /** Returns the revision part of the stored Nordic version, or "000" when there is none. */
    public String getLocalVersion(){
        String verivion="000";
        try{
            BtDev btDev = queryDevice(null);
            if (btDev == null) {
                //首次进入，数据库没有版本号数据
                LogUtil.error("首次进入，数据库没有版本号数据");
                verivion="000";
            }else {
                String nordicVersion = btDev.getNordicVersion();
                FirmwareVersion bandVersion = parseVersion(nordicVersion);
                if (bandVersion==null) {
                    //首次进入，数据库没有版本号数据
                    LogUtil.info("首次进入，数据库没有版本号数据");
                    verivion="000";
                }else {
                    LogUtil.info("不是首次进入，数据库有版本号数据:"+bandVersion.revision);
                    // parseVersion fills revision from the third part or "000", so a stored
                    // "1.10.005" yields "005" and a stored "1.10" yields "000".
                    verivion=bandVersion.revision;
                }
            }
        }catch (Exception e){
            LogUtil.info("数据库版本号转化异常"+e.getLocalizedMessage());
            verivion="000";
        }
        return verivion;
    }

    public static FirmwareVersion parseVersion(String verstr) {
        FirmwareVersion bandVersion = null;
        // A null or blank string yields null rather than an empty object.
        if (!StringUtil.isBlank(verstr)) {
            bandVersion = new FirmwareVersion();
            String[] split;
            // A comma takes precedence as the separator; only strings without one are split on
            // dots.
            if (verstr.contains(",")) split = verstr.split(",");
            else split = verstr.split("\\.");
            bandVersion.version = split[0];
            // With two or more parts the second is the code: "1.10.005" gives version "1",
            // versionCode 10, revision "005". With one part the whole string is used, so "12"
            // gives versionCode 12. A non-numeric code becomes 0.
            if (split.length > 1) {
                try {
                    bandVersion.versionCode = Integer.parseInt(split[1]);
                } catch (Exception e) {
                    bandVersion.versionCode = 0;
                }
            } else {
                try {
                    bandVersion.versionCode = Integer.parseInt(bandVersion.version);
                } catch (Exception e){
                    bandVersion.versionCode=0;
                }
            }
            // Parts after the third are ignored.
            if (split.length > 2) {
                bandVersion.revision = split[2];
            }else {
                bandVersion.revision="000";
            }
        }
        return bandVersion;
    }
}
