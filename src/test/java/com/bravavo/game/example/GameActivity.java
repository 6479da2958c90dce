/*
 * Sample host Activity: it loads the eGame pay plugin by class name, makes itself that plugin's
 * pay listener and forwards each lifecycle callback to its GamePluginMgr. It keeps every purchase
 * outcome in public lists that the tests read.
 */
package com.bravavo.game.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravavo.game.plugin.GamePluginMgr;
import com.bravavo.game.plugin.IGamePlugin;
import com.bravavo.game.plugin.pay.AbsGamePlugin_pay;
import com.bravavo.game.plugin.pay.GamePlugin_PayModel_Game;
import com.bravavo.game.plugin.pay.GamePlugin_PayModel_Order;
import com.bravavo.game.plugin.pay.IGamePayListener;

import java.util.ArrayList;
import java.util.List;

//the example: a game's Activity that embeds the plugin library
public class GameActivity extends Activity implements IGamePayListener {
	public GamePluginMgr m_pluginMgr = new GamePluginMgr();
	//what the game heard of its purchases
	public List<String> m_vPayResults = new ArrayList<String>();
	public List<GamePlugin_PayModel_Order> m_vOrders = new ArrayList<GamePlugin_PayModel_Order>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		m_pluginMgr.addPluginByName("com.bravavo.game.plugin.pay.GamePlugin_Pay_Egame");
		// A class name that can't be loaded adds no plugin, so this loop may run zero times.
		for (IGamePlugin plugin : m_pluginMgr.getPlugins(AbsGamePlugin_pay.PLUGIN_TYPE)) {
			((AbsGamePlugin_pay) plugin).setPayListener(this);
		}
		// The listener is set first so that it is in place before any plugin creates. Plugins get
		// doPreCreate before the Activity's own onCreate and doCreate after it.
		m_pluginMgr.doPreCreate(this, savedInstanceState);
		super.onCreate(savedInstanceState);
		m_pluginMgr.doCreate(this, savedInstanceState);
	}
	//buy an item of iap_items_ex.xml
	public void buy(String strItemID) {
		// The id goes into the JSON as is, so it must not hold quotes or backslashes; every
		// purchase asks for 100 coins in pay mode 0.
		m_pluginMgr.postAction(this, AbsGamePlugin_pay.PLUGIN_TYPE, 0, "{\"id\":\"" + strItemID + "\",\"coins\":100,\"payMode\":0}");
	}
	public void onPaySuccess(GamePlugin_PayModel_Game item, GamePlugin_PayModel_Order order) {
		m_vPayResults.add("success " + item.m_nID);
		m_vOrders.add(order);
	}
	public void onPayFailure(GamePlugin_PayModel_Game item) {
		m_vPayResults.add("failure " + item.m_nID);
	}
	public void onPayCancel(GamePlugin_PayModel_Game item) {
		m_vPayResults.add("cancel " + item.m_nID);
	}
	@Override
	protected void onStart() {
		super.onStart();
		m_pluginMgr.doStart(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The flag tells whether plugins run before the Activity's own step: false here, after
		// super.onResume, and true in onPause, before super.onPause.
		m_pluginMgr.doResume(this, false);
	}
	@Override
	protected void onPause() {
		m_pluginMgr.doPause(this, true);
		super.onPause();
	}
	@Override
	protected void onStop() {
		m_pluginMgr.doStop(this);
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		m_pluginMgr.doDestroy(this);
		super.onDestroy();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		m_pluginMgr.doSaveInstanceState(this, outState);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		m_pluginMgr.doNewIntent(this, intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		m_pluginMgr.doActivityResult(this, requestCode, resultCode, data);
	}
	@Override
	public void onBackPressed() {
		// The default back handling runs only when no plugin reports the press as handled.
		if (!m_pluginMgr.doBackPressed(this)) {
			super.onBackPressed();
		}
	}
}
