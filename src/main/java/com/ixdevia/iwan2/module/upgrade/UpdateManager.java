/*
 * Holds the version, download URL, MD5 and explanation of an offered firmware, checks a downloaded
 * file against that MD5, and records versions and explanations in the Other table through
 * OtherManager. In the network flow, checkUpgrade posts a Handler message that leads to a
 * download, and the downloaded file is then confirmed through saveVersion. The dialogs built here
 * hand the chosen DeviceMode to a click listener that starts DFU. The static flags upgrading,
 * dfuRunning and maxRetries are shared by every instance and by the listeners, and each
 * constructor empties the static pending maps.
 */
package com.ixdevia.iwan2.module.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.band.DeviceMode;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.Other.Type;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.module.AppUtil;
import com.ixdevia.iwan2.module.MainActivity;
import com.ixdevia.iwan2.module.dfu2.FirmwareFileNames;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;
import dolphin.tools.util.codec.DigestUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 本地升级( dfu1/dfu2) ，网络升级( 手环/蓝牙) 入口的统一类
 */
public class UpdateManager {
    /**
     * Shared retry count. The cancel button of the notice dialog sets it back to 3.
     */
    public static int maxRetries = 3;
	
	/**
	 * Set back to false by both buttons of the notice dialog.
	 */
	static boolean upgrading = false;
	/**
	 * These static maps are shared across instances, and every new UpdateManager empties them.
	 */
	private static final ConcurrentHashMap<String, Object> pendingObjects = new ConcurrentHashMap<String, Object>();	
	private static final ConcurrentHashMap<String, Thread> pendingThreads = new ConcurrentHashMap<String, Thread>();
	/**
	 * Set to true by the confirm button just before DFU starts, and shared by all instances.
	 */
	public static  boolean dfuRunning = false;
	private String downloadUrl;
	private String md5;
	private String explanation;

	/**
	 * The SD-card download directory, or empty when no card is mounted, in which case
	 * cleanTempFile skips it.
	 */
	private String externalDir;
	private String downloadDir;
	private VersionInfo versionInfo;
	private boolean initialized = false;
	/**
	 * Set by checkUpgrade or setVersion, and written as text by saveNordicVersion and
	 * saveEfmVersion.
	 */
	int version=0;//最新版本
	/**
	 * DialogClickListener parses this as an integer to choose which DFU screen to open.
	 */
	String netChannel="001";

	DatabaseHelper dbHelper;
	private Context context;

	/**
	 * Loads netChannel from the Other table. When no record exists, or the query throws
	 * SQLException, the "001" default is kept.
	 */
	public UpdateManager(Context context,  DatabaseHelper dbHelper) {
		this.dbHelper=dbHelper;
		pendingObjects.clear();
		pendingThreads.clear();
		this.context = context;
		try {
			Other otherChannel = new OtherManager(context, dbHelper).findOther(null, Other.Type.netChannel);
	    	netChannel = otherChannel==null?"001":otherChannel.getValue();
		}catch (SQLException e) {
			LogUtil.error("" + e.getLocalizedMessage());
			
		}
		initPaths();
	}

	private void initPaths() {//缓存从服务器下载的升级文件
		if (FileUtil.isSdCardMounted()) {
			//SD卡目录
			externalDir = FileUtil.getDownloadDir(context);
		} else {
			externalDir = "";
		}
		//私有目录
		String appconfig = Environment.getDataDirectory().getAbsolutePath() + "/data/com.ixdevia.sport.main/ds_download/";
		downloadDir = appconfig;
	}

	/**
	 * 功能描述：清除缓存的升级临时文件
	 * @param sourcePath
	 * @return 是否清除成功
	 */
	public boolean cleanTempFile(String sourcePath){
		// The paths are recomputed on every call, so a card mounted or removed since construction
		// is taken into account.
		initPaths();
		String fileName = FileUtil.getApkName(sourcePath);
		String temp = downloadDir + fileName+".apk.temp";
		// The temp file is always deleted from the private directory, and also from the SD
		// directory when one was found. The method returns true whether or not anything existed.
		if(externalDir!=null&&!"".equals(externalDir)){
			FileUtil.deleteFile(externalDir +fileName+".apk.temp");
		}
		FileUtil.deleteFile(temp);
		return true;
	}

