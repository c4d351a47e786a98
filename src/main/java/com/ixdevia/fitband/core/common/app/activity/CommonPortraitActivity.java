/*
 * Hosts one fragment chosen by class name in the launch arguments. It forwards window focus to the
 * first fragment and key events to every BaseFragment the fragment manager holds. A key is
 * consumed only when some fragment reports it handled.
 */
package com.ixdevia.fitband.core.common.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.ixdevia.fitband.android.commons.R$id;
import com.ixdevia.fitband.core.common.app.fragment.BaseFragment;

import dolphin.tools.util.LogUtil;

import java.util.List;

public class CommonPortraitActivity extends TemplateActivity{

	
	@Override
	protected void initialize(Bundle savedInstanceState)
			throws ClassNotFoundException, IllegalAccessException, InstantiationException {
		super.initialize(savedInstanceState);
		// The name must be a fully qualified class with a public no-argument constructor; a
		// missing class or failed construction propagates as the declared exceptions.
		String fn=arguments.getString("fragmentName");
		// Without a name no fragment is added and the content layout stays empty.
		if(fn==null){
			LogUtil.error("fragmentName is null");
			return;
		}
		Fragment f=(Fragment) Class.forName(fn).newInstance();
		getSupportFragmentManager().beginTransaction().replace(R$id.layout_content, f).commit();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		List<Fragment> fragments=getSupportFragmentManager().getFragments();
		if(fragments!=null&&fragments.size()>0){
			// Only the first fragment in the manager's list gets the focus-driven visibility
			// state.
			Fragment f=fragments.get(0);
			if(f instanceof BaseFragment){
				((BaseFragment)f).setVisibleState(hasFocus);
			}
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		List<Fragment> fragments=getSupportFragmentManager().getFragments();
		if(fragments!=null&&fragments.size()>0){
			boolean ret=false;
			for(int i=0;i<fragments.size();i++){
				Fragment f=fragments.get(i);
				if(f instanceof BaseFragment){
					if(i==0){
						ret=ret||((BaseFragment)f).handleKeyUp(keyCode, event);
						continue;
					}
					// Calling handleKeyUp before the OR makes every BaseFragment see the key even
					// after an earlier one consumed it.
					ret=((BaseFragment)f).handleKeyUp(keyCode, event)||ret;
				}
			}
			// Falls back to the superclass handling only when no fragment returned true.
			if(ret){
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		List<Fragment> fragments=getSupportFragmentManager().getFragments();
		if(fragments!=null&&fragments.size()>0){
			boolean ret=false;
			for(int i=0;i<fragments.size();i++){
				Fragment f=fragments.get(i);
				if(f instanceof BaseFragment){
					if(i==0){
						ret=ret||((BaseFragment)f).handleKeyDown(keyCode, event);
						continue;
					}
					// Same ordering as onKeyUp, so each BaseFragment receives the key-down.
					ret=((BaseFragment)f).handleKeyDown(keyCode, event)||ret;
				}
			}
			if(ret){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
