/*
 * Exposes a download(url) method to JavaScript in a WebView, which passes the URL to
 * DownloadService together with the app download directory and the action string given at
 * construction.
 */
package com.ixdevia.iwan2.common.jsinterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.ixdevia.iwan2.common.app.service.DownloadService;
import com.ixdevia.iwan2.common.band.StoragePaths;

import dolphin.tools.util.LogUtil;

public class DownloadInterface {


  /**
   * 本地js调用下载所需的参数context
   */
  public Context context;
  /**
   * Passed unchanged with every download started from this object.
   */
  private String requestAction;

  public DownloadInterface(Context context, String requestAction) {
    this.context = context;
    this.requestAction = requestAction;
  }

  /**
   * The annotation is what makes this method callable from page JavaScript.
   */
  @JavascriptInterface
  public void download(String url) {
      LogUtil.info("JsInterface.download = " + url);
      DownloadService.startDownload(context, url, StoragePaths.getDownloadDir(context), requestAction, false);
  }

}
