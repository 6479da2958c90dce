/*
 * Robolectric tests of GamePluginMgr, using the GameActivity's own manager so that real lifecycle
 * calls reach it. TestPlugin logs each call it receives as a string in m_vCalls and answers from
 * fixed flags. setUp adds a (ready, not handling) and b (not ready, handling) before each test.
 * The tests pin how the manager fans out lifecycle calls, stops at the first plugin that handles a
 * call, passes config, routes actions by type, chooses ready platforms and calls methods by name.
 */
package com.bravavo.game.plugin;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravavo.game.config.IGameConfig;
import com.bravavo.game.example.GameActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GamePluginMgrTest {
	//a plugin the game hands in, recording what reaches it
	public static class TestPlugin extends AbsGamePlugin {
		public String m_strName = "a";
		public String m_strType = "Test";
		public boolean m_bReady = false;
		public boolean m_bHandles = false;
		public List<String> m_vCalls = new ArrayList<String>();
		/**
		 * addPluginByName builds plugins through this public no-arg constructor, which
		 * loadsPluginsByName relies on.
		 */
		public TestPlugin() {
		}
		TestPlugin(String strName, boolean bReady, boolean bHandles) {
			m_strName = strName;
			m_bReady = bReady;
			m_bHandles = bHandles;
		}
		public String getPluginType() { return m_strType; }
		public String getPluginName() { return m_strName; }
		public boolean isReady() { return m_bReady; }
		public boolean canShowLogo() { return m_bHandles; }
		public boolean doPreCreate(Activity act, Bundle b) { return m_vCalls.add("preCreate"); }
		public boolean doCreate(Activity act, Bundle b) { return m_vCalls.add("create"); }
		public void doStart(Activity act) { m_vCalls.add("start"); }
		public void doResume(Activity act, boolean isBefore) { m_vCalls.add("resume"); }
		public void doSaveInstanceState(Activity act, Bundle b) { m_vCalls.add("save"); }
		public void doNewIntent(Activity act, Intent intent) { m_vCalls.add("newIntent"); }
		public void doPause(Activity act, boolean isBefore) { m_vCalls.add("pause"); }
		public void doStop(Activity act) { m_vCalls.add("stop"); }
		public void doDestroy(Activity act) { m_vCalls.add("destroy"); }
		public boolean doActivityResult(Activity act, int req, int res, Intent data) { m_vCalls.add("result"); return m_bHandles; }
		public boolean doBackPressed(Activity act) { m_vCalls.add("back"); return m_bHandles; }
		public void doAction(Activity act, int actTag, String actMsg) { m_vCalls.add("action " + actTag + " " + actMsg); }
		/**
		 * Target of the by-name calls in sdkAndFuncActionsCallTheMethodByName.
		 */
		public void hello(String info) { m_vCalls.add("hello " + info); }
	}

	private ActivityController<GameActivity> m_controller;
	private GameActivity m_act;
	private GamePluginMgr m_mgr;
	private TestPlugin m_a = new TestPlugin("a", true, false);
	private TestPlugin m_b = new TestPlugin("b", false, true);

	@Before
	public void setUp() {
		m_controller = Robolectric.buildActivity(GameActivity.class);
		// get() returns the Activity before onCreate, so a and b are in the manager ahead of every
		// lifecycle call.
		m_act = m_controller.get();
		m_mgr = m_act.m_pluginMgr;
		m_mgr.addPlugin(m_a);
		m_mgr.addPlugin(m_b);
	}

	@Test
	public void loadsPluginsByName() {
		// Neither an empty name nor an unknown class adds a plugin, so the count stays 2 until
		// TestPlugin's own name is loaded.
		m_mgr.addPluginByName("");
		m_mgr.addPluginByName("no.such.Plugin");
		assertEquals(2, m_mgr.getPlugins("Test").size());
		m_mgr.addPluginByName(TestPlugin.class.getName());
		assertEquals(3, m_mgr.getPlugins("Test").size());
		assertTrue(m_mgr.getPlugins("Other").isEmpty());
		m_mgr.removeAllPlugin();
		assertTrue(m_mgr.getPlugins("Test").isEmpty());
	}

	@Test
	public void lifecycleReachesEveryPlugin() {
		// setup() drives create, start and resume, so with the chained steps each plugin must see
		// exactly the nine calls below, in this order.
		m_controller.setup().saveInstanceState(new Bundle()).newIntent(new Intent()).pause().stop().destroy();
		List<String> calls = Arrays.asList("preCreate", "create", "start", "resume", "save", "newIntent", "pause", "stop", "destroy");
		assertEquals(calls, m_a.m_vCalls);
		assertEquals(calls, m_b.m_vCalls);
	}

	@Test
	public void activityResultBackAndLogoStopAtTheHandlingPlugin() {
		TestPlugin c = new TestPlugin("c", false, true);
		m_mgr.addPlugin(c);
		// a doesn't handle the result, so it passes to b, which does and ends the walk; c, added
		// after b, is never reached. The same holds for back and the logo.
		m_mgr.doActivityResult(m_act, 1, Activity.RESULT_OK, null);
		assertTrue(m_mgr.doBackPressed(m_act));
		assertTrue(m_mgr.canShowLogo());
		assertEquals(Arrays.asList("result", "back"), m_a.m_vCalls);
		assertEquals(Arrays.asList("result", "back"), m_b.m_vCalls);
		assertTrue(c.m_vCalls.isEmpty());
		m_mgr.removeAllPlugin();
		m_mgr.addPlugin(m_a);
		// With only a, nothing handles back or the logo, so both answer false.
		assertFalse(m_mgr.doBackPressed(m_act));
		assertFalse(m_mgr.canShowLogo());
	}

	@Test
	public void configReachesPluginsAndDebugMode() {
		// A config holding just appId and appKey.
		IGameConfig cfg = keys -> Arrays.asList("appId", "appKey").containsAll(Arrays.asList(keys));
		// Without a config, checkConfig is false.
		assertFalse(m_mgr.checkConfig(new String[] {"appId"}));
		m_mgr.setConfig(cfg);
		assertSame(cfg, m_a._config);
		assertTrue(m_b.checkConfig(new String[] {"appId", "appKey"}));
		assertTrue(m_mgr.checkConfig(new String[] {"appId"}));
		assertFalse(m_mgr.checkConfig(new String[] {"secret"}));
		m_mgr.setDebugMode(true);
		assertTrue(m_mgr.isDebugMode());
	}

	@Test
	public void postActionReachesPluginsOfTheType() {
		// b's type is changed after it was added, and it then gets no "Test" action, so the type
		// is read when an action is posted.
		m_b.m_strType = "Other";
		m_mgr.postAction(m_act, "Test", 3, "msg");
		assertEquals(Arrays.asList("action 3 msg"), m_a.m_vCalls);
		assertTrue(m_b.m_vCalls.isEmpty());
	}

	@Test
	public void postReadyActionPicksTheFirstReadyPlatform() {
		// An empty platform list reaches every plugin, ready or not. "B,A" reaches only a, the
		// ready one, so "A" matches the plugin named a. "b" names only a plugin that isn't ready
		// and reaches no one.
		m_mgr.postReadyAction(m_act, "Test", 1, "", "all");
		m_mgr.postReadyAction(m_act, "Test", 2, "B,A", "ready");
		m_mgr.postReadyAction(m_act, "Test", 3, "b", "none");
		assertEquals(Arrays.asList("action 1 all", "action 2 ready"), m_a.m_vCalls);
		assertEquals(Arrays.asList("action 1 all"), m_b.m_vCalls);
	}

	@Test
	public void sdkAndFuncActionsCallTheMethodByName() {
		m_mgr.postSdkAction(m_act, "{\"sdk\":\"a\",\"func\":\"hello\",\"info\":\"x\"}");
		m_mgr.postActionByFuncName(m_act, "Test", "{\"func\":\"hello\",\"info\":\"y\"}");
		// A non-JSON message and one without "info" are dropped with neither a call nor an
		// exception.
		m_mgr.postSdkAction(m_act, "not json");
		m_mgr.postActionByFuncName(m_act, "Test", "{\"func\":\"hello\"}");
		assertEquals(Arrays.asList("hello x", "hello y"), m_a.m_vCalls);
		assertEquals(Arrays.asList("hello y"), m_b.m_vCalls);
	}
}
