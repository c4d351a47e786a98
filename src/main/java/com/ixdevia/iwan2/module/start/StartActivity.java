/*
 * Launch activity that picks the first screen and then closes itself. setupActivity first runs
 * AppStateInitializer. It then either hands an incoming openid and its tokens to
 * DataManageActivity or runs routeAfterLogin. routeAfterLogin reads the auto-login flag from
 * AccountStore, and the current user and isFirst record through UserManager and OtherManager, all
 * on the database helper from BaseActivity2. goToInfo, goToLogin and markNotFirstRun are
 * protected, so a subclass can override each target.
 */
package com.ixdevia.iwan2.module.start;

import android.os.Bundle;

import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.ixdevia.iwan2.common.sync.BtDevSync;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.ixdevia.iwan2.module.band.BandManageActivity;
import com.ixdevia.iwan2.module.data.DataManageActivity;
import com.ixdevia.iwan2.module.launch.AppStateInitializer;
import com.ixdevia.iwan2.module.launch.MainLauncher;
import com.ixdevia.iwan2.module.userinfo.InfoActivity;
import com.ixdevia.iwan2.module.userinfo.LoginActivity;

import dolphin.tools.util.StringUtil;

import java.io.IOException;
import java.sql.SQLException;

/**
 * 启动页：恢复默认状态，再转到登录、个人资料或主界面（首次运行且未绑定手环时另开手环管理）。
 */
public class StartActivity extends BaseActivity2 {

	@Override
	protected void setupActivity(Bundle savedInstanceState) throws IOException {
		super.setupActivity(savedInstanceState);
		AppStateInitializer.init();
		// A blank or absent openid takes the normal routing path.
		String openId = getIntent().getStringExtra("openid");
		if (!StringUtil.isBlank(openId)) {
			// A QQ login handed in from outside: the data screen binds it, then routes on.
			DataManageActivity.launchWithToken(this, openId, getIntent().getStringExtra("accesstoken"),
					getIntent().getStringExtra("accesstokenexpiretime"));
			finish();
		} else {
			routeAfterLogin();
		}
	}

	/**
	 * Not logged in goes to login, and an empty user goes to info. On first run with no band, band
	 * management opens. Every path ends in finish().
	 */
	final void routeAfterLogin() {
		AccountStore store = new AccountStore(this);
		
		// Both managers share the activity's database helper.
		UserManager userManager = new UserManager(this,getDatabaseHelper());
		OtherManager otherManager = new OtherManager(this,getDatabaseHelper());

		// isLogin
		if (store.isAutoLogin()) {

			try {
				// A missing user, or one whose isEmpty is null or true, goes to InfoActivity.
				User user = userManager.getCurrentUser();
				// User is not null
				if (user != null && user.getIsEmpty() != null && !user.getIsEmpty()) {
					
					// 获取已绑定设备
					BtDevSync btDevSync = new BtDevSync(this, getDatabaseHelper());
					
					Other other = otherManager.findOther(user, Other.Type.isFirst);
					// 从other表找是否第一次开启app
					String isFirstRunning = (null == other) ? null : other.getValue();

					// The main screen is launched for every non-empty user, before the first-run
					// check.
					markNotFirstRun();
					// A missing or empty isFirst value means first run. Saving "0" makes this
					// branch run once per user.
					if ((other == null) || (isFirstRunning == null) || "".equals(isFirstRunning)) {
						// 标记为非第一次运行
						otherManager.saveOther(user, Other.Type.isFirst, "0");
						// The notification record is set to "0" together with isFirst, so it too
						// is written only on the first run.
						otherManager.saveOther(user, Other.Type.notification, "0");
						// 没有绑定设备
						if (btDevSync == null || StringUtil.isBlank(btDevSync.getMac())) {
							// A first run with no band MAC opens band management in mode 1.
							BandManageActivity.startWithMode(this, 1);
						}
					}
				}
				else {
					goToInfo();
				}
			} catch (SQLException e) {
				// On a database error nothing is started here, and finish() below still runs.
				e.printStackTrace();
			}
		} else {
			// 没有登录过，到登录界面
			goToLogin();
		}
		// Reached after the login, info and main paths alike, so this activity closes once routing
		// is done.
		finish();
	}

	protected void goToInfo() {
		InfoActivity.start(this);
	}

	protected void goToLogin() {
		LoginActivity.start(this, 1);
	}
	
	protected void markNotFirstRun(){
		// Only launches the main screen, with false as the second argument; the isFirst record is
		// saved in routeAfterLogin, not here.
		MainLauncher.launchMain(this, false);
	}

}
