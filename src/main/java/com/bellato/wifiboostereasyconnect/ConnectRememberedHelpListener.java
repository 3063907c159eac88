/*
 * Shows a tip dialog explaining the button that connects to networks the phone has remembered,
 * when that button's help button is pressed.
 */
package com.bellato.wifiboostereasyconnect;

import android.view.View;
import com.solvalix.WifiHelper;

class ConnectRememberedHelpListener implements View.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;

	ConnectRememberedHelpListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		try {
			String message = "TIP: connect to networks you have connected before that your phone has remembered";

			// Any exception from building or showing the dialog is swallowed, so a failed tip
			// leaves the screen unchanged.
			WifiHelper.showDialog(R.drawable.ic_launcher36, "Wifi Booster Easy Connect", message);
		} catch (Exception e) {
		} 
	}
}
