/*
 * Keeps five per-user settings (alarm, caller, music, sedentary, SlpTime) as Other rows, each
 * holding a value and a sync flag, and moves them between the database and the server. The setters
 * write through saveSetting, which stores or deletes the row and then calls commitSettings. That
 * method uploads only rows whose flag is false, and after success SettingCommitCallback sets the
 * flags again through markSynced. fetchSettings works the other way: SettingFetchCallback writes
 * the reply through the same setters with the flag already true.
 */
package com.ixdevia.iwan2.common.sync;

import android.content.Context;

import com.ixdevia.iwan2.common.api.http.IntelHttpHelper;
import com.ixdevia.iwan2.common.api.http.entity.callback.HttpCallback;
import com.ixdevia.iwan2.common.api.http.entity.request.CommitSetting;
import com.ixdevia.iwan2.common.api.http.entity.request.Common;
import com.ixdevia.iwan2.common.db.DatabaseHelper;
import com.ixdevia.iwan2.common.db.entity.Other;
import com.ixdevia.iwan2.common.db.entity.User;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 设置
 * 
 */
public class SettingSync {
    private Context context;
    public DatabaseHelper databaseHelper;
    public Dao<Other, Integer> otherDao;
    /**
     * Read once in the constructor; every query built in this class filters by this user.
     */
    User user=null;

	public SettingSync(Context context, DatabaseHelper databaseHelper) throws SQLException {
		this.context = context;
		this.databaseHelper = databaseHelper;
		this.user = new UserManager(context, databaseHelper).getCurrentUser();
		this.otherDao = databaseHelper.getOtherDao();
	}

    /**
     * Sends one request holding only the settings that exist and are unsynced. For example, if
     * only music is unsynced, the request carries just music. When nothing is dirty, or no account
     * is saved, nothing is sent. A null callback means SettingCommitCallback, which receives all
     * five rows, including null or synced ones that markSynced ignores.
     */
    public void commitSettings(HttpCallback httpCallback) throws SQLException {
        
    	Account account = new AccountStore(context).loadAccount();
        if (account != null) {
        	CommitSetting commitSetting = new CommitSetting();
        	commitSetting.setUsername(account.getUsername());
        	boolean dirty = false;
            OtherManager otherManager = new OtherManager(context, databaseHelper);
        	Other alarm = otherManager.findOther(user, Other.Type.alarm);
            if (alarm!=null&&!alarm.getSync()) {
                commitSetting.setAlarm(alarm.getValue());
                dirty = true;
			}
        	Other caller = otherManager.findOther(user, Other.Type.caller);
            if (caller!=null&&!caller.getSync()) {
            	commitSetting.setCaller(caller.getValue());
            	dirty = true;
			}
        	Other music = otherManager.findOther(user, Other.Type.music);
            if (music!=null&&!music.getSync()) {
            	commitSetting.setMusic(music.getValue());
                dirty = true;
			}
        	Other sedentary = otherManager.findOther(user, Other.Type.sedentary);
            if (sedentary!=null&&!sedentary.getSync()) {
            	commitSetting.setSedentary(sedentary.getValue());
                dirty = true;
			}
        	Other SlpTime = otherManager.findOther(user, Other.Type.SlpTime);
            if (SlpTime!=null&&!SlpTime.getSync()) {
                commitSetting.setSleep(SlpTime.getValue());
                dirty = true;
			}
            if (dirty) {
    			IntelHttpHelper.SettingCommit(context,commitSetting, httpCallback==null?new SettingCommitCallback(this, context, alarm, caller, music, sedentary, SlpTime):httpCallback);
			}
        }
    }
    
