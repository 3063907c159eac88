/*
 * Dialog button handler that opens a store search for "com.bellato" through the activity it was
 * built with.
 */
package com.bellato.wifiboostereasyconnect;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DonateListener implements android.content.DialogInterface.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;

	DonateListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}

        public void onClick(DialogInterface dialog, int which) {
			// "Rated" is left as it is, so the rating dialog still shows on the next connection.
			Intent goToMarket = new Intent(Intent.ACTION_VIEW)
				.setData(Uri.parse("market://search?q=com.bellato"));
			// With no store app the exception is dropped and nothing happens; ScreenTest's
			// no-store test depends on this to keep the app running.
			try {
				activity.startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
			}
	}
	
}