	/**
	 * 升级的统一入口：检查是否有新版本
	 * @param paramContext
	 * @param paramHandler
	 */
    public void checkUpgrade(boolean notCheckNetwork, Context paramContext, Handler paramHandler, int newVersion, String downloadUrl, String md5, String explanation){
    	// These values are kept on the instance because saveVersion and validateLocalFile read
    	// them after the download finishes.
    	this.downloadUrl = downloadUrl;
		LogUtil.info("UpdateManager  md5=="+md5);
    	this.md5 = md5;
    	this.explanation = explanation;
    	this.version=newVersion;
			int apkCode = this.collectVersionInfo(paramContext, newVersion);
			// UpgradeHandler reads the message codes: 3 starts the download, 5 shows exce_version
			// and 4 shows newest_version. Since collectVersionInfo returns 1, message 3 is the one
			// sent.
			switch (apkCode){
			case 1: {
				LogUtil.info("需要升级");
				Message msg = new Message();
           	    msg.what=3;
           	    paramHandler.sendMessage(msg);
			      };break;
			case 2:
				// Code 2 is reported only when the caller asks for it through notCheckNetwork.
				if (notCheckNetwork) {
					Message msg = new Message();
					msg.what = 5;
					paramHandler.sendMessage(msg);
				}
				break;
			case 3: {
				Message msg = new Message();
				msg.what = 4;
				paramHandler.sendMessage(msg);
			};break;
			}
			return;
    }
    
    /**
     * 收集本地的版本信息
     * @return 1
     */
    public int collectVersionInfo(Context context, int newVersion) {
		// Builds a VersionInfo for the installed app from PackageManager, deletes leftover
		// .apk.temp files named after its APK, and attaches the current download URL.
		PackageManager packageManager = context.getPackageManager();
		versionInfo = new VersionInfo();

		PackageInfo packageInfo = null;
		try {
		    packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}
		versionInfo.setAppLabel(packageManager.getApplicationLabel(packageInfo.applicationInfo).toString());
		versionInfo.setPackageName(packageInfo.applicationInfo.packageName);
		versionInfo.setVersionCode(packageInfo.versionCode);
		versionInfo.setVersionName(packageInfo.versionName);
		versionInfo.setSourcePath(packageInfo.applicationInfo.publicSourceDir);
		
		cleanTempFile(versionInfo.getSourcePath());

		versionInfo.setDownloadUrl(downloadUrl);
		return 1;
	}
    
    //提示用户更新dialog 网络升级时
    public AlertDialog showNoticeDialog(Context paramContext,  boolean ifDfuModel, DeviceMode upgradeModel) {
        // Builds the dialog from model_upgrade_dialog with outside touches ignored. It fills the
        // text from the stored explanation for the chip and wires both buttons to one
        // DialogClickListener. When no explanation is stored, the layout's own text stays. Any
        // exception is dropped and the dialog built so far, or null, is returned unshown.
        AlertDialog noticeDialog = null;
        Other other;
        try {
        	LogUtil.info("准备弹出升级狂框 upgradeModel =="+upgradeModel + "  ifDfuModel=="+ifDfuModel);
        	
       	  AlertDialog.Builder builder = new AlertDialog.Builder(paramContext);
       	  View layoutV = LayoutInflater.from(paramContext).inflate(R.layout.model_upgrade_dialog, null);
       	  builder.setView(layoutV);
           noticeDialog=builder.create();
           noticeDialog.setCanceledOnTouchOutside(false);
           Button okButton = (Button) layoutV.findViewById(R.id.upgrade_dialog_ok);
           Button cancelButton = (Button) layoutV.findViewById(R.id.upgrade_dialog_cancel);
           
           TextView content = (TextView) layoutV.findViewById(R.id.upgrade_dialog_content);
           if(upgradeModel == DeviceMode.upgradeNordic){
           	   other = new OtherManager(paramContext, dbHelper).findOther(null, Type.netNodicExpain);
				String netNodicExpain = other==null ? null : other.getValue();
           	   if(netNodicExpain != null){
           		   content.setText(netNodicExpain);
           	   } else {
					LogUtil.error("showNoticeDialog.netNodicOther="+other);
				}
           }else if(upgradeModel == DeviceMode.upgradeEfm){
        	   other = new OtherManager(paramContext, dbHelper).findOther(null, Type.netEf32Expain);
			   String netEf32Expain = other==null ? null : other.getValue();
        	   if(netEf32Expain != null){
        		   content.setText(netEf32Expain);
        	   } else {
					LogUtil.error("showNoticeDialog.netEf32Other="+other);
				}
           }
           DialogClickListener listener = new DialogClickListener(this, noticeDialog, upgradeModel, paramContext, ifDfuModel);
           okButton.setOnClickListener(listener);
           cancelButton.setOnClickListener(listener);
           } catch (Exception e) {
       }

       return noticeDialog;
   }
    
