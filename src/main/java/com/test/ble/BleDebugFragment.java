/*
 * Drives a BLE debug screen with a menu of band actions, a text box that sends raw commands, a
 * device picker dialog and a log view. Each menu entry gets a callback object built with this
 * fragment as host, and those callbacks reach back into the package-private fields, above all
 * activity. Log lines travel by broadcast: sendLog sends an ACTION intent, and LogReceiver,
 * registered in createView and unregistered in releaseViewTasks, prepends it to logView.
 * createView switches band reconnect and sync off, and releaseViewTasks stops the scan with the
 * shared scanCallback and switches sync back on.
 */
package com.test.ble;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixdevia.iwan2.AppStateChecker;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.broadcastreceiver.BaseReceiver;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.api.ble.AtCommands;
import com.ixdevia.iwan2.common.api.ble.BleCommandSender;
import com.ixdevia.iwan2.common.api.ble.VersionGattProfile;
import com.ixdevia.iwan2.common.ble.model.BandSyncFlag;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.sync.OtherManager;
import com.ixdevia.iwan2.module.home.adapter.MenuAdapter;
import com.ixdevia.iwan2.module.widget.ClickItem;
import dolphin.tools.ble.BleManager;
import dolphin.tools.util.LogUtil;
import dolphin.tools.util.StringUtil;
import dolphin.tools.util.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TargetApi tells lint that the class targets JELLY_BEAN_MR2, the level where Android's BLE APIs
 * appear. It adds no runtime check of the device's level.
 */
