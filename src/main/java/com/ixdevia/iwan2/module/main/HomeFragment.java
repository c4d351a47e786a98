/*
 * Home screen fragment that shows one day per ViewPager page: steps against the step goal,
 * calories, distance, and the longest sleep record's duration, deep-sleep share and score, all
 * read through ORMLite DAOs for the current user. createView runs its setup in a fixed order:
 * views, helpers, goal and date-range settings, then the pager, because the page count and today's
 * page index come from dateRange. It registers two broadcast receivers and a download receiver,
 * and releaseViewTasks unregisters them. The fragment is handed to receiver, handler, runnable,
 * adapter and task helpers, which share its package-private fields such as isConnected, canRemind,
 * detached and needsProgressReset.
 */
package com.ixdevia.iwan2.module.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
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
import com.ixdevia.fitband.android.commons.log.FileLogger;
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
import com.ixdevia.iwan2.module.AppUtil;
import com.ixdevia.iwan2.module.SummaryFragment;
import com.ixdevia.iwan2.module.SyncListener;
import com.ixdevia.iwan2.module.band.BandManageActivity;
import com.ixdevia.iwan2.module.connect.ConnectConfig;
import com.ixdevia.iwan2.module.share.ViewShotSaver;
import com.ixdevia.iwan2.module.sleep.SleepActivity;
import com.ixdevia.iwan2.module.sleep.SleepLevelUtil;
import com.ixdevia.iwan2.module.sport.SportActivity;
import com.ixdevia.iwan2.module.sport.data.SportGoalCalculator;
import com.ixdevia.iwan2.module.summary.widget.ConfirmDialog;
import com.ixdevia.iwan2.module.summary.widget.DoughnutProgressBar1;
import com.ixdevia.iwan2.module.summary.widget.PlotGradientColorBarRuler;
import com.ixdevia.iwan2.module.summary.widget.TrackProgressBar2;
import com.ixdevia.iwan2.log.AppFeatureUtil;
import com.ixdevia.iwan2.log.AppLog;
import com.ixdevia.iwan2.util.CalendarUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import dolphin.tools.ble.BleHelper;
import dolphin.tools.ble.BleManager;
import dolphin.tools.ble.ConnectionState;
import dolphin.tools.common.download.DownloadCompleteReceiver;
import dolphin.tools.util.NetworkUtil;
import dolphin.tools.util.ToastUtil;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 首页
 *
 */
