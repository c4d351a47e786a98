/*
 * Resolves the current user's id off the main thread, then on the main thread builds WebFragment's
 * home URL from it and starts loading. A database error or a missing user yields an empty id, so
 * the URL ends in "username=" with no value.
 */
package com.ixdevia.iwan2.module.main;

import android.os.AsyncTask;

import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.ixdevia.iwan2.log.AppFeatureUtil;
import com.ixdevia.iwan2.module.web.WebActivity;

import java.sql.SQLException;

class LoadUrlTask extends AsyncTask<Void, String, String> {
    final WebFragment fragment;

    @Override
    protected String doInBackground(Void... voids) {
        MainActivity2 mainActivity = (MainActivity2) fragment.getActivity();
        User currentUser = null;
        try {
            currentUser = new UserManager(mainActivity, mainActivity.getDbHelper()).getCurrentUser();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return currentUser != null ? currentUser.getId(): "";
    }

    @Override
    protected void onPostExecute(String userId) {
        // Outside the China region the English path is used; for example, user id u1 gives
        // "/fitbands/en/home.html?username=u1" before the prefix is added.
        String urlSub =  AppFeatureUtil.isChinaRegion(fragment.activity) ? "/home.html?username=" : "/en/home.html?username=";
        fragment.homeUrl = WebActivity.buildUrlWithPrefix(fragment.activity, "/fitbands" + urlSub + userId);
        fragment.loadUrl();
        super.onPostExecute(userId);
    }

    LoadUrlTask(WebFragment fragment) {
        this.fragment = fragment;
    }
}