@TargetApi(value = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleDebugFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Action for log broadcasts: the class name plus ".action", giving
     * com.test.ble.BleDebugFragment.action. sendLog sends it, and the filter built in createView
     * matches only it.
     */
    public final static String ACTION = BleDebugFragment.class.getName() + ".action";

    /**
     * Set in createView from getActivity(). The helper classes use it as their Context and for
     * getDatabaseHelper, so it is null for them until createView has run.
     */
    BaseActivity2 activity;
    MenuAdapter menuAdapter;

    /**
     * Device picker over deviceAdapter. Its close button goes to ScanStopListener, its re-search
     * button to DialogDismissListener and a tapped row to DeviceSelectListener, each built with
     * this fragment.
     */
    AlertDialog menuDialog;
    /**
     * Rows of the device picker, each a map with the keys "name" and "mac". deviceAdapter holds
     * this same list object, so the list is cleared in place and never replaced.
     */
    ArrayList<Map<String, String>> deviceList;
    SimpleAdapter deviceAdapter;

    EditText commandInput;
    TextView logView;
    BaseReceiver logReceiver;

    /**
     * startScan sets this to true before it checks BLE support, so the flag is true even when no
     * scan starts.
     */
    boolean scanning = false;
    /**
     * The one callback this screen scans with, so that stopping with it ends that scan.
     */
    final ScanCallback scanCallback = new ScanCallback(this);
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment, and work posted to it runs there.
     */
    Handler handler = new Handler();

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the container's layout params are not applied to the
        // layout's root view at inflate time.
        View v = inflater.inflate(R.layout.fg_ble_debug, null);

        // Throws ClassCastException if the host activity is not a BaseActivity2.
        activity = (BaseActivity2) getActivity();
        // Band reconnect and sync stay off while this screen is up. releaseViewTasks turns sync
        // back on but does not touch the reconnect flag.
        BandSyncFlag.setReconnect(activity, false);
        BandSyncFlag.setEnabled(false);

        // 菜单
        menuAdapter = new MenuAdapter(getActivity());
        menuAdapter.setItems(buildMenuItems());

        ListView lv = (ListView) v.findViewById(R.id.dm_listView);
        lv.setAdapter(menuAdapter);
        // The same adapter also receives this list's item clicks.
        lv.setOnItemClickListener(menuAdapter);

        // The send button is the one view routed to onClick below.
        v.findViewById(R.id.dm_send).setOnClickListener(this);
        commandInput = (EditText) v.findViewById(R.id.dm_command);
        logView = (TextView) v.findViewById(R.id.dm_log);

        deviceList = new ArrayList<Map<String, String>>();
        // Maps each row's "name" to text1 and its "mac" to text2 of the platform two-line item.
        deviceAdapter = new SimpleAdapter(
                activity,
                deviceList,
                android.R.layout.two_line_list_item,
                new String[]{"name", "mac"},
                new int[]{android.R.id.text1, android.R.id.text2});

        menuDialog = new AlertDialog.Builder(activity)
                .setNegativeButton("关闭", new ScanStopListener(this))
                .setPositiveButton("重新搜索",  new DialogDismissListener(this))
                .setAdapter(deviceAdapter, new DeviceSelectListener(this))
                .create();

        // 广播接收者
        logReceiver = new LogReceiver(this);
        // Matches only ACTION, so the receiver gets sendLog's broadcasts and any other sender of
        // that same action.
        IntentFilter fi = new IntentFilter(ACTION);
        // Registered on the activity rather than on the fragment, so releaseViewTasks must
        // unregister this same instance or the activity keeps holding a receiver that writes to a
        // dead view.
        activity.registerReceiver(logReceiver, fi);

        return v;
    }

    @Override
    public void releaseViewTasks() {
        // A second call without a new createView in between would throw IllegalArgumentException,
        // since the receiver is no longer registered.
        activity.unregisterReceiver(logReceiver);

        // Uses the same support check as startScan, and stops the scan whether or not one is
        // running.
        if (AppStateChecker.isBleSupported(activity)) {
            BleManager sm = BleManager.getInstance(activity);
            sm.scanLeDevice(false, null, scanCallback);
        }

        // Turns sync back on, undoing the setEnabled(false) from createView.
        BandSyncFlag.setEnabled(true);
    }

    /**
     * Static, so any class with a Context can log. The line shows on screen only while a
     * LogReceiver is registered, and it is written to LogUtil in every case.
     */
    public static void sendLog(Context context, String msg) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("data", msg);
        context.sendBroadcast(intent);

        LogUtil.info(msg);
    }

    /**
     * Logs the step, marks scanning and empties the picker rows. It then starts a timed scan only
     * if the device supports BLE and BleManager.initialize() returns true. Otherwise it returns
     * after the log line with an empty list.
     */
    protected void startScan() {
        sendLog(activity, "扫描BLE设备");

        scanning = true;
        // Cleared in place because deviceAdapter keeps this list object.
        deviceList.clear();

        if (AppStateChecker.isBleSupported(activity)) {
            BleManager sm = BleManager.getInstance(activity);

            if (sm.initialize()) {
                // Passes ScanStarter together with the shared scanCallback, the same callback that
                // releaseViewTasks stops with.
                sm.scanLeDeviceWithTimeout(true, null,
                        new ScanStarter(this),
                        scanCallback);
            }
        }
    }

    /**
     * Builds the menu in display order. Each ClickItem gets a drawable resource as its item id, a
     * label and a callback built with this fragment. Many entries share the same drawable, so the
     * item id does not tell entries apart.
     */
    private List<ClickItem> buildMenuItems() {
        List<ClickItem> items = new ArrayList<ClickItem>();
        // 扫描设备
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher);
            item.setLabel("扫描BLE设备");
            item.setCallback(new ScanToggleClick(this));
            items.add(item);
        }

        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher);
            item.setLabel("断开");
            item.setCallback(new ServiceStartClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher);
            item.setLabel("完全断开");
            item.setCallback(new ServiceStopClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher);
            item.setLabel("查询连接参数");
            item.setCallback(new ConnectParamClick(this));
            items.add(item);
        }


        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("MAC绑定");
            item.setCallback(new BindDialogClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("点测心率");
            item.setCallback(new ServerLogoutClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("信号强度");
            item.setCallback(new RssiReadClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("马达开");
            item.setCallback(new ServerSyncTrueClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("马达关");
            item.setCallback(new ServerSyncFalseClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("调节触摸");
            item.setCallback(new ServerBindClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("来电提醒1");
            item.setCallback(new ServerPhoneTestClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("来电提醒2");
            item.setCallback(new ServerBindEmptyClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("获取SN");
            item.setCallback(new ServerClearClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("生成数据");
            item.setCallback(new ServerSomethingClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("获取数据");
            item.setCallback(new ServerZeroClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher);
            item.setLabel("激活");
            item.setCallback(new ServerReadClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("查询nordic版本");
            item.setCallback(new ServerEClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher);
            item.setLabel("查询EFM32版本");
            item.setCallback(new ServerCClick(this));
            items.add(item);
        }

        // 用户设置
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher3);
            item.setLabel("设置手环用户名");
            item.setCallback(new UserUploadClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher4);
            item.setLabel("设置手环用户身高");
            item.setCallback(new UserHeightClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher5);
            item.setLabel("设置手环用户体重");
            item.setCallback(new UserWeightClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher4);
            item.setLabel("设置手环用户信息");
            item.setCallback(new UserBirthdayClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher_main);
            item.setLabel("设置手环日期时间");
            item.setCallback(new ServerDateClick(this));
            items.add(item);
        }
        {
            // QueryAlarmListener sends the alarm stored in the database to the band, and sends
            // nothing when none is stored.
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher6);
            item.setLabel("设置闹钟");
            item.setCallback(new QueryAlarmListener(this));
            items.add(item);
        }
        {
            // The battery query and the step query go straight to AtCommands with no user input.
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("电池电量");
            item.setCallback(new QueryBatteryListener(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("查询当前总步数");
            item.setCallback(new QueryStepsListener(this));
            items.add(item);
        }
        {
            // SetStepsListener always sends the fixed total 2580.
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("设置当前总步数");
            item.setCallback(new SetStepsListener(this));
            items.add(item);
        }
        {
            // QuerySedentaryListener sends the stored sedentary setting, or nothing when none is
            // stored.
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("设置久坐提醒参数");
            item.setCallback(new QuerySedentaryListener(this));
            items.add(item);
        }

        // 升级设备
        {
            // This entry and the next three call VersionGattProfile directly with the host
            // activity: Nordic upgrade mode, Nordic reset, normal mode and EFM32 upgrade mode.
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("nordic 升级模式");
            item.setCallback(new NordicUpgradeModeListener(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("重置nordic");
            item.setCallback(new ResetNordicListener(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("正常模式");
            item.setCallback(new NormalModeListener(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("efm32 升级模式");
            item.setCallback(new Efm32UpgradeModeListener(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher);
            item.setLabel("打开蓝牙设置");
            item.setCallback(new OpenBluetoothSettingsListener(this));
            items.add(item);
        }

        {
            // The three Local*UpgradeListener entries open the main screen and then show
            // UpdateManager's wireless upgrade dialog. This entry and the FitbandC entry both pass
            // DeviceMode.upgradeNordic, and the EFM entry passes DeviceMode.upgradeEfm.
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("本地升级-Fitband手环(蓝牙)");
            item.setCallback(new LocalNordicUpgradeListener(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("本地升级-Fitband手环(EFM)");
            item.setCallback(new LocalEfm32UpgradeListener(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("本地升级-FitbandC手环(蓝牙)");
            item.setCallback(new LocalFitbandCUpgradeListener(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("本地升级-FitbandS手环(蓝牙)");
            item.setCallback(new NordicUpgradeClick(this));
            items.add(item);
        }
        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher2);
            item.setLabel("本地升级-FitbandS手环(EFM)");
            item.setCallback(new EfmUpgradeClick(this));
            items.add(item);
        }

        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher);
            item.setLabel("重启蓝牙");
            item.setCallback(new BluetoothRestartClick(this));
            items.add(item);
        }

        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher);
            item.setLabel("下载升级文件");
            item.setCallback(new SyncTaskLauncher(this));
            items.add(item);
        }

        {
            ClickItem item = new ClickItem();
            item.setItemId(R.drawable.ic_launcher);
            item.setLabel("查DB平台手环版本");
            item.setCallback(new DeviceInfoClick(this));
            items.add(item);
        }

        return items;
    }

    /**
     * Handles only the send button. A blank command shows a toast and sends nothing. Text starting
     * with bt+ or BT+ goes to the VersionGattProfile service, and anything else goes to the
     * AtCommands service. Both paths append a CR LF ending and pass the same remaining arguments.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();

        if (R.id.dm_send == vid) {
            String cmd = commandInput.getText().toString();

            if (StringUtil.isBlank(cmd)) {
                ToastUtil.showShortToast(activity, "不能发送空指令");
            } else if (cmd.startsWith("bt+") || cmd.startsWith("BT+")) {
                LogUtil.info("BT指令: " + cmd);
                BleCommandSender.send(activity,
                    VersionGattProfile.SERVICE_UUID,
                    VersionGattProfile.WRITE_UUID,
                    cmd + "\r\n",
                    Integer.MAX_VALUE,
                    2000,
                    0
                );

                // 需要保存设置的指令处理
                if (cmd.startsWith("BT+C") && cmd.length() >= 5) {
                    // Only upper-case BT+C commands of at least 5 characters are stored. The
                    // stored value is everything from index 5, so BT+C=20,40 saves 20,40 and BT+C=
                    // saves an empty string. A lower-case bt+c command is sent but not stored.
                    try {
                        OtherManager om = new OtherManager(activity, activity.getDatabaseHelper());
                        String param = cmd.substring(5, cmd.length());
                        om.saveTypedValue(Other.Type.bleConnectParamTest, param);
                        sendLog(activity, "设置测试的连接参数:" + param);
                    } catch (SQLException e) {
                        // The command was already sent above, so a failed save leaves the stored
                        // test value unchanged and only prints a stack trace.
                        e.printStackTrace();
                    }
                }
            } else {
                // Mixed-case prefixes such as Bt+ also land here and are sent as AT commands.
                LogUtil.info("AT指令: " + cmd);
                BleCommandSender.send(activity,
                    AtCommands.SERVICE_UUID,
                    AtCommands.WRITE_UUID,
                    cmd + "\r\n",
                    Integer.MAX_VALUE,
                    2000,
                    0
                );
            }
        }
    }
}
