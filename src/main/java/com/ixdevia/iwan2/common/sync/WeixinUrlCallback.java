/*
 * Default callback for WeixinUrlLoader requests. A non-blank response body is only written to the
 * app log, blank ones are ignored, and nothing is stored.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.log.AppLog;

import dolphin.tools.util.StringUtil;

class WeixinUrlCallback extends HttpCallback {

    final WeixinUrlLoader weixinUrlLoader;

    WeixinUrlCallback(WeixinUrlLoader weixinUrlLoader, Context context) {
        super(context);
        this.weixinUrlLoader = weixinUrlLoader;
    }

    @Override
    public void onResponse(Context context, String str) {
        if (StringUtil.isBlank(str)) return;
        AppLog.log("WeixinURLServer str="+str,AppLog.getTag());
    }
}
