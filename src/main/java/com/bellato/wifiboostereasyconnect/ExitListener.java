/*
 * Ends the whole process at once when the exit button is pressed.
 */
package com.bellato.wifiboostereasyconnect;

import android.view.View;

class ExitListener implements View.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;

	ExitListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		try {
			// System.exit skips the activity lifecycle, so onDestroy and its timer cleanup do not
			// run.
			System.exit(0);
		} catch (Exception ex) {
		}
	}

}
