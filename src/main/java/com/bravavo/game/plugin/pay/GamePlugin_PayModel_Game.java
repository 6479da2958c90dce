/*
 * Holds one purchase request; toString joins its fields with underscores, as in TOOL1_100_0.
 */
package com.bravavo.game.plugin.pay;

//the item the game buys
public class GamePlugin_PayModel_Game {
	public String m_nID;
	public int m_nCoins;
	public int m_nPayMode;
	@Override
	public String toString() {
		return m_nID + "_" + m_nCoins + "_" + m_nPayMode;
	}
}
