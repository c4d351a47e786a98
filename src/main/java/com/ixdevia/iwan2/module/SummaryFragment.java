/*
 * Shows a day-by-day summary of sleep and steps in a ViewPager, one page per day between a stored
 * start date and end date. The range is widened to include today. createView builds the views, the
 * helpers and the date range in that order, then the pager and the broadcast receivers. onResume
 * refreshes the connection icon and reloads data. updatePageUi queries the day's Sport and Sleep
 * rows and fills one page's widgets. The connection icon doubles as a sync button: a tap either
 * starts a band sync, opens band management, or runs a rotating animation with a 20-second
 * fallback. Receivers are unregistered in releaseViewTasks, which also sets destroyed.
 */
package com.ixdevia.iwan2.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.Sleep;
import com.ixdevia.iwan2.common.db.entity.SleepState;
import com.ixdevia.iwan2.common.db.entity.Sport;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.AimRecord;
import com.ixdevia.iwan2.common.sync.AimSyncManager;
import com.ixdevia.iwan2.common.sync.BleSyncRunner;
import com.ixdevia.iwan2.common.sync.BtDevSync;
import com.ixdevia.iwan2.common.sync.DateRangeHelper;
import com.ixdevia.iwan2.common.sync.SleepStateQuery;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.util.CalendarUtil;
import com.ixdevia.iwan2.module.band.BandManageActivity;
import com.ixdevia.iwan2.module.share.ViewShotSaver;
import com.ixdevia.iwan2.module.sleep.SleepActivity;
import com.ixdevia.iwan2.module.sport.SportActivity;
import com.ixdevia.iwan2.module.sport.data.SportGoalCalculator;
import com.ixdevia.iwan2.module.summary.widget.ConfirmDialog;
import com.ixdevia.iwan2.module.summary.widget.DoughnutProgressBar1;
import com.ixdevia.iwan2.module.summary.widget.PlotGradientColorBarRuler;
import com.ixdevia.iwan2.module.summary.widget.TrackProgressBar;
import com.ixdevia.iwan2.module.upgrade.UpdateManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import dolphin.tools.ble.BleHelper;
import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.common.download.DownloadCompleteReceiver;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.NetworkUtil;
import dolphin.tools.util.ToastUtil;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 当前日期摘要
 */