	public AlertDialog showDefaultUpgradeDialog(Context paramContext,  boolean ifDfuModel, DeviceMode upgradeModel) {
    	// Takes the stored explanation for Nordic or EFM32, and a lookup failure is only logged. A
    	// blank or missing text, or any other mode, falls back to upgrade_app_info.
    	String content="";
		Other other;
    	try {
        if(upgradeModel == DeviceMode.upgradeNordic){
        	other = new OtherManager(paramContext, dbHelper).findOther(null, Type.netNodicExpain);
        	content = other==null ? "" : other.getValue();
        	}else if(upgradeModel == DeviceMode.upgradeEfm){
        		other = new OtherManager(paramContext, dbHelper).findOther(null, Type.netEf32Expain);
        		content = other==null ? "" : other.getValue();
        		
        		}
        } catch (Exception e) {
			LogUtil.error("" + e.getLocalizedMessage());
        }
    	if(StringUtil.isBlank(content)){
			LogUtil.error("未获取到升级包的信息内容，采用默认内容显示。"+upgradeModel);
    		content = paramContext.getString(R.string.upgrade_app_info);
    	}
		
    	return showUpgradeDialog(paramContext, ifDfuModel, upgradeModel, content);
    }

    //提示用户更新dialog 测试菜单发起的无线升级
    public AlertDialog showWirelessUpgradeDialog(Context paramContext,  boolean ifDfuModel, DeviceMode upgradeModel) {
    	// Builds a diagnostic text naming the band, the firmware file expected by
    	// FirmwareFileNames and the download directory where that file must be.
    	String contentV = "测试菜单发起的无线升级,升级本地文件。\n升级手环为："+AppConfig.bandModel.toString();
    	contentV+="\n升级文件为："+FirmwareFileNames.getFileName2(upgradeModel, AppConfig.bandModel);
    	contentV+="\n请核实目录是否存在需要升级文件:"+ FileUtil.getDownloadDir(paramContext);

		return showUpgradeDialog(paramContext, ifDfuModel, upgradeModel, contentV);
    }
    
    public AlertDialog showUpgradeDialog(Context paramContext,  boolean ifDfuModel, DeviceMode upgradeModel, String content) {
        // Uses the same layout as showNoticeDialog, but with text supplied by the caller and an
        // UpgradeClickListener on both buttons. Errors are printed, and the dialog, or null, is
        // returned unshown.
        AlertDialog noticeDialog = null;
        try {
        	LogUtil.info("准备弹出升级框 band="+AppConfig.bandModel+",whichModel =" +upgradeModel + ",ifDfuModel="+ifDfuModel);
        	
       	  AlertDialog.Builder builder = new AlertDialog.Builder(paramContext);
       	  View layoutV = LayoutInflater.from(paramContext).inflate(R.layout.model_upgrade_dialog, null);
       	  builder.setView(layoutV);
           noticeDialog=builder.create();
           noticeDialog.setCanceledOnTouchOutside(false);
           Button okButton = (Button) layoutV.findViewById(R.id.upgrade_dialog_ok);
           Button cancelButton = (Button) layoutV.findViewById(R.id.upgrade_dialog_cancel);
           
           TextView content1 = (TextView) layoutV.findViewById(R.id.upgrade_dialog_content);
	           content1.setText(content);
           
           UpgradeClickListener  listener = new UpgradeClickListener(this, noticeDialog, upgradeModel, paramContext, ifDfuModel);
           okButton.setOnClickListener(listener);
           cancelButton.setOnClickListener(listener);
           } catch (Exception e) {
           e.printStackTrace();
       }
			 return noticeDialog;
   }
	
