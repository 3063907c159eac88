/*
 * Shows a tip dialog explaining the scan-and-connect button for public open networks.
 */
package com.bellato.wifiboostereasyconnect;

import android.view.View;
import com.solvalix.WifiHelper;

class ScanConnectHelpListener implements View.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;

	ScanConnectHelpListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			String message = "TIP: If you're in a public place, like a mall or coffee shop, this is what you need to use.  This searches for the open network you can connect to (if any).  Remember though, connecting to public networks is not exactly that safe compared to your home, so I won't recommend surfing critical informations on this one.";

			// Exceptions from building or showing the dialog are swallowed, so nothing appears on
			// failure.
			WifiHelper.showDialog(R.drawable.ic_launcher36, "Wifi Booster Easy Connect", message);
		} catch (Exception e) {
		} 
	}
}
