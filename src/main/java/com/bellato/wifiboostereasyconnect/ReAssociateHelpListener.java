/*
 * Shows a tip dialog explaining the reassociate button, which asks the wifi to reassociate with
 * the current router.
 */
package com.bellato.wifiboostereasyconnect;

import android.view.View;
import com.solvalix.WifiHelper;

class ReAssociateHelpListener implements View.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;

	ReAssociateHelpListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			String message = "TIP: This is known to make wifi connections faster by reassociating them with the wireless router / receiver.  This may work or may not work depending on the quality of signal you have, but it's always worth a shot!";

			
			// Exceptions from building or showing the dialog are swallowed, so nothing appears on
			// failure.
			WifiHelper.showDialog(R.drawable.ic_launcher36, "Wifi Booster Easy Connect", message);
		} catch (Exception e) {
		} 
	}
}
