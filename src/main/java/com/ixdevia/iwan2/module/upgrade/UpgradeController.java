/*
 * Drives the network download of a firmware file. Construction configures a new UpdateManager with
 * the offered version, URL, MD5 and explanation, creates an UpgradeHandler, and immediately posts
 * a network-check message to it. The handler then calls checkUpgrade and downloadFile, and
 * DownloadCallback reads modelCode, hardwareType, context and updater from this object.
 */
package com.ixdevia.iwan2.module.upgrade;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.common.db.DatabaseHelper;

import dolphin.tools.util.LogUtil;

public class UpgradeController {
	private int version=0;//最新版本

	Handler handler=null;
	UpdateManager updater;

	Context context;
	String modelCode;
	String hardwareType;

	public UpgradeController(Context context, DatabaseHelper dbHelper, int version, int versionCode, String url, String version_md5, String explan){
	}

	//创建即下载
	public UpgradeController(Context context, DatabaseHelper dbHelper, int version, String url, String version_md5, String explan, String MCODE, String deviceType){
		this.context=context;
		this.version=version;
		modelCode=MCODE;
		hardwareType=deviceType;

		updater=new UpdateManager(context,dbHelper);
		updater.setDownloadUrl(url);
		updater.setMd5(version_md5);
		updater.setExplanation(explan);
		updater.setVersion(version);

		// The handler is created after updater is set because its messages call into updater. The
		// no-argument Handler constructor binds it to the calling thread's Looper, so that thread
		// must have one.
		handler = new UpgradeHandler(this,context, version, url, version_md5, explan);
		checkNetwork();
	}

	private void checkNetwork() {
		Message msg = new Message();
		LogUtil.info("isConnectingToInternet");
		// Message 1 starts the upgrade check, and message 2 shows network_fail.
		if (isNetworkConnected(context)) //检测网络可用性
        {
			msg.what=1;
        }
        else
        {
			msg.what=2;
        }
		handler.sendMessage(msg);
		LogUtil.info("Handlerup.sendMessage(msg)="+msg.what);
	}
	
	/**
	 * Returns true if any network reported by getAllNetworkInfo is CONNECTED. For example, a
	 * connected mobile network counts even while Wi-Fi is down. A missing service or a null array
	 * gives false.
	 */
	public static boolean isNetworkConnected(Context paramContext) {
		ConnectivityManager connectivity = (ConnectivityManager) paramContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		LogUtil.info("isConnectingToInternet connectivity="+connectivity);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	void downloadFile(String downloadUrl){
        HttpClient.getInstance().download(downloadUrl, new DownloadCallback(this,context));
	}

}
