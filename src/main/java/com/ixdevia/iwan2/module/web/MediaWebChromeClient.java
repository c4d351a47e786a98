/*
 * Copies page console messages, with their line numbers, and alert texts into AppLog, then leaves
 * handling to the WebChromeClient defaults. Both defaults return false, so the WebView still shows
 * its own alert dialog.
 */
package com.ixdevia.iwan2.module.web;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixdevia.iwan2.log.AppLog;

public class MediaWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The null check keeps a missing message from throwing while it is logged.
        if (consoleMessage != null) {
            AppLog.log( "js console -> " + consoleMessage.message()
                    + " | in line = " + consoleMessage.lineNumber(),AppLog.getCaller());
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AppLog.log( "js alert -> " + message);
        return super.onJsAlert(view, url, message, result);
    }
}
