package com.bellato.wifiboostereasyconnect;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import com.solvalix.WifiHelper;

class RateClickListener implements android.content.DialogInterface.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;

	RateClickListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}

        public void onClick(DialogInterface dialog, int which) {
			// Saved before the store opens, so the rating dialog stays hidden even where no app can
			// open the link.
			WifiHelper.savePref("Rated", "true");
			// rate now
			Intent goToMarket = new Intent(Intent.ACTION_VIEW)
				.setData(Uri.parse("market://details?id=com.bellato.wifiboostereasyconnect"));
			try {
				activity.startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
			}
	}
	
}
