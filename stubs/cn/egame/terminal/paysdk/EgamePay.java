// Stand-in for the eGame pay SDK, which can't be had here: only what the project calls.
// pay() answers unpaid; only test code switches s_nAnswer to PAID or CANCELLED.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	private static final String TAG = "EgamePay";
	public static final int UNPAID = 0;
	public static final int PAID = 1;
	public static final int CANCELLED = 2;
	public static final int ERROR_UNPAID = -1;
	public static int s_nAnswer = UNPAID;

	public static void init(Activity act) {
		Log.i(TAG, "init");
	}
	public static void pay(Activity act, Map<String, String> params, EgamePayListener listener) {
		Log.i(TAG, "pay " + params);
		if (PAID == s_nAnswer) {
			listener.paySuccess(params);
		} else if (CANCELLED == s_nAnswer) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, ERROR_UNPAID);
		}
	}
	public static void moreGame(Activity act) {
		Log.i(TAG, "moreGame: the more-games page was asked for");
	}
	public static void exit(Activity act, final EgameExitListener listener) {
		new AlertDialog.Builder(act).setMessage("Leave the game?")
			.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.exit();
				}
			})
			.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					listener.cancel();
				}
			}).show();
	}
}
