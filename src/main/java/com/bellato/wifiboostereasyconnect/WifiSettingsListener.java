/*
 * Opens the system wifi settings and notes in the status text that they were launched.
 */
package com.bellato.wifiboostereasyconnect;

import android.view.View;
import com.solvalix.WifiHelper;

class WifiSettingsListener implements View.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;

	WifiSettingsListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		try {
			WifiHelper.openWifiSettings();
			// Set only if opening the settings did not throw.
			activity.statusText.setText("Settings launched.");
		} catch (Exception e) {
		}
	}
}
