// Stand-in for the eGame SDK's CheckTool, which can't be had here.
package cn.play.dserv;

import android.app.Activity;
import android.util.Log;

public class CheckTool {
	public static void init(Activity act) {
		Log.i("CheckTool", "init: the stand-in does nothing");
	}
}
