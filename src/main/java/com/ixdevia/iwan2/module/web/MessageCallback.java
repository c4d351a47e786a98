/*
 * Handler callback bound to WebActivity that consumes no message: returning false lets the Handler
 * fall through to its own handleMessage for every what value.
 */
package com.ixdevia.iwan2.module.web;

import android.os.Handler;
import android.os.Message;

class MessageCallback implements Handler.Callback {

    final WebActivity activity;

    MessageCallback(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        }
        return false;
    }

}
