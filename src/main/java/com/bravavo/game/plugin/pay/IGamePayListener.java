/*
 * Purchase outcomes from a pay plugin; item is null when no request was queued.
 */
package com.bravavo.game.plugin.pay;

//the game hears the outcome of each purchase here
public interface IGamePayListener {
	public void onPaySuccess(GamePlugin_PayModel_Game item, GamePlugin_PayModel_Order order);
	public void onPayFailure(GamePlugin_PayModel_Game item);
	public void onPayCancel(GamePlugin_PayModel_Game item);
}
