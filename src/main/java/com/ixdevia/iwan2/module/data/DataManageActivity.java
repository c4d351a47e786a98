/*
 * Data management screen: binding or unbinding a QQ account, opening the band page, and clearing
 * data by month range. On resume it takes a token triple from the intent extras, or else from the
 * static saved fields, and compares its openid with the stored one. With no stored id it fetches
 * user info; with the same id it routes on; with a different id it asks first. The month and year
 * pickers share the two month buttons and the range flag held here. Several package-private
 * listener classes call back into these fields and methods.
 */
package com.ixdevia.iwan2.module.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.api.http.entity.response.QqLoginResponse;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.db.entity.BtDev;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AccountStore;
import com.ixdevia.iwan2.common.sync.BindInfoLoader;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.common.sync.BtDevSync;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.ixdevia.iwan2.log.AppFeatureUtil;
import com.ixdevia.iwan2.module.SummaryFragment;
import com.ixdevia.iwan2.module.band.BandManageActivity;
import com.ixdevia.iwan2.module.launch.MainLauncher;
import com.ixdevia.iwan2.module.start.StartActivity;
import com.ixdevia.iwan2.module.userinfo.InfoActivity;
import com.ixdevia.iwan2.module.userinfo.LoginActivity;
import com.ixdevia.iwan2.module.weixinband.WeixinBandActivity;
import com.ixdevia.wheel.widget.WheelView;
import com.ixdevia.wheel.widget.adapters.NumericWheelAdapter;

import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;
import dolphin.tools.util.ToastUtil;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

