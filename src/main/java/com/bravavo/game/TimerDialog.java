/*
 * Shows a Dialog on an Activity, then posts its dismiss() to the main thread's Looper so that it
 * closes itself after the given number of milliseconds.
 */
package com.bravavo.game;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

//a dialog that dismisses itself
public class TimerDialog extends Dialog {
	public TimerDialog(Activity act) {
		super(act);
	}
	//show, then dismiss after nMillis on the main looper
	public void showAndDismiss(int nMillis) {
		show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				dismiss();
			}
		}, nMillis);
	}
}
