/*
 * Plain data for a finished purchase: store, order id, product id and count, and purchase time,
 * set one by one with no checks. Unset fields stay null or 0, so a listener may get nulls for
 * anything the pay plugin left out.
 */
package com.bravavo.game.plugin.pay;

//the order of a paid item
public class GamePlugin_PayModel_Order {
	private String m_strAppStore;
	private String m_strOrderId;
	private int m_nProductCount;
	private String m_strProductId;
	private long m_lPurchaseTime;

	public String getAppStore() {
		return m_strAppStore;
	}
	public void setAppStore(String strAppStore) {
		m_strAppStore = strAppStore;
	}
	public String getOrderId() {
		return m_strOrderId;
	}
	public void setOrderId(String strOrderId) {
		m_strOrderId = strOrderId;
	}
	public int getProductCount() {
		return m_nProductCount;
	}
	public void setProductCount(int nProductCount) {
		m_nProductCount = nProductCount;
	}
	public String getProductId() {
		return m_strProductId;
	}
	public void setProductId(String strProductId) {
		m_strProductId = strProductId;
	}
	public long getPurchaseTime() {
		return m_lPurchaseTime;
	}
	public void setPurchaseTime(long lPurchaseTime) {
		m_lPurchaseTime = lPurchaseTime;
	}
}
