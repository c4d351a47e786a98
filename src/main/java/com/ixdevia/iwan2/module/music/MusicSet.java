/*
 * Settings screen for automatic music playback: it reads one stored string holding an on/off flag
 * and a duration in minutes. It shows the flag in a checkbox and the duration as the selected row
 * among the duration options, and writes the string back when paused. setupActivity opens the
 * store before building the views because initViews parses savedValue, and pauseTasks compares
 * against the originalValue and savedDuration captured there. minutesToIndex and indexToMinutes
 * convert durations between minutes and list positions.
 */
package com.ixdevia.iwan2.module.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.sync.SettingSync;

import java.io.IOException;

import dolphin.tools.util.ToastUtil;

public class MusicSet extends BaseActivity2 {

	RelativeLayout rootLayout;
	TextView titleView;


	CheckBox enableCheckBox = null;
	TextView statusView;
	
	ListView optionList = null;
	String optionLabels[] = null;
	SongListAdapter optionAdapter = null;
	
	SettingSync settingsStore = null;
	
	String savedValue = null;
	String savedDuration = "";
	
	int selectedIndex = 0;// 当前选中的时长选项下标
	
	String currentValue = "0";
	String originalValue = "0";
	
	TextView summaryView;
	View.OnClickListener clickListener = new ActionClickListener(this);
	
	@Override
	protected void setupActivity(Bundle savedInstanceState) throws IOException {
		super.setupActivity(savedInstanceState);
		setContentView(R.layout.activity_music_set); 

		this.initSettingsStore();
		this.initViews();
		this.initListeners();
	}

	/**
	 * If opening the store throws, settingsStore and savedValue stay null, so the screen shows the
	 * defaults (off, 30 minutes) and pauseTasks writes nothing.
	 */
	private void initSettingsStore() {
		try {
			this.settingsStore = new SettingSync(this, this.getDatabaseHelper());
			this.savedValue = this.settingsStore.getMusic();
		} catch (java.sql.SQLException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		this.rootLayout = (RelativeLayout) this.findViewById(R.id.relative_title);
	
		this.titleView = (TextView) this.findViewById(R.id.mytext_title_id);
		this.titleView.setText(this.getString(R.string.music_set_music));
		
		this.rootLayout.setOnClickListener(this.clickListener);
		
		//组件初始化
		this.optionList = (ListView)this.findViewById(R.id.music_set_time_id);

		this.enableCheckBox = (CheckBox)this.findViewById(R.id.music_set_play_checkbox_id);
		this.statusView = (TextView)this.findViewById(R.id.music_set_status_id);
		this.summaryView = (TextView)this.findViewById(R.id.music_set_time_title_id);
		
		//从数据库中获取值
		if(this.savedValue != null){
			// Form without a comma: the first character is the flag and the rest is minutes, e.g.
			// "160" gives flag "1", duration "60" and index 1.
			if(this.savedValue.indexOf(",") == -1){
				this.currentValue = this.savedValue.substring(0, 1);
				this.originalValue = this.currentValue;
				if("1".equals(this.currentValue)){
					this.enableCheckBox.setChecked(true);
					this.statusView.setText(this.getString(R.string.music_auto_str2));
				}
				this.savedDuration = this.savedValue.substring(1, this.savedValue.length());
				this.selectedIndex = this.minutesToIndex(this.savedDuration);
			}
			else{
				// Comma form: two flag characters, the comma, then minutes, e.g. "01,90" gives
				// flag "01", duration "90" and index 2.
				this.currentValue = this.savedValue.substring(0, 2);
				this.originalValue = this.currentValue;
				if("01".equals(this.currentValue)){
					this.enableCheckBox.setChecked(true);
					this.statusView.setText(this.getString(R.string.music_auto_str2));
				}
				this.savedDuration = this.savedValue.substring(3, this.savedValue.length());
				this.selectedIndex = this.minutesToIndex(this.savedDuration);
			}
		}
		// 获取延时设置数据，并赋值
		this.optionLabels = this.getResources().getStringArray(R.array.music_set_time_peroid);
		this.optionAdapter = new SongListAdapter(this, this.optionLabels);
		// The adapter marks selectedIndex, which stays 0 (30 minutes) when nothing was stored.
		this.optionAdapter.setSelected(this.selectedIndex);
		this.optionList.setAdapter(this.optionAdapter);
		this.summaryView.setText(this.getString(R.string.music_auto_str3, this.indexToMinutes(this.selectedIndex)));

		// 设置是否开启音乐复选框listener
		this.enableCheckBox.setOnCheckedChangeListener(new ToggleTextListener(this));
	}


	/**
	 * Maps 30, 60, 90 and 120 to positions 0 to 3; any other number gives 0, and text that is not
	 * an integer, including an empty duration, makes parseInt throw NumberFormatException.
	 */
	private int minutesToIndex(String minutes){
		int selectedIndex = 0;
		int index = Integer.parseInt(minutes);
		
		if(index == 30){
			selectedIndex = 0;
		}
		else if(index == 60){
			selectedIndex = 1;
		}
		else if(index == 90){
			selectedIndex = 2;
		}
		else if(index == 120){
			selectedIndex = 3;
		}
		return selectedIndex;
	}

	private void initListeners() {
		this.optionList.setOnItemClickListener(new SongItemClickListener(this));
	}


	@Override
	protected void pauseTasks() throws java.sql.SQLException {
		// Always saves in comma form, e.g. "01,60". A value stored without a comma has the flag
		// "1" or "0", never "01" or "00", so it is rewritten the first time this runs. With
		// nothing stored, savedDuration is "" and a write also happens if the store opened.
		this.currentValue = this.enableCheckBox.isChecked() ? "01":"00";
		String currentDuration = this.indexToMinutes(this.selectedIndex);
		if(this.settingsStore != null && (!this.currentValue.equals(this.originalValue) || !currentDuration.equals(this.savedDuration))){
			this.settingsStore.setMusic(this.currentValue+","+currentDuration, false);
			// The success toast appears only when a write was made.
			ToastUtil.showShortToast(this, getString(R.string.set_success));
		}
	}

	/**
	 * Inverse of minutesToIndex; any index outside 0 to 3 falls back to "30".
	 */
	String indexToMinutes(int index){
		String minutes = "30";
		if(index == 0){
			minutes = "30";
		}
		else if(index == 1){
			minutes = "60";
		}
		else if(index == 2){
			minutes = "90";
		}
		else if(index == 3){
			minutes = "120";
		}
		return minutes;
	}
	
	/**
	 * 启动当前activity
	 * @param context 当前上下文对象
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, MusicSet.class);
		context.startActivity(intent);
	}
}
