/*
 * Contract that lets GamePluginMgr pass Activity lifecycle callbacks, config and action messages
 * on to each plugin. Plugins are matched by getPluginType for typed routing and by getPluginName
 * for named routing.
 */
package com.bravavo.game.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravavo.game.config.IGameConfig;

public interface IGamePlugin {
	public void setDebugMode(boolean isDebug);
	public boolean isDebugMode();
	//plugin type
	public String getPluginType();
	public String getPluginName();
	boolean doPreCreate(Activity act, Bundle savedInstanceState);
	public boolean doCreate(Activity act, Bundle savedInstanceState);
	public void doDestroy(Activity act);
	public void doStart(Activity act);
	public void doStop(Activity act);
	public void doResume(Activity act, boolean isBefore);
	public void doPause(Activity act, boolean isBefore);
	public void doSaveInstanceState(Activity _activity, Bundle outState);
	boolean doActivityResult(Activity act, int requestCode, int resultCode, Intent data);		// for activity result
	public void doAction(Activity act, int actTag, String actMsg);		// for plugin info
	void doActionByFuncName(Activity act,String func,Object actMsg);
	public void setConfig(IGameConfig cfg);

	/**
	 * GamePluginMgr.postReadyAction sends to a named plugin only when this returns true.
	 */
	public boolean isReady();
	/**
	 * GamePluginMgr stops at the first plugin that returns true, so true means the back press was
	 * consumed.
	 */
	boolean doBackPressed(Activity act);
	void doNewIntent(Activity act, Intent intent);
	boolean canShowLogo();

}
