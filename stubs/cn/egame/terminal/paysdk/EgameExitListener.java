// Stand-in for the eGame pay SDK, which can't be had here: only what the project calls.
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();
	void cancel();
}
