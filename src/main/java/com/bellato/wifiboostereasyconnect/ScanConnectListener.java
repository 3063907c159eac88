/*
 * Starts the timed connect sequence in open-network mode: it clears the remembered flag, resets
 * step to 0 and schedules the timer.
 */
package com.bellato.wifiboostereasyconnect;

import android.util.Log;
import android.view.View;

class ScanConnectListener implements View.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;

	ScanConnectListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		try {
			activity.statusText.setText("Commencing ... ");
			Log.d("jdoe", "start non remembered");
			// False makes step 2 in StatusUpdater call connectToOpenAps(true).
			activity.useRemembered = false;
			activity.step = 0;
			// The first tick comes after 1 ms, then one step runs every 5000 ms.
			activity.startTimer(1,5000);
		} catch (Exception e) {
		}
	}
}
