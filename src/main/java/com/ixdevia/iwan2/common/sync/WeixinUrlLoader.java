/*
 * Sends a LoadWeixinURL request with the stored account's username and the MAC last given to
 * setMac, through HttpClient. Nothing is sent without a stored account or with a blank username. A
 * null callback is replaced by a WeixinUrlCallback that only logs the reply.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.HttpClient;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.LoadWeixinURL;

import dolphin.tools.util.StringUtil;

public class WeixinUrlLoader {
    private Context context;
    private String mac;


    public WeixinUrlLoader(Context context) {
        this.context = context;
    }

    public void load(HttpCallback callback) {
        AccountStore accountStore=new AccountStore(context);
        Account acc = accountStore.loadAccount();
        if (acc != null) {
            if (!StringUtil.isBlank(acc.getUsername())) {
                LoadWeixinURL loadWeixinUrl = new LoadWeixinURL();
                // mac stays null until setMac is called, so setMac must come before load for a MAC
                // to be sent.
                loadWeixinUrl.setMac(mac);
                loadWeixinUrl.setUsername(acc.getUsername());

                if (callback == null) {
                    callback = new WeixinUrlCallback(this, context);
                }
                HttpClient.request(context, loadWeixinUrl, callback);

            }
        }
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