public class DataManageActivity extends BaseActivity2 implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Fallback token triple for resumeTasks when the intent carries none. These fields are static,
	 * so they outlive this instance; finish() sets all three to null.
	 */
	public static String savedOpenId;
	public static String savedAccessToken;
	public static String savedExpireTime;
	Activity activity;
	private TextView titleView;
	TextView nicknameView;
	private RelativeLayout loginLayout;
	private LinearLayout qqLoginLayout;
	private LinearLayout bandLayout;
	private LinearLayout clearDataLayout;

	Button startMonthButton = null, endMonthButton = null;
	RadioButton allRadio = null, rangeRadio = null;

	/**
	 * When isMonthRange is true, showYearPicker titles its dialog as the end-month choice.
	 */
	boolean isAllSelected = false, isMonthRange = false;
	
	String nickname = null;

	/**
	 * Built in initViews. It holds the stored login data that loginWithToken, onClick and the
	 * listener classes read and write.
	 */
	BindInfoLoader qqLoginManager = null;

	@Override
	protected void setupActivity(Bundle savedInstanceState) throws IOException {
		super.setupActivity(savedInstanceState);
		setContentView(R.layout.activity_datamanage);
		activity = this;
		initViews();
		
		// When MainLauncher reports version "3", the clear-data entry is hidden but still takes
		// its space in the layout.
		if("3".equals(MainLauncher.getVersion(activity))){
			findViewById(R.id.item_clear_data).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void resumeTasks() throws IOException, XmlPullParserException {
		Intent intent = getIntent();
		String openId = intent.getStringExtra("openid");
		String accessToken = intent.getStringExtra("accesstoken");
		String accessTokenExpireTime = intent.getStringExtra("accesstokenexpiretime");

		LogUtil.info("openid = " + openId + " ; accessTokenExpireTime = " + accessTokenExpireTime);

		// Extras win over the static fields. All three values of a set must be non-blank for that
		// set to be used; for example, an extra openid with a blank expire time falls through to
		// the saved fields.
		if (!StringUtil.isBlank(openId) && !StringUtil.isBlank(accessToken) && !StringUtil.isBlank(accessTokenExpireTime)) {
			loginWithToken(openId, accessToken, accessTokenExpireTime);
		} else if (!StringUtil.isBlank(savedOpenId) && !StringUtil.isBlank(savedAccessToken)
				&& !StringUtil.isBlank(savedExpireTime)) {
			loginWithToken(savedOpenId, savedAccessToken, savedExpireTime);
		}
	}

	/**
	 * Every exit through finish(), including routeAfterLogin, drops the saved token triple.
	 */
	@Override
	public void finish() {
		savedOpenId = null;
		savedAccessToken = null;
		savedExpireTime = null;
		super.finish();
	}

	private void loginWithToken(String openId, String accessToken, String accessTokenExpireTime)
			throws IOException, XmlPullParserException {
		LogUtil.info("QQ拉起测试 10");
		// qqLoginManager is built in initViews during setupActivity, so this must run after setup.
		if(StringUtil.isBlank(qqLoginManager.getOpenId())){
			com.tencent.tauth.c tencent = qqLoginManager.createTencent(openId, accessToken, accessTokenExpireTime);
			fetchQqUserInfo(tencent, openId, accessToken, accessTokenExpireTime);
		} else if (openId.equalsIgnoreCase(qqLoginManager.getOpenId())) {
			routeAfterLogin();
		} else {
			// A different account gets a non-cancelable dialog. Yes fetches info with the new
			// token through TokenConfirmListener; cancel keeps the stored account and routes on
			// through ContinueClickListener.
			new AlertDialog.Builder(activity).setCancelable(false).setMessage(R.string.wx_tokenconfirm).setPositiveButton(R.string.yes,new TokenConfirmListener(this,openId, accessToken, accessTokenExpireTime))
			.setNegativeButton(R.string.cancel, new ContinueClickListener(this)).create().show();
		}
	}

	void fetchQqUserInfo(com.tencent.tauth.c tencent, String openId, String accessToken, String accessTokenExpireTime) {
		// The new token is saved first. Then the request is made with a QqUserInfoListener, whose
		// result handler updates the stored response and routes on.
		qqLoginManager.saveToken(openId, accessToken, accessTokenExpireTime);

		new com.tencent.connect.a_2(activity, tencent.b()).a(new QqUserInfoListener(this));
	}

	private void initViews() {

		titleView = (TextView) this.findViewById(R.id.fragment_title);
		loginLayout = (RelativeLayout) this.findViewById(R.id.retry_layout);

		titleView.setText(this.getString(R.string.data_item_manage));
		loginLayout.setOnClickListener(this);
		qqLoginLayout = (LinearLayout) findViewById(R.id.item_qq_login);
		bandLayout = (LinearLayout) findViewById(R.id.item_band);
		// The band entry is shown only when AppFeatureUtil reports support. GONE also removes it
		// from the layout.
		if (AppFeatureUtil.isWeixinSupported(this)) {
			bandLayout.setVisibility(View.VISIBLE);
		} else {
			bandLayout.setVisibility(View.GONE);
		}
		clearDataLayout = (LinearLayout) findViewById(R.id.item_clear_data);
		qqLoginLayout.setOnClickListener(this);
		bandLayout.setOnClickListener(this);
		clearDataLayout.setOnClickListener(this);

		nicknameView = (TextView) findViewById(R.id.tv_user_nickname);
		qqLoginManager = new BindInfoLoader(this);
		// A stored response sets the nickname text to its nickname, or to blank. A response
		// without user info shows the bind-succeeded text. With no stored response the view stays
		// as laid out. onClick treats non-blank text here as an account being bound.
		QqLoginResponse qqInfo = qqLoginManager.loadQqLoginResponse();
		LogUtil.info("QQ信息  qqInfo==" + qqInfo);
		if (qqInfo != null) {
			if (qqInfo.getUserInfo() != null) {
				nickname = qqInfo.getUserInfo().getNickname();
				LogUtil.info("QQ信息  nickname==" + nickname);
				nicknameView.setText(StringUtil.isBlank(nickname) ? "" : nickname);
			} else {
				nicknameView.setText(R.string.bind_qq_successed);
			}
		}
	}

	@Override
	public void onClick(View view) {

		if (R.id.retry_layout == view.getId()) {

			simulateBackPress();

		}
		else if (R.id.item_qq_login == view.getId()) {

			// Blank nickname text means no account is bound, so the tap starts login; otherwise
			// the tap unbinds.
			if (StringUtil.isBlank(nicknameView.getText().toString())) {

				try {
					// 启动qq登录
					startQqLogin();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// 移除qq帐号信息
				qqLoginManager.saveQqLoginResponse(null);
				nicknameView.setText("");
				ToastUtil.showShortToast(this, getString(R.string.remove_qq_successed));
			}

		}
		else if (R.id.item_band == view.getId()) {
			BtDevDao btdevDao;
			try {
				btdevDao = new BtDevDao(activity, getDatabaseHelper());
				// Only a found device with a non-null MAC opens WeixinBandActivity. A missing
				// device and a missing MAC both show the same toast.
				BtDev btdev = btdevDao.queryDevice(null);
				if(btdev!=null){
					if(btdev.getMac()!=null){
						WeixinBandActivity.launch(activity);
					}else{
						ToastUtil.showShortToast(this, getString(R.string.nobandbind));
					}
				}else{
					ToastUtil.showShortToast(this, getString(R.string.nobandbind));
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
		}
		else if (R.id.item_clear_data == view.getId()) {
			// The broadcast is sent right after the dialog opens, before any choice is made in it.
			showMonthPicker(activity);
			activity.sendBroadcast(new Intent(SummaryFragment.ACTION_UPGRADE_ABLE));
		}
	}

	/**
	 * Uses a fresh BindInfoLoader, not qqLoginManager. QqTokenListener gets the same object so its
	 * handler can pass it to fetchQqUserInfo.
	 */
	private void startQqLogin() throws IOException, XmlPullParserException {

		BindInfoLoader bindInfoManager = new BindInfoLoader(this);

		com.tencent.tauth.c mTencent = bindInfoManager.getTencent();

		String scope = "all";
		mTencent.a(this, scope, new QqTokenListener(this,mTencent));

	}

	/**
	 * 清除数据Dialog
	 */
	private void showMonthPicker(final Context context) {
		AlertDialog.Builder builder;
		View contentView;
		Button close, yes;
		try {
			builder = new AlertDialog.Builder(context);
			// A just-created dialog is not showing yet, so this branch runs. The custom content is
			// set on the window after show().
			AlertDialog dialog = builder.create();
			if (!dialog.isShowing()) {
				dialog.show();
				contentView = LayoutInflater.from(context).inflate(R.layout.dialog_month, null);
				dialog.getWindow().setContentView(contentView);

				close = (Button) contentView.findViewById(R.id.close);
				yes = (Button) contentView.findViewById(R.id.yes);
				startMonthButton = (Button) contentView.findViewById(R.id.startmonth);
				endMonthButton = (Button) contentView.findViewById(R.id.endmonth);
				allRadio = (RadioButton) contentView.findViewById(R.id.allclear);
				rangeRadio = (RadioButton) contentView.findViewById(R.id.rangeclear);
				
				allRadio.setOnCheckedChangeListener(this);
				rangeRadio.setOnCheckedChangeListener(this);

				Calendar today = Calendar.getInstance();
				int year = today.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based, hence the +1. The buttons read year, slash, then a
				// month from 1 to 12 with no leading zero, which is the form formatYearMonth
				// parses.
				int month = today.get(Calendar.MONTH);
				int maxDay = today.getActualMaximum(Calendar.DAY_OF_MONTH);// 获取本月的天数
				endMonthButton.setText(year + " / " + (month + 1));
				startMonthButton.setText(year + " / " + (month + 1));


				// One listener serves all four buttons. It also receives the current month's day
				// count and the dialog.
				View.OnClickListener listener = new ExportDialogListener(this,context, maxDay, dialog);

				close.setOnClickListener(listener);
				yes.setOnClickListener(listener);
				startMonthButton.setOnClickListener(listener);
				endMonthButton.setOnClickListener(listener);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 将“yyyy / m”格式的时间转换成“yyyymm”格式
	 */
	String formatYearMonth(String time) {
		// Strips every non-digit, takes the first four digits as the year and pads a one-digit
		// remainder. For example, text ending in month 3 yields the year plus "03", and month 12
		// yields the year plus "12". A four-digit year must come first.
		String transferTime = time;
		Pattern pattern = Pattern.compile("[^0-9]");
		Matcher matcher = pattern.matcher(transferTime);
		transferTime = matcher.replaceAll("").trim();

		String year = transferTime.substring(0, 4);
		transferTime = transferTime.substring(4, transferTime.length());

		int month = transferTime.length();
		// yyyymm
		transferTime = year + (month == 1 ? "0" + transferTime : transferTime);

		return transferTime;
	}

	/**
	 * 选择开始时间/结束时间
	 */

	void showYearPicker(final Context context, final TextView clickTextView) {
		// Opens a wheel dialog preset to the year and month shown on clickTextView.
		// WheelDialogListener then handles confirm and cancel with both wheels and that view.
		AlertDialog.Builder builder;
		View contentView;
		TextView titleTextView;
		WheelView year, month;
		Button sure, cancel;
		int currentYear, currentMonth;
		try {
			builder = new AlertDialog.Builder(context);
			AlertDialog dialog = builder.create();
			if (!dialog.isShowing()) {
				dialog.show();
				contentView = LayoutInflater.from(context).inflate(R.layout.dialog_wheel_view, null);
				dialog.getWindow().setContentView(contentView);
				titleTextView = (TextView) contentView.findViewById(R.id.dialog_title_txt);
				// Without the range flag, the layout's own title stays.
				if (isMonthRange) {
					titleTextView.setText(R.string.dialog_clear_end_title);
				}
				Calendar today = Calendar.getInstance();
				currentYear = today.get(Calendar.YEAR);
				currentMonth = today.get(Calendar.MONTH);
				year = (WheelView) contentView.findViewById(R.id.scrolltest);
				month = (WheelView) contentView.findViewById(R.id.month);
				// The year wheel covers only the current year and the two before it. The month
				// wheel shows 01 to 12.
				year.setViewAdapter(new NumericWheelAdapter(context, currentYear - 2, currentYear, null, ""));
				month.setViewAdapter(new NumericWheelAdapter(context, 1, 12, "%02d", ""));
				String time = formatYearMonth(clickTextView.getText().toString());
				LogUtil.info("time==" + time);
				int textViewYear = Integer.parseInt(time.substring(0, 4));
				int textViewMonth = Integer.parseInt(time.substring(4, 6));
				// The wheel index comes from the year offset: the current year gives index 2, one
				// year earlier gives 1, and two years earlier gives 0.
				year.setCurrentItem(2 - (currentYear - textViewYear));
				LogUtil.info("textViewYear==" + textViewYear);
				LogUtil.info("currentYear==" + currentYear);
				LogUtil.info("year.setCurrentItem==" + (2 - (currentYear - textViewYear)));
				// Months are 1-based in the text and 0-based on the wheel; for example, month 3
				// selects item 2.
				month.setCurrentItem(textViewMonth - 1);
				LogUtil.info("month.setCurrentItem==" + (textViewMonth - 1));

				sure = (Button) contentView.findViewById(R.id.dialog_confirm_btn);
				cancel = (Button) contentView.findViewById(R.id.dialog_cancel_btn);
				
				View.OnClickListener listener = new WheelDialogListener(this,dialog,currentYear, year, month, clickTextView);

				sure.setOnClickListener(listener);
				cancel.setOnClickListener(listener);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked events are ignored. All-clear disables both month buttons and range-clear
		// enables them, so the month range is only editable in range mode.
		if(isChecked){
			if(R.id.allclear == buttonView.getId()){
				startMonthButton.setEnabled(false);
				endMonthButton.setEnabled(false);
			} else if(R.id.rangeclear == buttonView.getId()){
				startMonthButton.setEnabled(true);
				endMonthButton.setEnabled(true);
			}
		}
	}

	/**
	 * The extra keys match what resumeTasks reads, and all three values must be non-blank there
	 * for a login to start.
	 */
	public static void launchWithToken(Activity activity, String openId, String accessToken, String accessTokenExpireTime) {
		Intent intent = new Intent(activity, DataManageActivity.class);
		intent.putExtra("openid", openId);
		intent.putExtra("accesstoken", accessToken);
		intent.putExtra("accesstokenexpiretime", accessTokenExpireTime);

		LogUtil.info("a2 openid = " + openId + " ; accessTokenExpireTime = " + accessTokenExpireTime);
		activity.startActivity(intent);
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, DataManageActivity.class));
	}

	/**
	 * The start routes on: login, profile or the main screen. finish() also clears the saved token.
	 */
	final void routeAfterLogin() {
		startActivity(new Intent(this, StartActivity.class));
		finish();
	}

}
