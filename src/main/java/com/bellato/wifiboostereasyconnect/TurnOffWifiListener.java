/*
 * Switches wifi off and says so in the status text.
 */
package com.bellato.wifiboostereasyconnect;

import android.util.Log;
import android.view.View;
import com.solvalix.WifiHelper;

class TurnOffWifiListener implements View.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;

	TurnOffWifiListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		try {
			activity.statusText.setText("Wifi turned off. ");
			Log.d("jdoe", "turn off");
			// This does not stop a running connect sequence, whose steps 1 to 3 turn wifi back on.
			WifiHelper.setWifiEnabled(false);
		} catch (Exception e) {
		}
	}

}
