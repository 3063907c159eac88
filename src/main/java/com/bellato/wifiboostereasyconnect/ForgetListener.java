/*
 * Removes the saved wifi configuration for the network currently connected to and reports that
 * SSID in the status text.
 */
package com.bellato.wifiboostereasyconnect;

import android.view.View;
import com.solvalix.WifiHelper;

class ForgetListener implements View.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;

	ForgetListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			// Refreshed first so getSsid returns the current connection rather than a value read
			// earlier.
			WifiHelper.refreshConnectionInfo();
			String ssidToForget = WifiHelper.getSsid();
			WifiHelper.removeNetworkConfig(ssidToForget);
			
			// Reached only if the removal did not throw; otherwise the status text is left as it
			// was.
			activity.statusText.setText("Forgotten SSID: " + ssidToForget);
		} catch (Exception e) {
		}
		
	}
	
}
