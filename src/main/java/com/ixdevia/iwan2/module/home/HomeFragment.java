/*
 * Drives the home screen's side menu and user header. On creation it starts a background music
 * library sync when one is needed and registers a receiver for photo-update and connection-state
 * broadcasts. onCreateView inflates the layout, fills a MenuAdapter with the items from
 * buildMenuItems, and shows the current user's id and portrait. Each menu item carries a small
 * ClickCallback that holds this fragment, and the adapter invokes that callback when the row is
 * tapped. UpdateReceiver calls back into loadUserInfo and buildMenuItems and reads the view
 * fields, which is why those members are package-visible rather than private.
 */
package com.ixdevia.iwan2.module.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixdevia.fitband.android.commons.image.CircleTransformation;
import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.band.BandModel;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.common.sync.UserManager;
import com.ixdevia.iwan2.common.ble.gatt.AppConfig;
import com.ixdevia.iwan2.module.SummaryFragment;
import com.ixdevia.iwan2.module.home.adapter.MenuAdapter;
import com.ixdevia.iwan2.module.widget.ClickItem;
import com.ixdevia.iwan2.module.music.MusicLibController;
import com.ixdevia.iwan2.module.music.MusicMain;
import com.ixdevia.iwan2.module.userinfo.InfoActivity;
import com.ixdevia.iwan2.log.AppFeatureUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * These view fields are assigned in onCreateView, so they stay null until the view exists.
     */
    ListView menuList = null;
    MenuAdapter menuAdapter = null;
    TextView userIdText = null;
    ImageView portraitView = null;
    ImageView syncIcon;
    /**
     * Set by loadUserInfo and null when no user is found; the web-page callbacks fall back to an
     * empty username in that case.
     */
    User currentUser = null;

    /**
     * The same instance must be passed to both registerReceiver and unregisterReceiver, so it is
     * created once with the fragment.
     */
    private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both steps call getActivity(), so they rely on the fragment already being attached to
        // its activity when onCreate runs.
        startPhotoSync();
        registerUpdateReceiver();
    }

    /**
     * isSynced is checked on the calling thread, and the sync itself runs on a new plain thread
     * that is not tied to the fragment's lifecycle.
     */
    private void startPhotoSync() {
        MusicLibController loader=new MusicLibController(getActivity());
        if(!loader.isSynced()){
            new Thread(new PhotoSyncTask(this,loader)).start();
        }
    }

    /**
     * Listens for the photo-update action and the connection-state action that SummaryFragment
     * broadcasts; UpdateReceiver dispatches on whichever one arrives.
     */
    private void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixdevia.iwan2.UpdatePhoto");
        filter.addAction(SummaryFragment.ACTION_UPDATE_CONNECT_STATE);
        getActivity().registerReceiver(updateReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, null);
        View userInfoView = (LinearLayout) root
                .findViewById(R.id.sliding_title);
        userInfoView.setOnClickListener(this);

        menuList = (ListView) root.findViewById(R.id.list);
        menuAdapter = new MenuAdapter(getActivity());
        // The list is built before it is attached, so the first layout pass already sees every
        // entry.
        menuAdapter.setItems(buildMenuItems());
        menuList.setAdapter(menuAdapter);
        // The adapter also serves as the row-click listener and forwards each tap to that row's
        // ClickCallback.
        menuList.setOnItemClickListener(menuAdapter);

        userIdText = (TextView) root.findViewById(R.id.textMAC);
        portraitView = (ImageView) root.findViewById(R.id.imagePhoto);
        syncIcon = (ImageView) root.findViewById(R.id.icon_sync);
        syncIcon.setOnClickListener(this);
        if (!AppFeatureUtil.isEnabled(getActivity())) {
            syncIcon.setVisibility(View.INVISIBLE);
        }
        syncIcon.setVisibility(View.GONE);

        loadUserInfo();

        return root;
    }

    /**
     * Opens the database helper, asks UserManager for the current user, and shows that user's id.
     * A portrait is loaded through Picasso with a circle transform only when its URL is not blank.
     * Any exception is printed and swallowed, so the header keeps whatever it showed before. This
     * method runs from onCreateView and again on every photo-update broadcast.
     */
    final void loadUserInfo() {
        try {
            DatabaseHelper dbHelper = DatabaseHelper
                    .getDataBaseHelper2(getActivity());
            UserManager um = new UserManager(getActivity(), dbHelper);
            currentUser = um.getCurrentUser();
            if (currentUser != null) {
                userIdText.setText(currentUser.getId());
                if (!org.apache.commons.lang3.StringUtils.isBlank(currentUser.getPortraitUrl())) {
                    Picasso.with(getActivity()).load(currentUser.getPortraitUrl())
                            .transform(new CircleTransformation()).into(portraitView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the entries in display order: up to three feature-gated entries, then eight fixed
     * ones, then an optional test entry. For example, with the feature enabled and the band model
     * FITBANDF4 the list has 3 + 8 = 11 items. With the feature disabled it has 8 items, or 9 on
     * channel "10" or "11".
     */
    protected List<ClickItem> buildMenuItems() {
        List<ClickItem> items = new ArrayList<ClickItem>();
        // 演示
        if (AppFeatureUtil.isEnabled(getActivity()) && BandModel.FITBANDF4 == AppConfig.bandModel) {
            ClickItem presentation = new ClickItem();
            presentation.setItemId(R.drawable.module_icon_ug);
            presentation.setLabel(getActivity().getString(
                    R.string.title_presentation));
            presentation.setCallback(new PresentationClickListener(this));
            items.add(presentation);
        }

        // Unlike the entries before and after it, this one depends only on the feature flag and
        // not on the band model.
        if (AppFeatureUtil.isEnabled(getActivity())) {
            ClickItem activity = new ClickItem();
            activity.setItemId(R.drawable.module_icon_activity);
            activity.setLabel(getActivity().getString(R.string.title_activity));
            activity.setCallback(new ActivityClickListener(this));
            items.add(activity);
        }
        // 加入俱乐部
        if (AppFeatureUtil.isEnabled(getActivity()) && BandModel.FITBANDF4 == AppConfig.bandModel) {
            ClickItem joinClub = new ClickItem();
            joinClub.setItemId(R.drawable.module_icon_saidaojuleb);
            joinClub.setLabel(getActivity().getString(R.string.title_club_join));
            joinClub.setCallback(new JoinClubClickListener(this));
            items.add(joinClub);
        }

        // 智能手环管理
        ClickItem bandMgr = new ClickItem();
        bandMgr.setItemId(R.drawable.module_icon_hsg);
        bandMgr.setLabel(getActivity().getString(R.string.title_band_manage));
        bandMgr.setCallback(new BandManageClickListener(this));
        items.add(bandMgr);
        // 音乐
        ClickItem music = new ClickItem();
        music.setItemId(R.drawable.module_icon_music);
        music.setLabel(getActivity().getString(R.string.title_music));
        music.setCallback(new MusicClickListener(this));
        items.add(music);
        // 目标设定
        ClickItem purpose = new ClickItem();
        purpose.setItemId(R.drawable.module_target);
        purpose.setLabel(getActivity().getString(R.string.title_purpose));
        purpose.setCallback(new PurposeClickListener(this));
        items.add(purpose);
        // 闹钟提醒
        ClickItem alarm = new ClickItem();
        alarm.setItemId(R.drawable.module_icon_alarm);
        alarm.setLabel(getActivity().getString(R.string.title_alarm));
        alarm.setCallback(new AlarmClickListener(this));
        items.add(alarm);
        // 数据查询
        ClickItem dataMgr = new ClickItem();
        dataMgr.setItemId(R.drawable.module_icon_history);
        dataMgr.setLabel(getActivity().getString(R.string.title_data_manage));
        dataMgr.setCallback(new DataManageClickListener(this));
        items.add(dataMgr);
        // 帮助
        ClickItem help = new ClickItem();
        help.setItemId(R.drawable.module_icon_guid);
        help.setLabel(getActivity().getString(R.string.title_help));
        help.setCallback(new HelpClickListener(this));
        items.add(help);
        // settings
        ClickItem setting = new ClickItem();
        setting.setItemId(R.drawable.module_icon_setting);
        setting.setLabel(getActivity().getString(R.string.title_setting));
        setting.setCallback(new SettingClickListener(this));
        items.add(setting);
        // 关于
        ClickItem about = new ClickItem();
        about.setItemId(R.drawable.module_icon_about);
        about.setLabel(getActivity().getString(R.string.title_about));
        about.setCallback(new AboutClickListener(this));
        items.add(about);
        // 测试Activity
        String channalId = getString(R.string.channal_id);
        if ("10".equals(channalId) || "11".equals(channalId)) {
            ClickItem test = new ClickItem();
            test.setItemId(R.drawable.module_icon_about);
            test.setLabel("测试");
            test.setCallback(new TestClickListener(this));
            items.add(test);
        }
        return items;
    }

    @Override
    public void onClick(View v) {

        // Only a tap on the header opens the user info screen.
        if (R.id.sliding_title == v.getId()) {
            InfoActivity.start(getActivity());
        } else if (R.id.icon_sync == v.getId()) {

        }
    }

    /**
     * Invoked through MusicClickListener so that the menu's music entry starts MusicMain from this
     * fragment.
     */
    final void openMusic() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MusicMain.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens after super.onDestroy, at a point where the fragment is not yet
        // detached and getActivity() still returns the host it registered on.
        getActivity().unregisterReceiver(updateReceiver);
        AppConfig.clear();
    }

}
