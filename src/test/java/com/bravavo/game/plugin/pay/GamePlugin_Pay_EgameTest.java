/*
 * Robolectric tests of the eGame pay plugin inside a fully set-up GameActivity, checked through
 * m_vPayResults and m_vOrders. EgamePay.s_nAnswer picks how pay() answers; because it is static,
 * tearDown puts it back to UNPAID so that a paid or cancelled answer doesn't leak into the next
 * test. Further tests drive the not-ready path, the more-games page and the exit dialog through
 * Robolectric's shadows.
 */
package com.bravavo.game.plugin.pay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import cn.egame.terminal.paysdk.EgamePay;

import com.bravavo.game.TimerDialog;
import com.bravavo.game.example.GameActivity;
import com.bravavo.game.helper.Helper_XML_Dom;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GamePlugin_Pay_EgameTest {
	private GameActivity m_act;
	private GamePlugin_Pay_Egame m_plugin;

	@Before
	public void setUp() {
		m_act = Robolectric.buildActivity(GameActivity.class).setup().get();
		// onCreate adds only the eGame plugin under the pay type, so it is the first entry.
		m_plugin = (GamePlugin_Pay_Egame) m_act.m_pluginMgr.getPlugins(AbsGamePlugin_pay.PLUGIN_TYPE).get(0);
	}

	@After
	public void tearDown() {
		EgamePay.s_nAnswer = EgamePay.UNPAID;
	}

	@Test
	public void createLoadsTheCatalogue() {
		assertTrue(m_plugin.isReady());
		assertEquals(2, m_plugin.m_vGameItemInfo.size());
		assertEquals("TOOL2_500 coins_8", m_plugin.m_vGameItemInfo.get(1).toString());
		// A missing asset yields null, not an empty list.
		assertNull(Helper_XML_Dom.parseXmlToBean(m_act, "missing.xml", new GamePlugin_PayModel_GameItemInfo_Egame()));
	}

	@Test
	public void purchaseIsAnsweredUnpaid() {
		m_act.buy("TOOL1");
		assertEquals(Arrays.asList("failure TOOL1"), m_act.m_vPayResults);
		// The failure callback has taken the item back off the queue.
		assertTrue(m_plugin.m_vPayItemInfos.isEmpty());
	}

	@Test
	public void paidPurchasesGiveAnOrderEach() {
		EgamePay.s_nAnswer = EgamePay.PAID;
		m_act.buy("TOOL1");
		m_act.buy("TOOL2");
		assertEquals(Arrays.asList("success TOOL1", "success TOOL2"), m_act.m_vPayResults);
		GamePlugin_PayModel_Order order = m_act.m_vOrders.get(0);
		assertEquals("eGame", order.getAppStore());
		assertEquals("TOOL1", order.getProductId());
		assertEquals(1, order.getProductCount());
		// Each purchase carries its own order, with count 1 and a 16-character alphanumeric id.
		assertTrue(order.getOrderId().matches("[a-zA-Z0-9]{16}"));
		assertEquals("TOOL2", m_act.m_vOrders.get(1).getProductId());
	}

	@Test
	public void cancelUnknownItemAndBadMessage() {
		EgamePay.s_nAnswer = EgamePay.CANCELLED;
		m_act.buy("TOOL1");
		// An id outside the catalogue and a non-JSON message produce no callback at all, so only
		// TOOL1's cancel is heard.
		m_act.buy("NOPE");
		m_act.m_pluginMgr.postAction(m_act, AbsGamePlugin_pay.PLUGIN_TYPE, 0, "not json");
		assertEquals(Arrays.asList("cancel TOOL1"), m_act.m_vPayResults);
		assertTrue(m_plugin.m_vPayItemInfos.isEmpty());
	}

	@Test
	public void notSetUpShowsTheDialogSetsUpAgainAndFails() {
		m_plugin.paySystem_init(-1);
		assertFalse(m_plugin.isReady());
		// Buying while not set up shows a TimerDialog, sets the pay system up again and still
		// fails this purchase.
		m_act.buy("TOOL1");
		Dialog dlg = ShadowDialog.getLatestDialog();
		assertTrue(dlg instanceof TimerDialog && dlg.isShowing());
		assertTrue(m_plugin.isReady());
		assertEquals(Arrays.asList("failure TOOL1"), m_act.m_vPayResults);
		// 1999 ms keeps the dialog open, and one more reaches 2000 ms and closes it, pinning the
		// delay to exactly 2000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
		assertTrue(dlg.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertFalse(dlg.isShowing());
	}

	@Test
	public void moreGamesOpensTheSdkPage() {
		GamePlugin_Pay_Egame.doAction_moreGame(m_act, "");
		// moreGame leaves only a log line under the EgamePay tag, which is what this checks.
		assertTrue(ShadowLog.getLogsForTag("EgamePay").stream().anyMatch(log -> log.msg.startsWith("moreGame")));
	}

	@Test
	public void exitFinishesOnlyWhenConfirmed() {
		GamePlugin_Pay_Egame.doAction_exitGame(m_act, "");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// idle() runs the work queued by the click before the finishing state is read; only the
		// positive button finishes the Activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(m_act.isFinishing());
		GamePlugin_Pay_Egame.doAction_exitGame(m_act, "");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(m_act.isFinishing());
	}
}
