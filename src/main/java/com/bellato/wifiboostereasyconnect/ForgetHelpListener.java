/*
 * Shows a tip dialog explaining the forget button, which removes the saved configuration of the
 * network the phone is currently connected to.
 */
package com.bellato.wifiboostereasyconnect;

import android.view.View;
import com.solvalix.WifiHelper;

class ForgetHelpListener implements View.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;

	ForgetHelpListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			String message = "TIP: This will forget whatever wireless router you're currently connected to.  Use this when you do not want to connect to that network again.  Usually you use this when you're visiting a place where you wont need to keep their information like staying in a hotel.";

			// Exceptions from building or showing the dialog are swallowed, so nothing appears on
			// failure.
			WifiHelper.showDialog(R.drawable.ic_launcher36, "Wifi Booster Easy Connect", message);
		} catch (Exception e) {
		} 
	}
	
}