	static void saveNetVersion(Context context,
			DatabaseHelper dbHelper, DeviceMode whichModel) throws SQLException {
		// Copies the stored network version for the mode into its notice key: netNodicVer into
		// blueNoticeVer for Nordic, and netEf32Ver into coreNoticeVer for EFM32, using "0" when no
		// record exists. Other modes write nothing. A SQLException passes to the caller, and both
		// dialog buttons call this method.
		OtherManager other = new OtherManager(context, dbHelper);
		String netVertion = null;
		Other otherV;
    	if(whichModel == DeviceMode.upgradeNordic){
    		otherV = new OtherManager(context,dbHelper).findOther(null, Other.Type.netNodicVer);
    		netVertion = otherV==null ? "0" : otherV.getValue();
    		// A record whose value is null is skipped.
    		if(netVertion != null){
    			other.saveOther(null, Other.Type.blueNoticeVer, netVertion);
    		}
    	}else if(whichModel == DeviceMode.upgradeEfm){
    		otherV = new OtherManager(context,dbHelper).findOther(null, Other.Type.netEf32Ver);
    		netVertion = otherV==null ? "0" : otherV.getValue();
    		if(netVertion != null){
    			other.saveOther(null, Other.Type.coreNoticeVer, netVertion);
    		}
    	}
		LogUtil.info("netVertion =="+netVertion);
	}
	/**
	 * Ends the band screen's firmware check once the band has told its version: offers the
	 * upgrade when its file is here and valid, else tells the screen why not (UpgradeReceiver).
	 */
	public static void sendCheckResult(Context context, DatabaseHelper dbHelper) {
		// Level 1 selects EFM32 and level 2 selects Nordic. Levels -3 and -4 send the wrongmd5
		// broadcast, and every other level sends no_upgrade.
		int level = AppUtil.checkDeviceVersion(context, dbHelper);
		if (level == 1 || level == 2) {
			context.sendBroadcast(new Intent("com.ixdevia.fitband.band_upgrade"));
			MainActivity.startUpgrade(context, level == 1 ? DeviceMode.upgradeEfm : DeviceMode.upgradeNordic);
		} else {
			context.sendBroadcast(new Intent(level == -3 || level == -4 ? "com.ixdevia.fitband.wrongmd5"
					: "com.ixdevia.fitband.no_upgrade"));
		}
	}

    /**
     * 保存网络model的版本信息
     */
    public void saveVersion(DeviceMode upgradeModel) throws SQLException {
    	// Dispatches by mode. Modes other than Nordic and EFM32 save nothing.
    	if(isNordic(upgradeModel)){//要升级的是nordic版本
    		saveNordicVersion(upgradeModel);
    	}
    	else if(isEfm(upgradeModel)){//要升级的是 EFM32版本
    		saveEfmVersion(upgradeModel);
    	}
	}
    
    private void saveNordicVersion(DeviceMode whichModel) throws SQLException {
		
		// The explanation, version and MD5 are written only when the local file matches the
		// expected digest, so these keys are updated here only after a passing check.
		if(isLocalFileValid(whichModel)){
			OtherManager other = new OtherManager(context, dbHelper);
			other.saveOther(null, Type.netNodicExpain, explanation);
			other.saveOther(null, Type.netNodicVer, version+"");
			other.saveTypedValue(Type.netNodicVerMd5, md5);
			LogUtil.info("修改db nordic版本="+version);
		}
	}
    
    private void saveEfmVersion(DeviceMode whichModel) throws SQLException {
		// Follows the same rule as the Nordic save, but writes the EFM32 keys.
		if(isLocalFileValid(whichModel)){
			OtherManager other = new OtherManager(context, dbHelper);
			other.saveOther(null, Type.netEf32Expain , explanation);
			other.saveOther(null, Type.netEf32Ver, version+"");
			other.saveTypedValue(Type.netEf32VerMd5, md5);

			LogUtil.info("修改db EFM32版本="+version);
		}
	}


    /**
     *
     * @param whichModel
     * @return 属于nordic版本
     */
	 public boolean isNordic(DeviceMode whichModel){
		 return (whichModel == DeviceMode.upgradeNordic);
	 }

	/**
	 *
	 * @param whichModel
	 * @return 属于efm32模式
     */
	 public boolean isEfm(DeviceMode whichModel){
		 return (whichModel == DeviceMode.upgradeEfm);
	 }