@SuppressLint("ValidFragment")
public class SummaryFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * 有更新动作
	 */
	public final static String ACTION_UPGRADE_ABLE = "fitbnad1."
			+ SummaryFragment.class.getName() + ".ACTION.upgrade_able";

	/**
	 * All action strings embed this class's name. createView registers every one of them except
	 * ACTION_NOTIFICATION on upgradeReceiver, and ACTION_NOTIFICATION on stateReceiver.
	 */
	public final static String ACTION_UPGRADE_APP = "fitbnad1."
			+ SummaryFragment.class.getName() + ".ACTION.upgrade_app";

	public final static String ACTION_UPGRADE_NORDIC_ALERT = "fitbnad1."
			+ SummaryFragment.class.getName()
			+ ".ACTION.upgrade_nordic_alert";

	public final static String ACTION_UPGRADE_BAND_ALERT = "fitbnad1."
			+ SummaryFragment.class.getName()
			+ ".ACTION.upgrade_band_alert";
	/**
	 * 连接状态变化
	 */
	public static final String ACTION_UPDATE_CONNECT_STATE = "fitbnad1."
			+ SummaryFragment.class.getName()
			+ ".ACTION.update_connect_state";

	public static final String ACTION_UPGRADE_DIALOG = "fitbnad1."
			+ SummaryFragment.class.getName() + ".ACTION.upgrade_dialog";
	/**
	 * 运动目标类型发生变化
	 */
	public static final String ACTION_UPD_SPORT_PURPOSE = "fitbnad1."
			+ SummaryFragment.class.getName()
			+ ".ACTION.upd_sport_purpose";
	/**
	 * 通知消息
	 */
	public static final String ACTION_NOTIFICATION = "fitbnad1."
			+ SummaryFragment.class.getName()
			+ ".action.notification";
	/**
	 * 收到软件升级通知时，显示
	 */
	AlertDialog nordicDialog;
	/**
	 * Built lazily by ActionReceiver on the first upgrade-dialog broadcast, together with
	 * nordicDialog, and kept for reuse.
	 */
	AlertDialog efmDialog;

	/**
	 * Shared BLE manager whose connectionState is consulted alongside the connected flag.
	 */
	private BleManager connectManager;

	TextView dateText = null;
	ImageView connectIcon = null;

	ImageView connectingIcon = null;
	/**
	 * Non-null exactly while the sync rotation is running; startSyncAnimation and
	 * stopSyncAnimation use this as the running flag.
	 */
	Animation operatingAnimation = null;
	/**
	 * Loaded from resources in initHelpers; getBmiText indexes it 0 to 3.
	 */
	private String[] bmiLabels = null;
	ConfirmDialog summaryWidget;

	/**
	 * 上一次标记的日期
	 */
	Calendar currentCalendar;

	MainActivity mainActivity;

	SleepStateQuery sleepStateHelper = null;
	private Other stepGoalSetting = null;
	private Other sleepGoalSetting = null;
	/**
	 * 用户Repository
	 */
	private UserManager userRepository;
	private DateRangeHelper summaryHelper = null;
	private AimSyncManager settingHelper = null;
	/**
	 * Overwritten by the stored sport aim in loadDateRange when one exists.
	 */
	int stepGoal = 10000;// 默认步数目标
	/**
	 * 0 means no stored aim; updatePageUi then replaces it with 480 minutes before dividing by it.
	 */
	int sleepGoal = 0;
	private Dao<Sleep, Integer> sleepDao;
	private Dao<Sport, Integer> sportDao;
	DownloadCompleteReceiver connectListener = null;
	DayPagerAdapter pagerAdapter = null;
	/**
	 * 获取其实日期和结束日期
	 */
	Date[] dateRange = null;
	/**
	 * One child page per day; page 0 is dateRange[0].
	 */
	ViewPager pager;
	/**
	 * 分享状态
	 */
	private boolean sharing;
	/**
	 * Set in releaseViewTasks so late callbacks skip user-facing toasts.
	 */
	boolean destroyed = false;
	/**
	 * Last value from an ACTION_UPDATE_CONNECT_STATE broadcast; either this or the BleManager
	 * state being CONNECTED counts as connected.
	 */
	boolean connected = false;
	/**
	 * One-shot gate toggled only by ActionReceiver.
	 */
	boolean upgradeAllowed = true;
	/**
	 * Cleared when a manual sync starts so repeated taps only show a prompt.
	 */
	boolean syncAllowed = true;
	/**
	 * 仅在换算过目标
	 */
	boolean needStartProgress = false;

	/**
	 * 发送通知消息
	 * 
	 * @param context
	 * @param msg
	 */
	public static void sendMessageBroadcast(Context context, String msg) {
		// Sent to any receiver for ACTION_NOTIFICATION; within this class that is stateReceiver,
		// registered in createView.
		Intent msgIntent = new Intent(ACTION_NOTIFICATION);
		msgIntent.putExtra("msg", msg);
		context.sendBroadcast(msgIntent);
	}

	/**
	 * 显示自定义提示
	 * 
	 * @param titleRes
	 * @param msgRes
	 */
	private void showToast(int titleRes, int msgRes) {
		// Inflated without a parent because the Toast owns the view.
		View toastRoot = getActivity().getLayoutInflater().inflate(
				R.layout.toast, null);
		((TextView) toastRoot.findViewById(R.id.toast_title))
				.setText(titleRes);
		((TextView) toastRoot
				.findViewById(R.id.toast_description)).setText(msgRes);
		Toast customToast = new Toast(mainActivity);
		customToast.setView(toastRoot);
		customToast.setDuration(Toast.LENGTH_LONG);
		customToast.show();
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must come first: every helper and DAO below is obtained through mainActivity.
		mainActivity = (MainActivity) getActivity();
		connectManager = BleManager.getInstance(mainActivity);
		currentCalendar = Calendar.getInstance();
		// Normalizing before any date maths keeps day differences whole.
		CalendarUtil.normalize(currentCalendar);

		DatabaseHelper helper = mainActivity.getDatabaseHelper();
		// A failure is only printed, leaving the DAOs null; updatePageUi then fails inside its own
		// catch and shows zeros.
		try {
			sleepDao = helper.getSleepDao();
			sportDao = helper.getSportDao();
		} catch (Exception e) {
			e.printStackTrace();
		}

		View view = inflater.inflate(R.layout.view_pager_item, null);
		// Order matters: initViews needs currentCalendar for the date label, loadDateRange needs
		// the helpers from initHelpers, and setupPager needs dateRange for the page count.
		this.initViews(view);
		this.initHelpers();
		this.loadDateRange();
		setupPager();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ACTION_UPGRADE_ABLE);
		intentFilter.addAction(ACTION_UPGRADE_BAND_ALERT);
		intentFilter.addAction(ACTION_UPGRADE_NORDIC_ALERT);
		intentFilter.addAction(ACTION_UPGRADE_APP);
		intentFilter.addAction(ACTION_UPDATE_CONNECT_STATE);
		intentFilter.addAction(ACTION_UPGRADE_DIALOG);
		intentFilter.addAction(ACTION_UPD_SPORT_PURPOSE);
		// Paired with the unregister calls in releaseViewTasks; both receivers are
		// field-initialized, so they are never null here.
		mainActivity.registerReceiver(upgradeReceiver, intentFilter);
		connectListener = new DownloadCompleteHandler(this);
		connectListener.register(mainActivity);
		
		IntentFilter stateFilter = new IntentFilter(BleSyncRunner.ACTION_SYNC);
		stateFilter.addAction(ACTION_NOTIFICATION);
		mainActivity.registerReceiver(stateReceiver, stateFilter);
		if (!NetworkUtil.isNetworkConnected(mainActivity)) {
			// 无网络时显示提示
			View toastRoot = inflater.inflate(R.layout.toast, null);
			((TextView) toastRoot.findViewById(R.id.toast_title))
					.setText(R.string.no_signal_tip);
			((TextView) toastRoot.findViewById(R.id.toast_description))
					.setText(R.string.no_signal_tip_info);

			// The application context is used so the offline toast does not depend on the
			// fragment's activity.
			Toast customToast = new Toast(mainActivity.getApplicationContext());
			customToast.setView(toastRoot);
			customToast.setDuration(Toast.LENGTH_LONG);
			customToast.show();
		}
		return view;
	}

	private void initViews(View view) {
		dateText = (TextView) view.findViewById(R.id.tvDate);
		dateText.setOnClickListener(this);
		DateFormat textViewTimeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.S");
		String show = textViewTimeFormat.format(currentCalendar.getTime());
		AppLog.print("首页当前日期 1 " + show, AppLog.getTag());
		// Shows currentCalendar as yyyy/MM/dd.
		updateDateText();

		connectIcon = (ImageView) view
				.findViewById(R.id.iv_connect_state);
		connectIcon.setOnClickListener(this);
		connectingIcon = (ImageView) view
				.findViewById(R.id.iv_connect_syncing);
		pager = (ViewPager) view.findViewById(R.id.pager);

		// The tapped views route back into onClick by id.
		view.findViewById(R.id.ivHistory).setOnClickListener(this);
		view.findViewById(R.id.ivShare).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-derives the icon from the BLE state and reloads every page asynchronously via
		// LoadDataTask.
		updateConnectState();
		this.loadData();// 刷新数据
		// Reset here so the share button works again after returning from the share screen.
		sharing = false;
	}

	final void showDisconnectedIcon() {
		this.connectingIcon.setVisibility(View.GONE);
		this.connectIcon.setVisibility(View.VISIBLE);
		this.connectIcon
				.setImageResource(R.drawable.main_header_no_connect_icon);
	}

	final void updateConnectState() {
		if (BleHelper.isBleSupported(mainActivity)) {
			// Either the last broadcast or the manager's live state counts; the check can
			// therefore report connected before a broadcast arrives.
			if (connected || ConnectionState.CONNECTED == connectManager.connectionState) {
				this.connectIcon
						.setImageResource(R.drawable.main_header_connect_icon);
				this.connectingIcon.setVisibility(View.GONE);
				this.connectIcon.setVisibility(View.VISIBLE);
				stopSyncAnimation();
			} else {
				this.connectingIcon.setVisibility(View.GONE);
				this.connectIcon.setVisibility(View.VISIBLE);
				this.connectIcon
						.setImageResource(R.drawable.main_header_no_connect_icon);
				// The sync animation starts automatically only when UpdateManager.maxRetries
				// equals 3; otherwise the plain no-connect icon stays.
				if (UpdateManager.maxRetries == 3)
					startSyncAnimation();
			}
		} else {
			this.connectingIcon.setVisibility(View.GONE);
			this.connectIcon.setVisibility(View.VISIBLE);
			this.connectIcon
					.setImageResource(R.drawable.main_header_no_connect_icon);
		}
	}

	private void initHelpers() {
		try {
			summaryHelper = new DateRangeHelper(mainActivity,
					mainActivity.getDatabaseHelper());
			sleepStateHelper = new SleepStateQuery(mainActivity,
					mainActivity.getDatabaseHelper());
			settingHelper = new AimSyncManager(mainActivity,
					mainActivity.getDatabaseHelper());
			userRepository = new UserManager(mainActivity,
					mainActivity.getDatabaseHelper());
			bmiLabels = getResources().getStringArray(
					R.array.band_bmi_annotation);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	final void loadDateRange() {
		try {
			// The result must be a two-element array of start and end; the widening step below
			// dereferences it even if an exception was caught.
			this.dateRange = summaryHelper.getDateRange(null);
			this.stepGoalSetting = settingHelper.getSportAim();

			if (stepGoalSetting != null) {
				// A non-numeric value throws NumberFormatException into the catch below, which
				// also skips loading the sleep aim.
				stepGoal = Integer.parseInt(stepGoalSetting.getValue());
			}

			String value;
			this.sleepGoalSetting = settingHelper.getSleepAim();

			if (sleepGoalSetting != null) {
				value = sleepGoalSetting.getValue();
				if (value != null)
					sleepGoal = Integer.parseInt(value);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Stretches the range to include the current day so today always has a page. Example:
		// records ending on the 10th with today the 12th move dateRange[1] to the 12th, adding two
		// pages.
		CalendarUtil.normalize(currentCalendar);
		long currentTimestamp = currentCalendar.getTimeInMillis();
		if (currentTimestamp < dateRange[0].getTime()) {
			dateRange[0] = currentCalendar.getTime();
		} else if (currentTimestamp > dateRange[1].getTime()) {
			dateRange[1] = currentCalendar.getTime();
		}
	}

	/**
	 * 加载需要显示的数据
	 */
	final void loadData() {
		// Runs asynchronously through LoadDataTask, so the pages fill after this returns.
		new LoadDataTask(this).startTask();
	}

	/**
	 * 起止日期之间的天数
	 */
	final int getPageCount() {
		// Subtracting getTimezoneOffset converts both ends to local wall-clock millis, so a
		// daylight-saving change between them still gives whole days. Example: midnight of the 1st
		// to midnight of the 3rd is 2 days, plus 1 gives 3 pages, inclusive of both ends.
		int pageSize = (int) ((dateRange[1].getTime() - dateRange[1]
				.getTimezoneOffset() * 60000l - dateRange[0].getTime() + dateRange[0]
				.getTimezoneOffset() * 60000l) / 86400000) + 1;
		AppLog.print("pageSize = " + pageSize, AppLog.getTag());
		return pageSize;
	}

	private void setupPager() {
		// The adapter is assigned before getCurrentPage, whose logging reads
		// pagerAdapter.getCount().
		pagerAdapter = new DayPagerAdapter(this, this.getPageCount());
		pager.setAdapter(pagerAdapter);
		int currentPage = this.getCurrentPage();
		// Jumps without animation to the page for currentCalendar.
		pager.setCurrentItem(currentPage, false);
		pager.setOnPageChangeListener(new DatePageChangeListener(this));
	}

	final int getCurrentPage() {
		CalendarUtil.normalize(currentCalendar);
		Date d1 = currentCalendar.getTime();
		// The same local-time day difference as getPageCount without the +1, giving a zero-based
		// index. Example: start the 1st, current date the 3rd, page 2.
		int page = (int) ((d1.getTime() - d1.getTimezoneOffset() * 60000l
				- dateRange[0].getTime() + dateRange[0].getTimezoneOffset() * 60000l) / 86400000);
		DateFormat textViewTimeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.S");
		AppLog.print("首页 page = " + page + " ; currentCalendar = " + textViewTimeFormat.format(currentCalendar.getTime()) +" ; dateRange[0] = " + textViewTimeFormat.format(dateRange[0])	+" ; dateRange[1] = " + textViewTimeFormat.format(dateRange[1])
				+ " ; d1.getTimezoneOffset() = " + d1.getTimezoneOffset() + " ; dateRange[0].getTimezoneOffset() = " + dateRange[0].getTimezoneOffset(), AppLog.getTag());
		AppLog.print(
				"myViewPagerAdapter.getCount() = " + pagerAdapter.getCount(),
				AppLog.getTag());
		return page;
	}

	/**
	 * 更新当前显示的具体界面的数据
	 * 
	 * @param currentView
	 * @param page
	 */
	void updatePageUi(View currentView, int page) {
		TextView lightSleep = (TextView) currentView
				.findViewById(R.id.lightSleepPercentage);

		TextView sleepDuration = (TextView) currentView
				.findViewById(R.id.sleepDuration);

		TextView sleepScore = (TextView) currentView
				.findViewById(R.id.sleepScore);
		DoughnutProgressBar1 sleepProgress = (DoughnutProgressBar1) currentView
				.findViewById(R.id.sleepProgress);
		DoughnutProgressBar1 lightSleepPercentageProgress = (DoughnutProgressBar1) currentView
				.findViewById(R.id.lightSleepPercentageProgress);

		// The page's day is dateRange[0] plus page days; tmp below is the next midnight, giving
		// the half-open window [day, day+1).
		Calendar currentDate = Calendar.getInstance();
		currentDate.setTime(this.dateRange[0]);
		currentDate.add(Calendar.DATE, page);
		AppLog.print("updateUi position = " + page, AppLog.getTag());

		int duration = 0;
		int lightPercentage0 = 0;
		int step = 0;
		int score = 0;
		int calories = 0;

		try {
			User user = userRepository.getCurrentUser();

			if (user == null) {
				// With no current user every figure stays 0 and the page shows empty values.
				duration = 0;
				lightPercentage0 = 0;
				score = 0;
				step = 0;
				calories = 0;
			} else {
				Calendar tmp = Calendar.getInstance();
				tmp.setTime(currentDate.getTime());
				tmp.add(Calendar.DATE, 1);

				PreparedQuery<Sport> q = sportDao
						.queryBuilder()
						.orderBy("startTime", /* ascending= */false).where()
						.eq("user_id", user.getId()).and()
						.ge("startTime", currentDate.getTime()).and()
						.lt("startTime", tmp.getTime()).prepare();
				// Steps are the sum over all sport rows that start within the day; null counts add
				// nothing.
				List<Sport> sports = sportDao.query(q);

				for (Sport sport : sports) {
					step += (sport.getStepCount() == null) ? 0 : sport
							.getStepCount();
				}

				// Calories come from the user's weight, height and the day's total steps, not from
				// the sport rows themselves.
				calories = SportGoalCalculator.estimateCalories(
						Double.valueOf(user.getWeight()),
						Integer.valueOf(user.getHeight()), step);

				PreparedQuery<Sleep> sleepQuery = sleepDao.queryBuilder()
						.orderBy("endTime", /* ascending= */false).where()
						.eq("user_id", user.getId()).and()
						.ge("endTime", currentDate.getTime()).and()
						.lt("endTime", tmp.getTime()).prepare();

				// Sleep rows are matched by endTime, so a night belongs to the day on which it
				// ended.
				List<Sleep> sleeps = sleepDao.query(sleepQuery);

				for (Sleep sleep : sleeps) {
					if (sleep.getSleepStates() != null
							&& sleep.getSleepStates().size() > 0) {

						int dur = (sleep.getTotalDuration() == null) ? 0 : sleep
								.getTotalDuration();

						// Only the longest session that has recorded states is kept. Ties keep the
						// earlier one in the list, which is the later-ending one given the
						// descending order.
						if (dur <= duration) {
							continue;
						}

						duration = dur;
						score = (int) ((sleep.getScore() == null) ? 0f : sleep.getScore());

						List<AimRecord> sleepStateDurations = sleepStateHelper
								.queryDurationByState(sleep);

						for (AimRecord sleepState2Duration : sleepStateDurations) {
							// A label that is not a SleepState.State name throws into the outer
							// catch, which keeps the figures gathered so far.
							switch (SleepState.State
									.valueOf(sleepState2Duration.label)) {
							case shallow:
								// The record's id field is read as the shallow-sleep amount and
								// divided by the session duration below.
								lightPercentage0 = (sleepState2Duration.id == null) ? 0
										: sleepState2Duration.id;
								break;
							default:
								break;
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		sleepDuration.setText(formatDuration(duration));

		if (sleepGoal == 0) {
			// The fallback is written into the field, so later pages reuse it too.
			sleepGoal = 480;
		}

		// Duration is in minutes. Example: 360 of 480 gives 75.
		sleepProgress.setProgress(duration * 100 / sleepGoal);
		// Example: 120 shallow minutes of a 360-minute night gives 33; no session gives 0 and
		// avoids dividing by zero.
		int lightPercentage = (duration != 0) ? (lightPercentage0 * 100 / duration)
				: 0;
		lightSleep.setText(lightPercentage + "%");
		lightSleepPercentageProgress.setProgress(lightPercentage);
		// The stored score is scaled by ten and capped at 100. Example: 8 becomes 80, 12 becomes
		// 100.
		score = Math.round(score * 10);

		if (score > 100) {
			score = 100;
		}

		PlotGradientColorBarRuler emotionScale = (PlotGradientColorBarRuler) currentView
				.findViewById(R.id.sleepScoreIndicator);
		emotionScale.setProgress(score);

		sleepScore.setText(score + "");

		long sportScoreRadius = (long) (0 > 85 ? 85 : 0);
		DoughnutProgressBar1 sportScoreProgress = (DoughnutProgressBar1) currentView
				.findViewById(R.id.sportScoreProgress);
		int progress = (int) (sportScoreRadius * 100l / 85);
		sportScoreProgress.setProgress(progress);

		String bmi = getBmiText(calories);

		TrackProgressBar trackBar = (TrackProgressBar) currentView.findViewById(R.id.step);

		// The step label shows the real count; it is written before the clamp below.
		if (!this.isDetached()) {
			trackBar.setLabels(
					"" + step,
					mainActivity.getString(R.string.equiv_cal)
							+ calories + " ≈ " + bmi);
		}

		// Clamping keeps the bar at or below 100% without changing the label.
		if ((step > stepGoal)) {
			step = stepGoal;
		}

		if (stepGoal != 0) {
			// Only the first page drawn after a sport-purpose change restarts its animation from
			// zero, because the flag is cleared here.
			if (needStartProgress) {
				trackBar.setStartProgress(0);
				needStartProgress = false;
			}
			// Example: 7500 of 10000 steps gives 75.
			trackBar.setProgress(step * 100 / stepGoal);
		}
	}

	private void startSyncAnimation() {
		// Bluetooth turned off only shows a prompt and never starts the animation.
		if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
			showToast(R.string.toast_no_sport_tip, R.string.open_blue_tooth);
		} else {
			BtDevSync btDevSync = null;
			try {
				btDevSync = new BtDevSync(mainActivity,
						mainActivity.getDatabaseHelper());
				// With no bound band MAC, the icon shows the connecting image and a toast says no
				// band is bound; no animation starts.
				if (btDevSync == null || btDevSync.getMac() == null
						|| "".equals(btDevSync.getMac())) {
					connectIcon
							.setImageResource(R.drawable.main_header_connectting_icon);
					this.connectingIcon.setVisibility(View.GONE);
					this.connectIcon.setVisibility(View.VISIBLE);
					showToast(R.string.sync_unsucess, R.string.sync_band_mac);// 未绑定手环
					return;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			LogUtil.info("operatingAnim==" + operatingAnimation);
			// The null check stops a second tap from restarting a running animation or scheduling
			// another fallback.
			if (this.operatingAnimation == null) {
				this.operatingAnimation = AnimationUtils.loadAnimation(
						mainActivity, R.anim.refresh);
				LinearInterpolator lin = new LinearInterpolator();// 匀速旋转
				this.operatingAnimation.setInterpolator(lin);
				if (this.operatingAnimation != null) {
					this.connectingIcon.setVisibility(View.VISIBLE);
					this.connectIcon.setVisibility(View.GONE);
					this.connectingIcon.startAnimation(this.operatingAnimation);
				}
				// 同步不成功处理
				new Handler().postDelayed(new RefreshRunnable(this),
						20000L);
				showToast(R.string.sync_data_sync, R.string.sync_data_sync_bt);
			}
		}
	}

	final void stopSyncAnimation() {
		this.connectingIcon.setVisibility(View.GONE);
		this.connectIcon.setVisibility(View.VISIBLE);
		// Only a running animation is cleared and nulled; this lets the next startSyncAnimation
		// run again. The toast appears only if the band is still disconnected and the fragment is
		// live.
		if (this.operatingAnimation != null) {
			this.connectingIcon.clearAnimation();
			this.operatingAnimation = null;
			if (ConnectionState.CONNECTED != connectManager.connectionState
					&& !destroyed) {
				showToast(R.string.sync_tip, R.string.data_sync_tip);
			}
		}
	}

	/**
	 * 格式化持续时间为短格式
	 * 
	 * @param duration
	 * @return
	 */
	private String formatDuration(int duration) {
		// Minutes in, short text out. Example: 45 gives "45'", 135 gives "2h15'".
		return (duration < 60) ? "" + duration + "'" : "" + (duration / 60)
				+ "h" + (duration % 60) + "'";
	}

	/**
	 * 获取BMI指数说明文字
	 * 
	 * @param calorie
	 * @return
	 */
	private String getBmiText(int calorie) {
		// The default text survives only for negative calories; every non-negative value falls
		// into one band below.
		String text = "1.2" + this.bmiLabels[0];
		if ((calorie >= 0) && calorie < 103) {
			// Each band divides by its own reference value and rounds to one decimal. Example: 240
			// falls in the 160 to 362 band, and 240/200 gives "1.2" plus bmiLabels[2].
			text = ((float) Math.round(calorie / 86d * 10d) / 10f)
					+ this.bmiLabels[0];
		} else if ((calorie >= 103) && calorie < 160) {
			text = ((float) Math.round(calorie / 120d * 10d) / 10f)
					+ this.bmiLabels[1];
		} else if ((calorie >= 160) && calorie < 363) {
			text = ((float) Math.round(calorie / 200d * 10d) / 10f)
					+ this.bmiLabels[2];
		} else if ((calorie >= 363)) {
			text = ((float) Math.round(calorie / 525d * 10d) / 10f)
					+ this.bmiLabels[3];
		}
		return text;
	}

	final void updateDateText() {
		this.dateText.setText(new SimpleDateFormat("yyyy/MM/dd")
				.format(currentCalendar.getTime()));

	}

	@Override
	public void onClick(View v) {
		if (R.id.ivHistory == v.getId()) {
			// callback stays null if the activity is not a SyncListener, as onAttach allows.
			callback.onRetry();
		} else if (R.id.ivShare == v.getId()) {
			if (sharing) {
				ToastUtil.showShortToast(getActivity(),
						getString(R.string.sharing));
			} else {
				// The flag blocks repeat screenshots until onResume clears it.
				sharing = true;
				View v0 = v.getRootView();
				ViewShotSaver vs = new ViewShotSaver();
				String screenShotPath = vs.saveScreenshot(v0);
				AppUtil.shareFile(getActivity(), screenShotPath, false, null);
			}
		}
		// 睡眠卡片点击，进入睡觉页面
		else if (R.id.sleepRecordContainer == v.getId()) {
			SleepActivity.start(getActivity(), currentCalendar.getTime());
		} else if (R.id.sportDataContainer == v.getId()) {
			SportActivity.start(getActivity(), currentCalendar.getTime());
		} else if (R.id.sleep_record_meter == v.getId()) {
			// 饼图控件区域，点击不做处理
		} else if (R.id.prev == v.getId()) {
			pager.arrowScroll(View.FOCUS_BACKWARD);
		} else if (R.id.next == v.getId()) {
			pager.arrowScroll(View.FOCUS_FORWARD);
		} else if (R.id.tvDate == v.getId()) {
			// Returns the pager to the page of currentCalendar.
			this.pager.setCurrentItem(getCurrentPage());
		} else if (R.id.iv_connect_state == v.getId()) {
			// 判断手环是否已打开并连接
			if (BleHelper.isBleSupported(mainActivity)) {
				if (connected || ConnectionState.CONNECTED == connectManager.connectionState) {
					if (syncAllowed) {
						// Cleared before the sync starts. EnableFlagRunnable is posted 30 seconds
						// later; until something sets the flag again, further taps only show the
						// prompt.
						syncAllowed = false;
						// 正在同步
						MainActivity.sendStateMessage(mainActivity, 17,
								Integer.valueOf(0), null);
						new BleSyncRunner(mainActivity, mainActivity.getDatabaseHelper())
								.start(true, false);
						new Handler().postDelayed(new EnableFlagRunnable(this), 30 * 1000);
					} else {
						AppUtil.showToast(getActivity(),
								R.string.ble_sync_prompt,
								R.string.sync_prompt_info);
					}
				} else {
					// 检查是否配对了手环，判断是以下哪种情况
					// 未配对
					BtDevSync btDevSync = null;
					try {
						btDevSync = new BtDevSync(mainActivity,
								mainActivity.getDatabaseHelper());
						if (btDevSync == null || btDevSync.getMac() == null
								|| "".equals(btDevSync.getMac())) {
							// An unbound band sends the user to band management instead of
							// syncing.
							BandManageActivity.start(getActivity());
							return;
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
					// Also reached when reading the bound MAC throws SQLException, because that
					// exception is only printed.
					startSyncAnimation();
				}
			} else {
				this.connectIcon
						.setImageResource(R.drawable.main_header_no_connect_icon);
				this.connectingIcon.setVisibility(View.GONE);
				this.connectIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Created with the fragment, so both are non-null whenever createView registers them or
	 * releaseViewTasks unregisters them.
	 */
	private BaseReceiver upgradeReceiver = new ActionReceiver(this);
	private BaseReceiver stateReceiver = new SyncResultReceiver(this);

	/**
	 * 用于处理是否显示版本更新提示
	 */
	Handler uiHandler = new MessageHandler(this);

	@Override
	public void releaseViewTasks() {
		if (stateReceiver != null)
			getActivity().unregisterReceiver(stateReceiver);
		if (upgradeReceiver != null)
			getActivity().unregisterReceiver(upgradeReceiver);
		// Setting destroyed after unregistering stops stopSyncAnimation from toasting once the
		// views are released.
		connectListener.unregister(getActivity());
		destroyed = true;
	}

	private SyncListener callback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A failed cast is swallowed, leaving callback null.
			callback = (SyncListener) activity;
		} catch (Exception ex) {

		}
	}

	/**
	 * 向主页发送链接状态
	 * 
	 * @param context
	 * @param state
	 */
	public static void sendConnectState(Context context, boolean state) {
		Intent intent = new Intent();
		intent.setAction(SummaryFragment.ACTION_UPDATE_CONNECT_STATE);
		// Read by ActionReceiver under the same key, and treated as false there when absent.
		intent.putExtra("connect_state", state);
		context.sendBroadcast(intent);
	}
}
