// Stand-in for the eGame pay SDK, which can't be had here: only what the project calls.
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> params);
	void payFailed(Map<String, String> params, int errorCode);
	void payCancel(Map<String, String> params);
}
