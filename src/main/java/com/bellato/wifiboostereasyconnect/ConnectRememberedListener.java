/*
 * Starts the timed connect sequence in remembered-network mode: it sets the mode flag, resets the
 * step counter to 0 and schedules the timer.
 */
package com.bellato.wifiboostereasyconnect;

import android.util.Log;
import android.view.View;

class ConnectRememberedListener implements View.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;

	ConnectRememberedListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		try {
			activity.statusText.setText("Connecting to best remembered network ... ");
			Log.d("jdoe", "start remembered");
			// With this flag true, step 2 in StatusUpdater skips the open-network scan and only
			// turns wifi on.
			activity.useRemembered = true;
			activity.step = 0;
			// The first tick comes after 1 ms, then one step runs every 5000 ms.
			activity.startTimer(1,5000);
		} catch (Exception e) {
		}
	}
}