	/**
	 * @param whichModel
	 * @return 本地固件文件与db 中的文件MD5信息 一致
     */
	public boolean isLocalFileValid(DeviceMode whichModel) {
    	// The file name comes from the mode and AppConfig.bandModel. A mode that is neither Nordic
    	// nor EFM32 is reported invalid.
    	String localFileName = FirmwareFileNames.getFileName2(whichModel, AppConfig.bandModel);
		 boolean valid = false;
    	if(isNordic(whichModel)){
    		valid=validateLocalFile(localFileName, Type.netNodicVerMd5);
    	}else if(isEfm(whichModel)){
    		valid=validateLocalFile(localFileName, Type.netEf32VerMd5);
    	}
		    	
    	return valid;
	}

	/**
	 *
	 * @param fileName
	 * @param md5DBType
     * @return 本地文件与db 中的文件MD5信息 一致
     */
	private boolean validateLocalFile(String fileName, Type md5DBType) {
		String dbmd5 = null;
		 String downloadDir = FileUtil.getDownloadDir(context);
		 File file_ = null;
		try {
			file_ = new File(downloadDir, fileName);
			if(!file_.exists()){
				LogUtil.error("no local file "+fileName +",so fail to validLocalFileByMD5");
                return false;
			}
		} catch (Exception e) {
			LogUtil.error("" + e.getLocalizedMessage());
		} 
		
		 String  md5File="";
		try {
			md5File =  DigestUtil.md5Hex(org.apache.commons.io.FileUtils.readFileToByteArray(file_));
			// The MD5 supplied with the download takes precedence. The stored MD5 for md5DBType is
			// used only when that one is blank.
			if(!StringUtil.isBlank(md5)){
                dbmd5 = md5;
			}else
			dbmd5 = new OtherManager(context,dbHelper).findByType(md5DBType).getValue();

		    } catch (IOException e) {
				LogUtil.error("" + e.getLocalizedMessage());
		    	// On a read or lookup failure, the expected digest becomes a fixed marker so that
		    	// the comparison below reports a mismatch.
		    	dbmd5 = "fromwhere";
		    } catch(SQLException e){
				LogUtil.error("" + e.getLocalizedMessage());
		    	dbmd5 = "fromwhere";
		    }catch (Exception e) {
				LogUtil.error("" + e.getLocalizedMessage());
		    	dbmd5 = "fromwhere";
			}
		
		boolean valid_boolean=false;
        //用网络获取的md5参数校验，md5的验证方式--file文件，本地更新文件。
		if (md5File.equals(dbmd5)) {
	       valid_boolean = true;
		} else {
			LogUtil.error("fail to validLocalFileByMD5(md5,md5File,dbmd5) ="+"\n"+md5+" \n"+md5File+"\n"+dbmd5);
		}
		return valid_boolean;
	}

	/**
	 *
	 * @param fileName
	 * @param dbmd5
     * @return 本地文件与 指定MD5信息 一致
     */
	public boolean checkFileMd5(String fileName,
			String dbmd5) {
		 // Works like validateLocalFile, but checks against a digest supplied by the caller. A
		 // failed read is only logged and leaves md5File at its initial value before the
		 // comparison.
		 String downloadDir = FileUtil.getDownloadDir(context);
		 File file_ = null;
		try {
			file_ = new File(downloadDir, fileName);
			if(!file_.exists()){
				LogUtil.error("no local file "+fileName+",so fail to validLocalFileByMD5");
				return false;
			}
		} catch (Exception e) {
			LogUtil.error("" + e.getLocalizedMessage());
		} 
		
		 String  md5File="";
		try {
			md5File =  DigestUtil.md5Hex(org.apache.commons.io.FileUtils.readFileToByteArray(file_));
		    } catch (IOException e) {
				LogUtil.error("" + e.getLocalizedMessage());
		    }catch (Exception e) {
				LogUtil.error("" + e.getLocalizedMessage());
			}
		
		boolean valid_boolean=false;
		if (md5File.equals(dbmd5)) {
	       valid_boolean = true;
		} else {
			LogUtil.error("fail to validLocalFileByMD5(File,md5) ="+ md5File+","+ dbmd5);
		}
		return valid_boolean;
	}
    
    /**
     * These setters fill in the values that saveVersion and validateLocalFile read.
     * UpgradeController sets all four right after construction.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public void setVersion(int version) {
		this.version = version;
	}

	public void setExplanation(String explanation) {
		this.explanation = explanation;
	}


}
