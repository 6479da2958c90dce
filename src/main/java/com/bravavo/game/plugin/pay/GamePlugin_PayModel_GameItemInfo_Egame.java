/*
 * Holds one purchasable item's id, name and price; the payment plugin loads these from XML and
 * matches them by id.
 */
package com.bravavo.game.plugin.pay;

public class GamePlugin_PayModel_GameItemInfo_Egame {
	public String id;
	public String name;
	public Integer price;
	public GamePlugin_PayModel_GameItemInfo_Egame() {
	}
	public void reset() {
		id = "";
		name = "";
		price = 0;
	}
	@Override
	public String toString() {
		return id + "_" + name + "_" + price;
	}
}
