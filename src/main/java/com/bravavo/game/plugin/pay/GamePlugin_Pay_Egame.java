/*
 * Implements the payment plugin on top of the EgamePay SDK. doCreate initialises the SDK and loads
 * the known items from iap_items_ex.xml. payToBuyCoin accepts an order only if its id is among
 * those items, queues it in the inherited m_vPayItemInfos and calls doPay, which starts a payment
 * whose outcome returns through IAPListener as success, failure or cancel. Two static helpers open
 * the SDK's more-games and exit screens on the UI thread.
 */
package com.bravavo.game.plugin.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.paysdk.EgameExitListener;
import cn.play.dserv.CheckTool;

import com.bravavo.game.TimerDialog;
import com.bravavo.game.helper.Helper_String;
import com.bravavo.game.helper.Helper_XML_Dom;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GamePlugin_Pay_Egame extends AbsGamePlugin_pay {
	/**
	 * Null until doCreate parses the XML, and it stays null if parsing fails, so getItem then
	 * finds nothing and every purchase is refused.
	 */
	protected List<GamePlugin_PayModel_GameItemInfo_Egame> m_vGameItemInfo = null;
	public static String TAG = "eGamePay";

	private IAPListener mListener = new IAPListener();

	//find item by id
	GamePlugin_PayModel_GameItemInfo_Egame getItem(String strItemID) {
		//find item
		GamePlugin_PayModel_GameItemInfo_Egame cFound = null;
		// Linear search by exact, case-sensitive id; returns null when the list is missing or has
		// no match.
		if(null != m_vGameItemInfo) {
			for(GamePlugin_PayModel_GameItemInfo_Egame item : m_vGameItemInfo) {
				Log.e(TAG, "find item: "+item.id);
				if(strItemID.equals(item.id)) {
					cFound = item;
					break;
				}
			}
		}
		return cFound;
	}

	//on activity result
	@Override
	public boolean doActivityResult(Activity act, int requestCode,
			int resultCode, Intent data) {
		return false;
	}

	@Override
	public boolean doCreate(Activity act, Bundle savedInstanceState) {
		// Returns false only when the item list could not be loaded; SDK initialisation runs
		// before that in either case.
		boolean bRet = false;
		setActivity(act);
		//init iap system
		EgamePay.init(act);
		CheckTool.init(act);
		paySystem_init(0);

		m_vGameItemInfo = Helper_XML_Dom.parseXmlToBean(act,"iap_items_ex.xml",new GamePlugin_PayModel_GameItemInfo_Egame());
		if(null == m_vGameItemInfo) {
			Log.e("pay","iap_items_ex is not right!!");
		}else {
			bRet = true;
			if(m_bIsDebugMode) {
				Log.e("pay","size:"+m_vGameItemInfo.size());
				for(GamePlugin_PayModel_GameItemInfo_Egame eItem : m_vGameItemInfo) {
					Log.e("pay", eItem.toString());
				}
			}
		}
		return bRet;
	}

	@Override
	public void doDestroy(Activity act) {
	}

	@Override
	public void doPause(Activity act, boolean isBefore) {
	}

	@Override
	public void doResume(Activity act, boolean isBefore) {
	}

	@Override
	public void doSaveInstanceState(Activity act, Bundle outState) {
	}

	@Override
	public void doStart(Activity act) {
	}

	@Override
	public void doStop(Activity act) {
	}

	//ether failed or successful means end
	//we can not confirm order
	public void doPay() {
		// Only the entry at index 0 is paid for; an empty queue does nothing.
		if (m_vPayItemInfos.size() > 0)
		{
			if (!canPay())
			{
				// When payment is unavailable, it runs setup if that is possible, shows a short
				// notice and reports failure at once.
				if(paySystem_canSetup()) {
					paySystem_setup();
				}
				TimerDialog dlg = new TimerDialog(_activity);
				dlg.setTitle("purchase notSupported");
				dlg.showAndDismiss(2000);
				Log.i(TAG, "purchase notSupported");
				payResultFailure();
			}
			else
			{
				//create map for send to EgamePay
				HashMap<String, String> payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", m_vPayItemInfos.get(0).m_nID);
				//limit length 16
				payParams.put("cpParams", Helper_String.randomString(16));
				EgamePay.pay(_activity, payParams, mListener);
			}
		}
	}

	@Override
	public void payToBuyCoin(Activity act, GamePlugin_PayModel_Game item) {
		Log.e(TAG,"will buy coin :" + item.toString());
		// Negative m_nPayMode values are ignored, and so are ids that are not in the XML item
		// list.
		if(0 <= item.m_nPayMode) {
			Log.e(TAG,"will buy coin :" + item.m_nID + "  " + item.m_nCoins);
			GamePlugin_PayModel_GameItemInfo_Egame cItem = getItem(item.m_nID);
			if(null != cItem) {
				m_vPayItemInfos.add(item);
				doPay();
			}else {
				Log.e(TAG,"not find item: "+item.m_nID);
			}
		}
	}

	@Override
	public void verifyPayResultWithInfo(Activity act, String strInfo) {
	}

	//for egame
	public static void doAction_moreGame(Context act, String info) {
		// The Context must be an Activity because it is cast; the SDK call runs on the UI thread.
		final Activity tmpAct = (Activity) act;
		tmpAct.runOnUiThread(new Runnable(){
			public void run() {
				//need active in activity
				EgamePay.moreGame(tmpAct);
			}
		});
	}

	public static void doAction_exitGame(Context act, String info) {
		final Activity tmpAct = (Activity) act;
		tmpAct.runOnUiThread(new Runnable(){
			public void run() {
				//need active in activity
				EgamePay.exit(tmpAct, new EgameExitListener() {

					@Override
					public void exit() {
						tmpAct.finish();
					}

					@Override
					public void cancel() {
					}
				});
			}
		});
	}
	class IAPListener implements EgamePayListener {
		//cancel pay
		@Override
		public void payCancel(Map<String, String> info) {
			Log.e(TAG, "player cancel pay");
			cancelPay();
		}
		//form failed
		@Override
		public void payFailed(Map<String, String> info, int nErrorCode) {
			Log.e(TAG, "pay failed:"+nErrorCode);
			Iterator<Map.Entry<String, String>> entries = info.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<String, String> entry = entries.next();
				String key = entry.getKey();
				String value = entry.getValue();
				Log.e(TAG, "pay failed info:"+key+" -- >  "+value);
			}
			payResultFailure();
		}
		//form success
		@Override
		public void paySuccess(Map<String, String> info) {
			Log.e(TAG, "pay success");
			GamePlugin_PayModel_Order order = new GamePlugin_PayModel_Order();
			order.setAppStore("eGame");
			// The order id is the cpParams generated in doPay, and the product id is the
			// toolsAlias sent there, so the order maps back to the item id; the count is always
			// one.
			order.setOrderId(info.get("cpParams"));
			order.setProductCount(1);
			order.setProductId(info.get("toolsAlias"));		//define in config file
			order.setPurchaseTime(System.currentTimeMillis());
			payResultSuccess(order);
		}
	}

	@Override
	public String getPluginName() {
		// postSdkAction's sdk field must match this exactly, while postReadyAction's name list
		// matches it ignoring case.
		return "eGamePay";
	}
}
