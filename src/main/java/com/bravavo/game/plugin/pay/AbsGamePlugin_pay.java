/*
 * Base for pay plugins: doAction turns a JSON message into a GamePlugin_PayModel_Game and passes
 * it to the subclass's payToBuyCoin, and the outcome comes back through payResultSuccess,
 * payResultFailure or cancelPay. Each of these takes the head of m_vPayItemInfos and hands it to
 * the listener, if one is set; when the queue is empty it hands over null. Outcomes must therefore
 * arrive in the order the items were queued. m_nPaySystemState gates readiness, and only 0 counts
 * as set up.
 */
package com.bravavo.game.plugin.pay;

import android.app.Activity;
import android.util.Log;

import com.bravavo.game.plugin.AbsGamePlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsGamePlugin_pay extends AbsGamePlugin {
	public static final String PLUGIN_TYPE = "GamePlugin_Pay";
	private static final String TAG = "GamePlugin_Pay";
	//items being paid, the head is paid first
	protected List<GamePlugin_PayModel_Game> m_vPayItemInfos = new ArrayList<GamePlugin_PayModel_Game>();
	//0 means the pay system is set up
	protected int m_nPaySystemState = -1;
	protected IGamePayListener _payListener = null;

	@Override
	public String getPluginType() {
		return PLUGIN_TYPE;
	}
	public void setPayListener(IGamePayListener listener) {
		_payListener = listener;
	}
	//actMsg: {"id":"TOOL1","coins":100,"payMode":0}
	@Override
	public void doAction(Activity act, int actTag, String actMsg) {
		try {
			JSONObject obj = new JSONObject(actMsg);
			GamePlugin_PayModel_Game item = new GamePlugin_PayModel_Game();
			// A missing "id" throws, so the message is only logged; missing coins or payMode read
			// as 0, so {"id":"TOOL1"} gives TOOL1_0_0.
			item.m_nID = obj.getString("id");
			item.m_nCoins = obj.optInt("coins");
			item.m_nPayMode = obj.optInt("payMode");
			payToBuyCoin(act, item);
		} catch (JSONException e) {
			Log.e(TAG, "bad pay action: " + actMsg, e);
		}
	}
	public void paySystem_init(int nState) {
		m_nPaySystemState = nState;
	}
	public boolean canPay() {
		return 0 == m_nPaySystemState;
	}
	public boolean paySystem_canSetup() {
		// Setup is offered only with a stored activity and while the state is not 0.
		return null != _activity && !canPay();
	}
	public void paySystem_setup() {
		// Re-runs the plugin's create step with no saved state.
		doCreate(_activity, null);
	}
	@Override
	public boolean isReady() {
		return canPay();
	}
	//the paid item leaves the head of the queue
	private GamePlugin_PayModel_Game popPayItem() {
		return m_vPayItemInfos.isEmpty() ? null : m_vPayItemInfos.remove(0);
	}
	public void payResultSuccess(GamePlugin_PayModel_Order order) {
		GamePlugin_PayModel_Game item = popPayItem();
		Log.i(TAG, "pay success: " + item);
		if (null != _payListener) {
			_payListener.onPaySuccess(item, order);
		}
	}
	public void payResultFailure() {
		GamePlugin_PayModel_Game item = popPayItem();
		Log.i(TAG, "pay failure: " + item);
		if (null != _payListener) {
			_payListener.onPayFailure(item);
		}
	}
	public void cancelPay() {
		GamePlugin_PayModel_Game item = popPayItem();
		Log.i(TAG, "pay cancel: " + item);
		if (null != _payListener) {
			_payListener.onPayCancel(item);
		}
	}
	public abstract void payToBuyCoin(Activity act, GamePlugin_PayModel_Game item);
	public abstract void verifyPayResultWithInfo(Activity act, String strInfo);
}
