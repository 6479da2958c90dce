/*
 * Acts as a composite plugin: it owns an ordered list of IGamePlugin instances, added directly or
 * created from a class name, and passes each Activity lifecycle call and the config on to them in
 * insertion order. Actions are routed by plugin type (postAction, postActionByFuncName), by plugin
 * name taken from a JSON message (postSdkAction), or to the first ready plugin in a
 * comma-separated name list (postReadyAction). Query hooks such as back press and activity result
 * stop at the first plugin that answers true.
 */
package com.bravavo.game.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bravavo.game.config.IGameConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GamePluginMgr extends AbsGamePlugin {
	private static final String m_strClassName = "GamePluginMgr";
	/**
	 * Insertion order is broadcast order, and it decides which plugin wins in the first-true
	 * lookups.
	 */
	private List<IGamePlugin> m_pluginList = new ArrayList<IGamePlugin>();

	//define function for plugin
	@Override
	public String getPluginType() {
		return m_strClassName;

	}

	@Override
	public String getPluginName() {
		return "";
	}

	@Override
	public boolean doCreate(Activity act, Bundle savedInstanceState) {
		for (IGamePlugin plugin : m_pluginList) {
			plugin.doCreate(act, savedInstanceState);
		}
		return true;
	}
	@Override
	public void doDestroy(Activity act) {
		for (IGamePlugin plugin : m_pluginList) {
			plugin.doDestroy(act);
		}
	}
	@Override
	public void doStart(Activity act) {
		for (IGamePlugin plugin : m_pluginList) {
			plugin.doStart(act);
		}
	}
	@Override
	public void doStop(Activity act) {
		for (IGamePlugin plugin : m_pluginList) {
			plugin.doStop(act);
		}
	}
	@Override
	public void doResume(Activity act, boolean isBefore) {
		for (IGamePlugin plugin : m_pluginList) {
			plugin.doResume(act, isBefore);
		}
	}
	@Override
	public void doPause(Activity act, boolean isBefore) {
		for (IGamePlugin plugin : m_pluginList) {
			plugin.doPause(act, isBefore);
		}
	}

	/**
	 * Empty, so actions addressed to the manager itself are ignored; postAction is the routing
	 * entry point.
	 */
	public void doAction(Activity act, int actTag, String actMsg) {
	}
	public void postAction(Activity act, String actTarget, int actTag, String actMsg) {
		for (IGamePlugin plugin : m_pluginList) {
			// actTarget must be non-null; every plugin whose type equals it gets the action, not
			// just the first.
			if (actTarget.equals(plugin.getPluginType())) {
				plugin.doAction(act, actTag, actMsg);	
			}
		}
	}
	public void postSdkAction(Activity act,String actMsg) {
		 try {
				// actMsg is expected as JSON such as {"sdk":"eGamePay","func":"name","info":...};
				// a missing key throws JSONException, which is printed and drops the message, and
				// info is handed on as an Object that the plugin's dispatcher turns into a String.
				JSONObject obj = new JSONObject(actMsg);
				String sdkName = obj.getString("sdk");
				String func = obj.getString("func");
				Object info =obj.get("info");
				if (null != sdkName) {
					for (IGamePlugin plugin : m_pluginList) {
						if (sdkName.equals(plugin.getPluginName())) {
							plugin.doActionByFuncName(act, func, info);
						}
					}	
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		
	}
	public void postActionByFuncName(Activity act,String actTarget,String actMsg) {
		 try {
				// Same JSON shape without sdk; actTarget is matched against the plugin type
				// instead of the name.
				JSONObject obj = new JSONObject(actMsg);
				String func = obj.getString("func");
				Object info =obj.get("info");
				for (IGamePlugin plugin : m_pluginList) {
					if (actTarget.equals(plugin.getPluginType())) {
						plugin.doActionByFuncName(act, func, info);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	@Override
	public void doActionByFuncName(Activity act,String func,Object actMsg) {
	}

	public void postReadyAction(Activity act, String actTarget, int actTag,
			String actPlats, String actMsg) {

		// Only plugins of type actTarget are candidates; with no names given, every candidate gets
		// the action.
		List<IGamePlugin> _list = getPlugins(actTarget);
		if (null == actPlats) {
			actPlats = "";
		}
		if ("".equals(actPlats)) {
			for (IGamePlugin plugin : _list) {
				plugin.doAction(act, actTag, actMsg);
			}
		} else {
			// Names are tried in list order and matched ignoring case, e.g. actPlats "a,b" with a
			// not ready and b ready logs a as unready, then sends only to b and stops; the inner
			// break means only the first candidate with a matching name is checked per entry.
			String[] plats = actPlats.split(",");
			for (int i = 0; i < plats.length; i++) {
				Log.d(m_strClassName, "postReadyAction: " + plats[i]);
				boolean bDo = false;
				for (IGamePlugin plugin : _list) {
					if (plats[i].equalsIgnoreCase(plugin.getPluginName())) {
						if (plugin.isReady()) {
							Log.d(m_strClassName,
									"postReadyAction ready pluginName: "
											+ plugin.getPluginName());
							plugin.doAction(act, actTag, actMsg);
							bDo = true;
						} else {
							Log.d(m_strClassName,
									"postReadyAction un ready pluginName: "
											+ plugin.getPluginName());
						}
						break;
					}
				}
				// If none of the named plugins is ready, nobody receives the action.
				if (bDo) {
					break;
				}
			}
		}
	}

	public List<IGamePlugin> getPlugins(String strPluginTag) {
		List<IGamePlugin> _list = new ArrayList<IGamePlugin>();
		for (IGamePlugin plugin : m_pluginList) {
			if (strPluginTag.equals(plugin.getPluginType())) {
				_list.add(plugin);
			}
		}
		return _list;
	}

	public void addPlugin(IGamePlugin plugin) {
		m_pluginList.add(plugin);
	}

	public void addPluginByName(String pluginName) {
		if (pluginName.equals("")) {
			return;
		}
		Class<IGamePlugin> pluginClass = null;
		try {
			// pluginName must be a fully qualified class with a public no-argument constructor; an
			// instance that is not an IGamePlugin is discarded, and load failures are only
			// printed.
			pluginClass = (Class<IGamePlugin>) Class.forName(pluginName);
			if (null != pluginClass) {
				Object plugin = pluginClass.newInstance();
				if ((plugin instanceof IGamePlugin) && (null != plugin)) {
					Log.e(m_strClassName, "load plugin name: " + pluginName);
					m_pluginList.add((IGamePlugin) plugin);
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	// remove all from the List
	public void removeAllPlugin() {
		if (null != m_pluginList) {
			for (Iterator<IGamePlugin> it = m_pluginList.iterator(); it
					.hasNext();) {
				it.next();
				it.remove();
			}
		}
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public void setConfig(IGameConfig cfg) {
		// Plugins already in the list receive the config; plugins added afterwards do not, so add
		// them first.
		super.setConfig(cfg);
		for (IGamePlugin plugin : m_pluginList) {
			plugin.setConfig(cfg);
		}
	}

	@Override
	public boolean doActivityResult(Activity act, int requestCode,int resultCode, Intent data) {
		// Always returns true; the loop only stops at the first plugin that claims the result.
		for (IGamePlugin plugin : m_pluginList) {
			if (plugin.doActivityResult(act, requestCode, resultCode, data)) {
				break;
			}
		}
		return true;
	}

	public void doSaveInstanceState(Activity act, Bundle outState) {
		for (IGamePlugin plugin : m_pluginList) {
			plugin.doSaveInstanceState(act, outState);
		}
	}

	// return value means the invoker end or not..
	@Override
	public boolean doBackPressed(Activity act) {
		boolean bAction = false;
		// Null entries are skipped here, because addPlugin accepts any value.
		for (IGamePlugin plugin : m_pluginList) {
			if (null != plugin) {
				if (plugin.doBackPressed(act)) {
					bAction = true;
					break;
				}
			}
		}
		return bAction;
	}

	public void doNewIntent(Activity act, Intent intent) {
		for (IGamePlugin plugin : m_pluginList) {
			if (null != plugin) {
				plugin.doNewIntent(act, intent);
			}
		}
	}

	public boolean canShowLogo() {
		boolean bRet = false;
		for (IGamePlugin plugin : m_pluginList) {
			if (null != plugin) {
				bRet = plugin.canShowLogo();
				if(bRet) {
					break;
				}
			}
		}
		return bRet;
	}
	
	@Override
	public boolean doPreCreate(Activity act, Bundle savedInstanceState) {
		for (IGamePlugin plugin : m_pluginList) {
			if (null != plugin) {
				plugin.doPreCreate(act, savedInstanceState);
			}
		}
		return true;
	}
}
