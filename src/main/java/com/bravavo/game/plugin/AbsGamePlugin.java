/*
 * Gives IGamePlugin implementations default behaviour: lifecycle hooks that report nothing
 * handled, plus a stored debug flag, activity and config. It also has a reflective dispatcher that
 * turns a function name and a message into a call of a public one-String method on the concrete
 * plugin. Because isReady defaults to false, a plugin that does not override it is never chosen by
 * GamePluginMgr.postReadyAction.
 */
package com.bravavo.game.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravavo.game.config.IGameConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class AbsGamePlugin implements IGamePlugin {
	protected boolean m_bIsDebugMode = false;
	//
	//false means debug is off
	//true means debug is on
	//

	protected Activity _activity = null;
	public IGameConfig _config = null;
	@Override
	public boolean doPreCreate(Activity act, Bundle savedInstanceState) {
		return true;
	}
	@Override
	public void setDebugMode(boolean isDebug) {
		m_bIsDebugMode = isDebug;
	}
	public boolean isDebugMode() {
		return m_bIsDebugMode;
	}
	public void setActivity(Activity act) {
		_activity = act;
	}
	@Override
	public void setConfig(IGameConfig cfg) {
		_config = cfg;
	}
	public boolean checkConfig(String[] keys) {
		// False when no config has been set yet, so this can be called before setConfig.
		return null != _config && _config.containsKeys(keys);
	}
	@Override
	public boolean isReady() {
		return false;
	}
	// invokes the public method named func with a single String argument
	public void doActionByFuncName(Activity act,String func,Object actMsg){
		// getMethod searches the public methods of the runtime subclass, inherited ones included;
		// a null actMsg skips the call, and lookup or invocation failures are only printed.
		Class cl = this.getClass();
		try {
			Method method = cl.getMethod(func, String.class);
			if (null != method && null != actMsg) {
				method.invoke(this,actMsg.toString());
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}  
	}
	@Override
	public boolean doBackPressed(Activity act) {
		return false;
	}
	@Override
	public void doNewIntent(Activity act, Intent intent) {
		
	}
	@Override
	public boolean canShowLogo() {
		return false;
	}
}
