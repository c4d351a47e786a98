/*
 * Shows the device's external audio from MediaStore as a list and returns to MusicMain when the
 * user leaves. onCreate wires the title bar, both click listeners and the list, fills musicList
 * through loadMusicList, and registers a media-scanner receiver that onDestroy unregisters.
 * loadMusicList copies each cursor row into a MusicInfo, then binds the whole list through a
 * MusicListAdapter.
 */
package com.ixdevia.iwan2.module.music;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevia.iwan2.R;

import java.util.ArrayList;
import java.util.List;

public class MusicLib extends Activity {

	Button actionButton;
	TextView titleView;
	MusicLibController libController;
	MusicListAdapter listAdapter;
	
	boolean scanned = false;
	
	List<MusicInfo> musicList = null;
	private String[] labels = null;
	
	ListView musicListView;
	
	/**
	 * The root layout and the back button share this one listener instance; the list gets a
	 * separate instance for item clicks.
	 */
	View.OnClickListener clickListener = new MusicLibClickListener(this);
	
	private AlertDialog.Builder dialogBuilder = null;
	private AlertDialog dialog = null;
	
	private RelativeLayout rootLayout;
	
	private MediaScanReceiver scanReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_music_lib);
		
		this.actionButton = (Button)this.findViewById(R.id.myaction_back_btn_id);
		
		this.rootLayout = (RelativeLayout)this.findViewById(R.id.root_layout_id);

		this.rootLayout.setOnClickListener(this.clickListener);
		
		this.titleView = (TextView)this.findViewById(R.id.mytext_title_id);
		this.titleView.setText(this.getString(R.string.music_set_songlist));
		
		this.actionButton.setOnClickListener(clickListener);
		
		this.musicListView = (ListView)this.findViewById(R.id.music_lib_songlist_id);
		this.musicListView.setOnItemClickListener(new MusicLibClickListener(this));

		// Created here because loadMusicList appends to this list rather than creating it.
		this.musicList = new ArrayList<MusicInfo>();
		this.libController = new MusicLibController(this);

		this.loadMusicList();
		this.labels = this.getResources().getStringArray(R.array.day_of_week);
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		// Scanner broadcasts carry a file URI as data, and an intent with data only matches a
		// filter that names its scheme.
		filter.addDataScheme("file");
		this.scanReceiver = new MediaScanReceiver(this);
		this.registerReceiver(this.scanReceiver, filter);
	}

	/**
	 * MusicMain is started only when its static isRunning flag is false; this activity finishes in
	 * both cases.
	 */
	final void returnToMain(){
		if(!MusicMain.isRunning){
			Intent startNextActivity = new Intent(this, MusicMain.class); 
			this.startActivity(startNextActivity); 
		}
		this.finish();
	}
	
	@Override 
	public void onBackPressed() {
		this.returnToMain();
	}
	
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(this.scanReceiver);
		super.onDestroy();
	}
	
	final void loadMusicList(){
		Cursor cs = null;
		try{
			ContentResolver cr = this.getContentResolver();
			// The getters below read columns by their position in this projection: 1 duration, 2
			// artist, 3 id, 4 display name, 5 file path, 6 album key.
			cs = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
					AudioColumns.TITLE,AudioColumns.DURATION,
					AudioColumns.ARTIST,AudioColumns._ID, AudioColumns.DISPLAY_NAME, AudioColumns.DATA,
					AudioColumns.ALBUM_KEY}, null, null, null);
			// A dialog is shown for a missing or empty result; for an empty cursor, loading then
			// continues, the loop runs zero times and an empty adapter is still bound.
			if(cs == null || cs.getCount() == 0){
				this.dialogBuilder = new AlertDialog.Builder(this);
				this.dialogBuilder.setMessage(R.string.music_setalarm_noclock).setPositiveButton(R.string.confirm, null);
				this.dialog = this.dialogBuilder.create();
				this.dialog.show();
			}
			cs.moveToFirst();
			// The loop walks rows by count and advances once per pass, so each row yields exactly
			// one MusicInfo, in cursor order.
			for(int i = 0; i < cs.getCount(); i++){
				MusicInfo mi = new MusicInfo();

				mi.setId(cs.getInt(3));
				mi.setDisplayName(cs.getString(4));
				mi.setArtist(cs.getString(2));
				mi.setDuration(cs.getInt(1));
				mi.setPath(cs.getString(5));
				mi.setAlbumKey(cs.getString(6));
				this.musicList.add(mi);
				cs.moveToNext();
			}
			this.listAdapter = new MusicListAdapter(this, this.musicList, this.labels);
			this.listAdapter.notifyDataSetChanged();

			this.musicListView.setAdapter(this.listAdapter);
		}catch(Exception e){

		}finally{
			// Reached after success or after the empty catch swallows a failure, so the cursor is
			// closed on every path.
			if(cs != null){
				cs.close();
			}
		}
	}
}
