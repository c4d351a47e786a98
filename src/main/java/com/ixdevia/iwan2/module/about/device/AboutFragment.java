/*
 * Builds the about screen: it inflates the layout, shows the app version name, changes the logo
 * background for non-Chinese locales and shows firmware versions read from the stored band device.
 * Firmware versions are parsed through VersionManager and shown with a dot between every
 * character. Tapping the update row calls pressBack, and tapping the policy text opens the privacy
 * policy screen. The host activity is cast and cached in createView before either helper runs,
 * because both helpers read it.
 */
package com.ixdevia.iwan2.module.about.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevia.iwan2.R;
import com.ixdevia.iwan2.common.app.activity.BaseActivity2;
import com.ixdevia.iwan2.common.app.fragment.BaseFragment;
import com.ixdevia.iwan2.common.sync.BandVersion;
import com.ixdevia.iwan2.common.sync.BtDevDao;
import com.ixdevia.iwan2.common.sync.VersionManager;
import com.ixdevia.iwan2.common.db.entity.BtDev;
import com.ixdevia.iwan2.common.db.entity.User;
import com.ixdevia.iwan2.module.privacypolicy.PrivacyPolicyActivity;

import dolphin.tools.util.AppInfo;
import dolphin.tools.util.StringUtil;

import java.sql.SQLException;
import java.util.Locale;

/**
 * 关于
 *
 */
public class AboutFragment extends BaseFragment implements View.OnClickListener{
	private BaseActivity2 activity;

	
	private TextView versionView;
	
	private TextView firmwareView;
	private TextView policyView;
	private RelativeLayout updateLayout;
	private TextView titleView;
	ImageView logoView;
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set first because showDeviceInfo and isNonChineseLocale both read this field; a host
		// that is not a BaseActivity2 throws ClassCastException here.
		activity=(BaseActivity2)getActivity();
		View view=inflater.inflate(R.layout.fragment_about, null);
		titleView = (TextView)view.findViewById(R.id.topbar_title);
		titleView.setText(getString(R.string.about));
		updateLayout = (RelativeLayout)view.findViewById(R.id.rl_check_new_version);
		updateLayout.setOnClickListener(this);
		versionView = (TextView)view.findViewById(R.id.tv_software_version);
		
		
		/** 版本号***/
		String version = AppInfo.getVersionName(activity);
		String methodType = getString(R.string.iwan_methodType);
		
		// Only method type "10" appends the version code, so version name 2.1 with code 35 shows
		// as "2.1 测试版 35".
		if("10".equals(methodType)){
			int verCode = AppInfo.getVersionCode(activity);
			version+=" 测试版 "+verCode;
		}
		versionView.setText(activity.getString(R.string.software_version)+" "+version);
		
		logoView = (ImageView)view.findViewById(R.id.iv_logo);
		if(isNonChineseLocale()){
			logoView.setBackgroundResource(R.drawable.about_log_image);
		}
		
		/********固件版本****/
		firmwareView=(TextView)view.findViewById(R.id.tv_firmware_version);
		// Must run after firmwareView is looked up, since it writes into that view.
		showDeviceInfo();
		policyView=(TextView)view.findViewById(R.id.tv_privay_policy);
		policyView.setOnClickListener(this);
	    return view;
	}

	private void showDeviceInfo(){
		
		try {
			// The device is queried with a null user; when no device is stored, the firmware text
			// keeps its layout value.
			BtDevDao btdevdao=new BtDevDao(activity, activity.getDatabaseHelper());
			BtDev btdev=btdevdao.queryDevice((User) null);
			
			if(btdev!=null){
				BandVersion coreInfo=VersionManager.parseVersion(btdev.getCoreVersion());
				String coreVer=coreInfo==null?null:coreInfo.version;
				StringBuffer sb1=new StringBuffer();
				String coreVersion="";
				// Puts a dot between each pair of characters, so a parsed version "123" becomes
				// "1.2.3"; a blank or unparsable value leaves coreVersion as "".
				if (!StringUtil.isBlank(coreVer)) {
					char []chars=coreVer.toCharArray();
					for (int i = 0; i < chars.length; i++) {
						sb1.append(chars[i]);
						if(i<chars.length-1){
							sb1.append('.');
						}
					}
					coreVersion=sb1.toString();
				}
				
				BandVersion nordicInfo=VersionManager.parseVersion(btdev.getNordicVersion());
				String nordicVer=nordicInfo==null?null:nordicInfo.version;
				StringBuffer sb2=new StringBuffer();
				String nordicVersion="";
				if (!StringUtil.isBlank(nordicVer)) {
					char []chars=nordicVer.toCharArray();
					for (int i = 0; i < chars.length; i++) {
						sb2.append(chars[i]);
						if(i<chars.length-1){
							sb2.append('.');
						}
					}
					nordicVersion=sb2.toString();
				}
				// When the core version renders as "9.9.9", only the nordic line is shown;
				// otherwise both lines are shown, split by a newline.
				if(coreVersion.equalsIgnoreCase("9.9.9")){
					firmwareView.setText(activity.getString(R.string.version_nordic)+" "+nordicVersion);
				}else{
					firmwareView.setText(activity.getString(R.string.version_core)+" "+coreVersion+"\n"+activity.getString(R.string.version_nordic)+" "+nordicVersion);
				}
			}
		} catch (SQLException e) {
			// A database error only prints the stack trace, leaving the firmware text unchanged.
			e.printStackTrace();
		}
	}
	Locale locale=null;

	private boolean isNonChineseLocale(){
		locale=activity.getResources().getConfiguration().locale;
		// Locale equality is exact, so zh, zh_CN and zh_TW count as Chinese while zh_HK does not.
		boolean chinaLocale=Locale.CHINA.equals(locale);
		boolean chineseLocale=Locale.CHINESE.equals(locale);
		boolean simpChineseLocale=Locale.SIMPLIFIED_CHINESE.equals(locale);
		boolean traChineseLocale=Locale.TRADITIONAL_CHINESE.equals(locale);
		boolean noChinaLocale=!chinaLocale&&!chineseLocale&&!simpChineseLocale&&!traChineseLocale;
		return noChinaLocale;
	}
	@Override
	public void onClick(View view) {
		// Clicks from other views fall through both checks and do nothing.
		if(R.id.rl_check_new_version==view.getId()){			
			this.pressBack();
		}else if(R.id.tv_privay_policy==view.getId()){
			PrivacyPolicyActivity.start(activity);
		}
	}

}