    /**
     * Only rows still flagged unsynced are written, so null entries and repeated calls do nothing.
     * A failed write is printed, and the flag then stays set on the in-memory object only.
     */
    void markSynced(Other other) {
        if (other!=null&&!other.getSync()) {
        	other.setSync(true);
    		try {
				otherDao.createOrUpdate(other);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
    }
    
    /**
     * Asks for the server copy of the settings for the saved account; a null callback means
     * SettingFetchCallback handles the reply.
     */
    public void fetchSettings(HttpCallback httpCallback) {
        Account account = new AccountStore(context).loadAccount();
        if (account != null) {
        	Common request = new Common();
        	request.setUsername(account.getUsername());
        	IntelHttpHelper.SettingFetch(context, request, httpCallback==null?new SettingFetchCallback(this, context):httpCallback);
        }
    }
    
    /**
     * Each setter builds a user-plus-type probe for saveSetting. Passing sync true marks the value
     * as already matching the server, as SettingFetchCallback does.
     */
    public void setAlarm(String alarm,boolean sync) throws SQLException {
			Other other = new Other();
			other.setUser(user);
			other.setType(Other.Type.alarm);
			saveSetting(alarm, other,sync);
    }
    
    public void setMusic(String music,boolean sync) throws SQLException {
    		Other other = new Other();
    		other.setUser(user);
    		other.setType(Other.Type.music);
    		saveSetting(music, other,sync);
    }
    
    public void setCaller(String caller,boolean sync) throws SQLException {
    		Other other = new Other();
    		other.setUser(user);
    		other.setType(Other.Type.caller);
    		saveSetting(caller, other,sync);
    }
    
    public void setSedentary(String alarm,boolean sync) throws SQLException {
    		Other other = new Other();
    		other.setUser(user);
    		other.setType(Other.Type.sedentary);
    		saveSetting(alarm, other,sync);
    }
    
    public void setSleep(String SlpTime,boolean sync) throws SQLException {
    		Other other = new Other();
    		other.setUser(user);
    		other.setType(Other.Type.SlpTime);
    		saveSetting(SlpTime, other,sync);
    }
    
    /**
     * queryForMatching uses the probe's non-default fields, here user and type. A non-empty value
     * updates the first match, or creates the probe row, and then commitSettings(null) runs. With
     * sync false this row is uploaded and later marked synced; with sync true only other pending
     * rows go. A null or empty value deletes every match and starts no upload.
     */
    public void saveSetting(String value,Other other,boolean sync) throws SQLException {
		List<Other> others = otherDao.queryForMatching(other);
		if (value!=null&&!"".equals(value)) {
			if (others!=null&&others.size()>0) {
				Other item = others.get(0);
				item.setValue(value);
				item.setSync(sync);
				otherDao.createOrUpdate(item);
			} else {
				other.setValue(value);
				other.setSync(sync);
				otherDao.createOrUpdate(other);
			}
        	commitSettings(null);
		} else {
			if (others!=null&&others.size()>0) {
				otherDao.delete(others);
			}
		}
    }
	
	/**
	 * Returns null both when there is no row and when queryValue hit a database error.
	 */
	public String getAlarm() {
		Other alarm = new Other();
		alarm.setUser(user);
		alarm.setType(Other.Type.alarm);
		String value = queryValue(alarm);
		if (value==null) {
			return null;
		}
		return value;
    }
	
	public String getMusic() {
		Other music = new Other();
		music.setUser(user);
		music.setType(Other.Type.music);
		String value = queryValue(music);
		if (value==null) {
			return null;
		}
		return value;
	}
	
	public String getCaller() {
		Other caller = new Other();
		caller.setUser(user);
		caller.setType(Other.Type.caller);
		String value = queryValue(caller);
		if (value==null) {
			return null;
		}
		return value;
	}
	
	public String getSedentary() {
		Other sedentary = new Other();
		sedentary.setUser(user);
		sedentary.setType(Other.Type.sedentary);
		String value = queryValue(sedentary);
		if (value==null) {
			return null;
		}
		return value;
	}
	
	/**
	 * 从DB中根据Type查询单个设置值
	 * */
	public String queryValue(Other other) {
		try {
			List<Other> others = otherDao.queryForMatching(other);
			if (others!=null&&others.size()>0) {
				Other item = others.get(0);
				return item.getValue();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