@SuppressLint("ValidFragment")
public class HomeFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Actions are prefixed with SummaryFragment's class name, not this class, so senders must
	 * build the same string. The filters in createView take all of these.
	 */
	public static final String UPGRADE_ABLE_ACTION = "fitbnad1." + SummaryFragment.class.getName() + ".ACTION.upgrade_able";
	public static final String UPGRADE_APP_ACTION = "fitbnad1." + SummaryFragment.class.getName() + ".ACTION.upgrade_app";
	public static final String UPGRADE_NORDIC_ALERT_ACTION = "fitbnad1." + SummaryFragment.class.getName() + ".ACTION.upgrade_nordic_alert";
	public static final String UPGRADE_BAND_ALERT_ACTION = "fitbnad1." + SummaryFragment.class.getName() + ".ACTION.upgrade_band_alert";
	public static final String UPDATE_CONNECT_STATE_ACTION = "fitbnad1." + SummaryFragment.class.getName() + ".ACTION.update_connect_state";
	public static final String UPDATE_SPORT_PURPOSE_ACTION = "fitbnad1." + SummaryFragment.class.getName() + ".ACTION.upd_sport_purpose";
	public static final String NOTIFICATION_ACTION = "fitbnad1." + SummaryFragment.class.getName() + ".action.notification";

	/** 当前显示的日期 */
	Calendar currentCalendar;
	/** 显示日期 */
	TextView dateText = null;
	/* 连接状态 */
	ImageView connectIcon = null;

	ConfirmDialog summaryWidget;
	/** 主Activity */
	Main4Activity mainActivity;
	/** 手环同步监听器 */
	private SyncListener callback;

	/** 单位缩写 */
	private String[] unitNames = null;
	/** 睡眠状态数据器 */
	SleepStateQuery sleepStateHelper = null;

	/** 选择日期范围 */
	Date[] dateRange;
	/** 步数目标 */
	private Other stepGoalSetting = null;
	/** 睡眠目标 */
	private Other sleepGoalSetting = null;
	/** 日期范围设置 */
	private DateRangeHelper dateRangeHelper = null;
	/** 用户目标设置 */
	private AimSyncManager settingsHelper = null;

	/** 步数目标 */
	int stepGoal = 10000;
	/** 睡眠目标 */
	int sleepGoal = 0;
	/**
	 * Both DAOs are fetched in createView. If fetching fails they stay null, the queries in
	 * updatePage throw, and that method's catch leaves every value at zero.
	 */
	private Dao<Sleep, Integer> sleepDao;
	private Dao<Sport, Integer> sportDao;
	AlertDialog confirmDialog;
	/**
	 * Registered with the activity in createView and unregistered in releaseViewTasks.
	 */
	DownloadCompleteReceiver bandSyncHelper = null;
	private BleManager bleServer;
	/**
	 * Built in setupPager with getPageCount pages. getTodayPosition logs its count, so it must be
	 * assigned before that method runs.
	 */
	DayPagerAdapter pagerAdapter = null;

	private UserManager userHelper;
	ViewPager viewPager;
	AlertDialog alertDialog;
    /** 是否页面已销毁 */
    boolean detached = false;
	/** 是否已连接 */
	boolean isConnected = false;
	boolean canRefresh = true;
	/** 是否允许再次发起同步 */
	boolean canRemind = true;
	/** 重置百分比 */
	boolean needsProgressReset = false;
	/**
	 * Set when a screenshot share starts and cleared in onResume. A second share tap before the
	 * fragment resumes only shows a toast.
	 */
	private boolean isSharing = false;

	/** 格式化数字显示 */
	private DecimalFormat decimalFormat = new DecimalFormat("##0.00");
	/** 时间格式化 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	/**
	 * 监听连接变化， 升级状态到后改变连接状态
	 */
	private BaseReceiver connectReceiver = new UpgradeConnectReceiver(this);
	/**
	 * Receives sync broadcasts, timezone changes and notification actions through the second
	 * filter registered in createView.
	 */
	private BaseReceiver timezoneReceiver = new DateChangeReceiver(this);
	Handler handler = new UpgradeHandler(this);

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast assumes the host activity is Main4Activity; any other host throws
		// ClassCastException here.
		mainActivity = (Main4Activity) getActivity();
		bleServer = BleManager.getInstance(mainActivity);
		currentCalendar = Calendar.getInstance();
		// Trimmed to the start of today, because the page arithmetic below counts whole days from
		// day starts.
		CalendarUtil.toDayStart(currentCalendar);
		DatabaseHelper databaseHelper = mainActivity.getDbHelper();
		try {
			sleepDao=databaseHelper.getSleepDao();
			sportDao=databaseHelper.getSportDao();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		View contentView = inflater.inflate(R.layout.act_home4_day, null);
		// Order matters: initViews formats currentCalendar, loadSettings uses the helpers from
		// initHelpers, and setupPager needs dateRange from loadSettings.
		initViews(contentView);
		initHelpers();
		loadSettings();
		setupPager();

		// 注册升级广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPGRADE_ABLE_ACTION);
		filter.addAction(UPGRADE_BAND_ALERT_ACTION);
		filter.addAction(UPGRADE_NORDIC_ALERT_ACTION);
		filter.addAction(UPGRADE_APP_ACTION);
		filter.addAction(UPDATE_CONNECT_STATE_ACTION);
		filter.addAction(SummaryFragment.ACTION_UPGRADE_DIALOG);
		filter.addAction(UPDATE_SPORT_PURPOSE_ACTION);
		mainActivity.registerReceiver(connectReceiver, filter);

		this.bandSyncHelper = new DownloadCallback(this);
		this.bandSyncHelper.register(mainActivity);

		// Sync state broadcasts, timezone changes and server notices go to DateChangeReceiver.
		IntentFilter filter1 = new IntentFilter(BleSyncRunner.ACTION_SYNC);
		filter1.addAction("android.intent.action.TIMEZONE_CHANGED");
		filter1.addAction(NOTIFICATION_ACTION);
		mainActivity.registerReceiver(timezoneReceiver, filter1);

		// The network check runs once, at view creation, and is not repeated when connectivity
		// changes.
		if (!NetworkUtil.isNetworkAvailable(mainActivity)) {
			View view1 = inflater.inflate(
					R.layout.toast_connect, null);
			TextView title = (TextView) view1
					.findViewById(R.id.show_toast_title);
			title.setText(R.string.no_network);
			TextView msg = (TextView) view1.findViewById(R.id.show_toast_msg);
			msg.setText(R.string.enable_net);
			Toast toast = new Toast(mainActivity.getApplicationContext());
			toast.setView(view1);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
		}
		return contentView;
	}

	/**
	 * Shows a long toast built from the toast_connect layout, with a title and a message taken
	 * from string resources.
	 */
	private void showToast(int title, int msg) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.toast_connect, null);
		TextView titleText = (TextView) view.findViewById(R.id.show_toast_title);
		titleText.setText(title);
		TextView msgText = (TextView) view.findViewById(R.id.show_toast_msg);
		msgText.setText(msg);
		Toast toast = new Toast(mainActivity);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * 初始化控件
	 *
	 * @param contentView
	 */
	private void initViews(View contentView) {
		dateText = (TextView) contentView.findViewById(R.id.home_day_date);
		dateText.setOnClickListener(this);
		AppLog.log("首页当前日期 1 "
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S")
				.format(currentCalendar.getTime()), AppLog.tag());
		updateDateText();
		connectIcon = (ImageView) contentView.findViewById(R.id.home_connect);
		connectIcon.setOnClickListener(this);
		this.viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
		contentView.findViewById(R.id.retry_layout).setOnClickListener(this);
		// 分享按钮
		View shareView =contentView.findViewById(R.id.share_btn);
		// The share button is removed from the layout (GONE) when sharing is disabled for this
		// app.
		shareView.setVisibility(AppFeatureUtil.isShareEnabled(mainActivity)?View.VISIBLE:View.GONE);
		shareView.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The icon and the page data are refreshed on every resume. Clearing isSharing here is
		// what allows the next share.
		updateConnectionState();
		reloadData();
		isSharing = false;
	}

	final void showDisconnected() {
		connectIcon.setImageResource(R.drawable.main_conn_cut);
	}

	/**
	 * 根据蓝牙与连接状态刷新连接图标
	 */
	final void updateConnectionState() {
		FileLogger.infoWithLocation("isConnect = " + isConnected
				+ " ; bleServer.mConnectionState = " + (ConnectionState.CONNECTED == bleServer.connectionState)
				+ " ; BleUtil.checkBleEnable(act) = " + BleHelper.isBleSupported(mainActivity), FileLogger.getCallerLocation());
		// Without BLE support the icon always shows the cut state, whatever the connection flags
		// say.
		if (BleHelper.isBleSupported(mainActivity)) {
			if (!isConnected && ConnectionState.CONNECTED != bleServer.connectionState) {
				connectIcon.setImageResource(R.drawable.main_conn_cut);
				// The search animation starts only when ConnectConfig.state equals 3, and
				// startSearchAnimation can still stop early.
				if (ConnectConfig.state == 3) {
					startSearchAnimation();
				}
			} else {
				connectIcon.setImageResource(R.drawable.home_icon_bluetooth_on);
				// refreshConnectionIcon clears any spin and sets the icon from the BleManager
				// state, so it can replace the "on" icon set just above.
				refreshConnectionIcon();
			}
		} else {
			connectIcon.setImageResource(R.drawable.main_conn_cut);
		}
	}

	/**
	 * 初始化数据辅助类
	 */
	final void initHelpers() {
		// If any constructor throws, the helpers after it stay null and the error is only logged.
		try {
			dateRangeHelper = new DateRangeHelper(mainActivity, mainActivity.getDbHelper());
			sleepStateHelper = new SleepStateQuery(mainActivity, mainActivity.getDbHelper());
			settingsHelper = new AimSyncManager(mainActivity, mainActivity.getDbHelper());
			userHelper = new UserManager(mainActivity, mainActivity.getDbHelper());
			unitNames = getResources().getStringArray(R.array.array_calorie);
		} catch (Exception e) {
			FileLogger.error(e.getLocalizedMessage());
		}
	}

	/**
	 * 读取日期范围与目标设置
	 */
	final void loadSettings() {
		try {
			// Passing null to getDateRange; if no range comes back, a one-day range at today is
			// built below.
			dateRange = dateRangeHelper.getDateRange(null);
			stepGoalSetting = settingsHelper.getSportAim();
			if (stepGoalSetting != null) {
				// parseInt throws on a non-numeric value. The catch then skips the sleep goal too,
				// so stepGoal keeps its default of 10000 and sleepGoal stays 0.
				stepGoal = Integer.parseInt(stepGoalSetting.getValue());
			}
			sleepGoalSetting = settingsHelper.getSleepAim();
			if (sleepGoalSetting != null) {
				String value = sleepGoalSetting.getValue();
				if (value != null) {
					sleepGoal = Integer.parseInt(value);
				}
			}
		} catch (Exception e) {
			FileLogger.error(e.getLocalizedMessage());
		}
		CalendarUtil.toDayStart(currentCalendar);
		if (dateRange == null) {
			dateRange = new Date[] { currentCalendar.getTime(), currentCalendar.getTime() };
		}
		long timeInMillis = currentCalendar.getTimeInMillis();
		AppLog.log("dateRange[0] = " + dateRange[0], AppLog.tag());
		// 保证当前日期落在日期范围之内
		if (timeInMillis < dateRange[0].getTime()) {
			dateRange[0] = currentCalendar.getTime();
		} else if (timeInMillis > dateRange[1].getTime()) {
			dateRange[1] = currentCalendar.getTime();
		}
	}

	/**
	 * 界面刷新
	 */
	final void reloadData() {
		// Page data is reloaded by RefreshTask, which holds this fragment.
		new RefreshTask(this).startTask();
	}

	final void setupPager() {
		pagerAdapter = new DayPagerAdapter(this,
				getPageCount());
		viewPager.setAdapter(pagerAdapter);

		int realTodayPosition= getTodayPosition();

		// Jumps straight to today's page with no scroll animation.
		viewPager.setCurrentItem(realTodayPosition, false);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}
	final int getPageCount(){
		// Each Date is shifted by its own timezone offset, so local days always differ by whole
		// 24-hour steps even across a daylight-saving change. For example, day starts 47 real
		// hours apart around a spring shift still give 48 hours.
		long timeDif =(dateRange[1].getTime()-dateRange[1].getTimezoneOffset()*1000*60)- (dateRange[0].getTime()-dateRange[0].getTimezoneOffset()*1000*60);
		long dayInMills = 1000 * 60 * 60 * 24;
		// Both ends are inclusive. Day starts two days apart give 2 + 1 = 3 pages.
		int pageSize = (int) (timeDif / dayInMills) + 1;
		AppLog.log("pageSize = " + pageSize, AppLog.tag());
		return pageSize;
	}
	final int getTodayPosition(){
		//相差的日期
		CalendarUtil.toDayStart(currentCalendar);
		Date date=currentCalendar.getTime();
		// Today's page index is the number of local days from dateRange[0] to currentCalendar,
		// using the same offset correction as getPageCount. This also resets currentCalendar to
		// its day start.
		long timeDif =(date.getTime()-date.getTimezoneOffset()*1000*60)- (dateRange[0].getTime()-dateRange[0].getTimezoneOffset()*1000*60);

		long dayInMills = 1000 * 60 * 60 * 24;
		int realTodayPosition = (int) (timeDif / dayInMills);

		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
		AppLog.log("首页 page = "+realTodayPosition+" ; currentCalendar = " + dateFormat.format(currentCalendar.getTime())+" ; dateRange[0] = "+dateFormat.format(dateRange[0])+" ; dateRange[1] = "+dateFormat.format(dateRange[1])+" ; d1.getTimezoneOffset() = "+date.getTimezoneOffset()+" ; dateRange[0].getTimezoneOffset() = "+dateRange[0].getTimezoneOffset(), AppLog.tag());
		// Reads pagerAdapter, so this must not run before setupPager assigns it.
		AppLog.log("myViewPagerAdapter.getCount() = " + pagerAdapter.getCount(), AppLog.tag());
		return realTodayPosition;
	}
	/**
	 * 每一页的显示方法
	 *
	 */
	void updatePage(View view, int position) {
		TrackProgressBar2 stepPercentBar = (TrackProgressBar2) view.findViewById(R.id.home_day_step_bar2);
		TextView sleepTimeText = (TextView) view.findViewById(R.id.home_day_sleep_time);
		DoughnutProgressBar1 sleepPercentBar1 = (DoughnutProgressBar1) view
				.findViewById(R.id.home_day_times1);
		PlotGradientColorBarRuler sleepRuler = (PlotGradientColorBarRuler) view
				.findViewById(R.id.sleep_ruler);
		DoughnutProgressBar1 sleepPercentBar = (DoughnutProgressBar1) view
				.findViewById(R.id.home_day_times2);
		TextView sleepEvaluationText = (TextView) view
				.findViewById(R.id.home_day_evaluation);

		int step = 0;
		int calories = 0;
		float distance = 0.0F;
		int sleepTimeSum = 0;
		int deep = 0;
		int sleepScore = 0;

		// The page's day is dateRange[0] plus position days; page 0 is the first day of the range.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateRange[0]);
		calendar.add(Calendar.DAY_OF_MONTH, position);
		AppLog.log("updateUi position = " + position, AppLog.tag());
		try {
			User user = userHelper
					.getCurrentUser();
			if (user != null) {
				// The day window is [day, day + 1 day): the lower bound is inclusive and the upper
				// bound exclusive.
				Calendar end = Calendar.getInstance();
				end.setTime(calendar.getTime());
				end.add(Calendar.DATE, 1);
				PreparedQuery<Sport> sportQuery = sportDao
						.queryBuilder()
						.orderBy("startTime", false).where()
						.eq("user_id", user.getId()).and()
						.ge("startTime", calendar.getTime()).and()
						.lt("startTime", end.getTime()).prepare();
				List<Sport> sportList = sportDao.query(sportQuery);
				step = 0;
				// Steps are summed over every sport record starting that day, and a null step
				// count adds 0.
				for (Sport sport : sportList) {
					step += (sport.getStepCount() == null ? 0
							: sport.getStepCount().intValue());
				}
				// Calories use the user's weight, height and the day's step total; the distance
				// comes back in metres and is divided by 1000 to give kilometres.
				calories = SportGoalCalculator.estimateCalories(
						Double.valueOf(user.getWeight()).doubleValue(),
						Integer.valueOf(user.getHeight()).intValue(), step);
				distance = SportGoalCalculator.calculateDistance(step,
						Integer.valueOf(user.getHeight()).intValue()) / 1000.0F;

				// 计算睡眠
				PreparedQuery<Sleep> sleepQuery = sleepDao
						.queryBuilder()
						.orderBy("endTime", false).where()
						.eq("user_id", user.getId()).and()
						.ge("endTime", calendar.getTime()).and()
						.lt("endTime", end.getTime()).prepare();
				List<Sleep> sleepList = sleepDao.query(sleepQuery);
				int realSum;
				// Of the sleep records ending that day that have states, only the one with the
				// longest totalDuration counts, and its score and deep total replace any earlier
				// pick.
				for (Sleep sleep : sleepList) {
					if ((sleep.getSleepStates() == null)
							|| (sleep.getSleepStates().size() <= 0))
						continue;
					realSum = sleep.getTotalDuration() == null ? 0 : sleep
							.getTotalDuration();
					if (realSum > sleepTimeSum) {
						sleepScore = (int) (sleep.getScore() == null ? 0.0F : sleep
								.getScore().floatValue());
						sleepTimeSum = realSum;
						List<AimRecord> durationList =sleepStateHelper
								.queryDurationByState(sleep);
						for (AimRecord sleepDurationSum : durationList) {
							// valueOf throws if the label is not a State name. The outer catch
							// then stops the loop and keeps whatever was set so far.
							switch (SleepState.State
									.valueOf(sleepDurationSum.label)) {
								case deep:
									// For the deep state, id holds that state's total. It is used
									// below in the same unit as totalDuration.
									deep = sleepDurationSum.id == null ? 0
											: sleepDurationSum.id;
									break;
								default:
									break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		sleepTimeText.setText(formatSleepDuration(sleepTimeSum));
		if (sleepGoal == 0) {
			// A zero goal becomes 480 (eight hours in minutes). This also replaces the field, so
			// later pages reuse it.
			sleepGoal = 8 * 60;
		}
		// 设置饼状图进度
		sleepPercentBar1
				.setProgress(sleepTimeSum * 100 / sleepGoal);

		int deepProgress = 0;

		if (sleepTimeSum != 0) {
			// Deep sleep as a percentage of the chosen record. For example, 90 of 360 gives 25.
			// The zero check avoids dividing by zero when no sleep was found.
			deepProgress = deep * 100 / sleepTimeSum;
		}
		sleepEvaluationText.setText((deepProgress) + "%");
		sleepPercentBar.setProgress(deepProgress);
		// 设置刻度条
		int ruler = (int) Math.round((sleepScore * 10));
		if (ruler > 100) {
			ruler = 100;
		}
		int i = ruler / 10;
		sleepRuler.setProgress(ruler);
		TextView evaluation = (TextView) view
				.findViewById(R.id.home_slepp_evaluation);
		evaluation.setText(mainActivity
				.getString(SleepLevelUtil.getSleepIconRes(i + "")));
		// formatDistance is given the calorie total, not the distance.
		String distanceStringShow = formatDistance(calories);
		// Text updates are skipped once the fragment is detached from its activity.
		if (!isDetached()) {
			stepPercentBar.setDisplayText(step + "",mainActivity.getString(R.string.equal_to)
					+ calories + " " + "\u2248" + " " + distanceStringShow);
			((TextView)view.findViewById(R.id.home_day_distance)).setText(new BigDecimal(distance).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue()+"");
			((TextView)view.findViewById(R.id.home_day_kcal)).setText(calories + "");
		}
		// Steps are capped at the goal so the ring never passes 100%. For example, 12000 steps
		// against 10000 gives 100.
		if (step > stepGoal) {
			step = stepGoal;
		}

		// 设置环形进度条进度
		if (stepGoal != 0) {
			// One-shot flag: the ring restarts its animation from 0 on the first page drawn after
			// the flag is set.
			if (needsProgressReset) {
				stepPercentBar.setStartProgress(0);
				needsProgressReset = false;
			}
			stepPercentBar.setProgress(step * 100 / stepGoal);
		}
	}

	/** 开始扫描动画 */
	private void startSearchAnimation() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// With Bluetooth off, a toast is shown and nothing else happens.
		if (!mBluetoothAdapter.isEnabled()) {
			showToast(R.string.open_blue_error, R.string.open_blue);
			return;
		}

		BtDevSync dev;
		try {
			dev = new BtDevSync(mainActivity,
					mainActivity.getDbHelper());
			// With no bound MAC, the icon becomes the add-device icon and no search starts.
			if (dev == null || dev.getMac() == null
					|| "".equals(dev.getMac())) {
				connectIcon.setImageResource(R.drawable.main_conn_add);
				showToast(R.string.dev_not_bond, R.string.tips_6_1);
				return;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Animation anim = AnimationUtils.loadAnimation(mainActivity, R.anim.loading_animation);
		LinearInterpolator interpolator = new LinearInterpolator();
		anim.setInterpolator(interpolator);
		if (anim != null) {
			connectIcon.setImageResource(R.drawable.home_icon_bluetooth_ing);
			connectIcon.startAnimation(anim);
		}

		Handler handler = new Handler();
		// UpdateRunnable runs 20 seconds later with this fragment, once the spinning icon is
		// showing.
		handler.postDelayed(new UpdateRunnable(this), 20000);
		showToast(R.string.search_dev_again,
				R.string.tips_8_1);
	}

	/**
	 * 刷新连接图标
	 */
	final void refreshConnectionIcon() {
		connectIcon.clearAnimation();
		// The error toast appears whenever this is reached while not connected, except after the
		// fragment's views are released.
		if ((ConnectionState.CONNECTED != bleServer.connectionState) && !detached) {
			showToast(R.string.connect_error,
					R.string.connect_error_again);
		}
		if (ConnectionState.CONNECTED == BleManager.getInstance(mainActivity).connectionState) {
			connectIcon.setImageResource(R.drawable.home_icon_bluetooth_on);
		} else {
			connectIcon.setImageResource(R.drawable.main_conn_cut);
		}
	}

	/**
	 * 格式化睡眠时长(XhX‘)
	 *
	 * @param duration
	 *            睡眠分钟数
	 * @return
	 */
	private String formatSleepDuration(int duration) {
		// Input is in minutes. 45 gives "45'", 135 gives "2h15'", and 60 gives "1h0'".
		String hourText = (duration < 60 ? "" : duration / 60 + "h");
		String minuteText = duration % 60 + "'";
		return (duration < 60 ? duration + "'" : hourText + minuteText);
	}

	/**
	 * 按数值所在区间换算并附带对应单位
	 *
	 * @param value
	 * @return 换算后的数值及单位
	 */
	private String formatDistance(int value) {
		String stepDistance = "1.2";
		stepDistance += unitNames[0];
		// The value is divided by a factor that depends on its range, rounded to one decimal, and
		// given that range's unit from array_calorie. For example, 258 falls in [160, 363): 258 /
		// 200 = 1.29, then ×10 = 12.9, rounded to 13, divided by 10 gives 1.3 + unitNames[2]. The
		// initial "1.2" text is always replaced for non-negative input.
		if (value >= 0 && value < 103) {
			stepDistance = Math.round((value / 86.0) * 10) / 10.0F + unitNames[0];
		} else if (value >= 103 && value < 160) {
			stepDistance = Math.round((value / 120.0) * 10) / 10.0F + unitNames[1];
		} else if (value >= 160 && value < 363) {
			stepDistance = Math.round((value / 200.0) * 10) / 10.0F + unitNames[2];
		} else if (value >= 363) {
			stepDistance = Math.round((value / 525.0) * 10) / 10.0F + unitNames[3];
		}
		return stepDistance;
	}

	/**
	 * 更新日期显示文本
	 */
	final void updateDateText() {
		// Shows currentCalendar, which onClick resets to today when the date is tapped.
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		AppLog.log("首页当前日期" + format.format(currentCalendar.getTime()), AppLog.tag());
		dateText.setText(format.format(currentCalendar.getTime()));
	}

	@Override
	public void onClick(View v) {
		if (R.id.retry_layout == v.getId()) {
			// Needs setCallback to have been called before a retry tap.
			callback.onRetry();
		} else if (R.id.share_btn==v.getId()) {
				// Only one share can run at a time; onResume clears the flag.
				if (isSharing) {
					ToastUtil
							.showShortToast(
									getActivity(),
									getString(R.string.picture_sharing));
				} else {
					isSharing = true;
					View rootView = v.getRootView();
					ViewShotSaver screenShot = new ViewShotSaver();
					// The whole root view is saved as an image, and its path is passed to the
					// share intent.
					final String filePath = screenShot.saveScreenshot(rootView);
					// 分享图片
					AppUtil.shareFile(getActivity(), filePath,
							false, null);
				}
		} else if (R.id.layout_sleep == v.getId()) {
			SleepActivity.start(getActivity(), currentCalendar.getTime());

		} else if (R.id.home_day_step_r==v.getId()) {
			SportActivity.start(getActivity(), currentCalendar.getTime());
		} else if (R.id.home_clock==v.getId()) {
			// 不处理
		} else if (R.id.go_ahead == v.getId()) {// 向后翻页
			// 2 is View.FOCUS_FORWARD, which ViewPager turns into a move to the next page.
			viewPager.arrowScroll(2);
		} else if (R.id.go_back == v.getId()) {// 向前翻页
			// 1 is View.FOCUS_BACKWARD, which moves to the previous page.
			viewPager.arrowScroll(1);
		} else if (R.id.home_day_date == v.getId()) {// 回到今天
			currentCalendar = Calendar.getInstance();
			// getTodayPosition trims the new calendar to the day start before computing the index,
			// and this setCurrentItem call scrolls with animation.
			viewPager.setCurrentItem(getTodayPosition());
		} else if (R.id.home_connect == v.getId()) {// 连接手环
			if (!BleHelper.isBleSupported(mainActivity)) {
				connectIcon.setImageResource(R.drawable.main_conn_cut);
				return;
			}
			// When connected, a tap starts a manual sync. Until canRemind is true again, further
			// taps only show the timeout toast.
			if(isConnected||ConnectionState.CONNECTED == bleServer.connectionState){
				if (canRemind) {
					canRemind = false;
					// Sends command 17 with argument 0 through Main4Activity, then runs a
					// BleSyncRunner sync.
					Main4Activity.sendBleCommand(mainActivity, 17, Integer.valueOf(0), null);
					final BleSyncRunner runner = new BleSyncRunner(
							mainActivity, mainActivity.getDbHelper());
					runner.sync(true,false);
					Handler handler = new Handler();
					// EnableRunnable is posted to run 30 seconds after the sync starts.
					handler.postDelayed(new EnableRunnable(this), 30000);
				} else {
					AppUtil.showToast(getActivity(),
							R.string.sync_time_out, R.string.sync_again);
				}
			}else{
				// 正常连接
				BtDevSync dev;
				try {
					dev = new BtDevSync(mainActivity,
							mainActivity.getDbHelper());
					// With no bound band, the tap opens band management instead of searching.
					if (dev == null || dev.getMac() == null
							|| "".equals(dev.getMac())) {
						BandManageActivity.start(getActivity());
						return;
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				startSearchAnimation();

			}
		}
	}

	@Override
	public void releaseViewTasks() {
		// Undoes the registrations made in createView. Setting detached afterwards stops
		// refreshConnectionIcon from showing error toasts.
		if (timezoneReceiver != null) {
			getActivity().unregisterReceiver(timezoneReceiver);
		}
		if (connectReceiver != null) {
			getActivity().unregisterReceiver(connectReceiver);
		}
		bandSyncHelper.unregister(getActivity());
		detached = true;
	}

	public void setCallback(SyncListener callback) {
		this.callback = callback;
	}

}
