/*
 * Restarts the connect sequence at step 2, skipping the wifi off and on steps, and asks WifiHelper
 * to reassociate.
 */
package com.bellato.wifiboostereasyconnect;

import android.view.View;
import com.solvalix.WifiHelper;

class ReAssociateListener implements View.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;

	ReAssociateListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		try {
			activity.statusText.setText("Reassociating ... ");
			try {
				// Cancels any sequence already running, so two tasks do not both advance step.
				activity.stopTimer();
			} catch (Exception e) {
			}
			try {
				activity.step = 2;
				// At step 2 the open-network scan still depends on useRemembered as the last
				// connect button left it, which is false if no connect button was pressed.
				activity.startTimer(1, 5000);
			} catch (Exception e) {
			}
			// Runs after scheduling; each inner try keeps a timer failure from preventing the
			// reassociation.
			WifiHelper.reassociateWifi();
		} catch (Exception e) {
		}
	}
}
