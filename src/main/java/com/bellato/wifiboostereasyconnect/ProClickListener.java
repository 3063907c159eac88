/*
 * Opens a cancelable rating dialog with three choices when the pro or rate button is pressed. The
 * positive button hands off to RateClickListener, which records the rating and opens the store
 * page. The neutral button only closes the dialog.
 */
package com.bellato.wifiboostereasyconnect;

import android.app.AlertDialog;
import android.view.View;
import com.solvalix.WifiHelper;

class ProClickListener implements View.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;
	
	ProClickListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
			alert.setTitle("Wifi Booster Easy Connect Pro")
					.setMessage("Ready to give 5 star rating? :) Let me say... Thank you in advance!!!\n\n5 Stars make me happy! :)\n1 Star makes me sad ... :(\n\nHave a problem with the app?  Hey let me know by e-mailing me!")
					.setCancelable(true)
					.setPositiveButton("Let's do this! :)", new RateClickListener(this.activity))
					.setNeutralButton("Maybe later...", new MaybeLaterListener(this))
					.setNegativeButton("I don't like it :(",new DislikeListener(this));
			// The icon is set on the created dialog, not on the builder, and is loaded through
			// WifiHelper.
			AlertDialog dialog = alert.create();
			dialog.setIcon(WifiHelper.loadDrawable(R.drawable.ic_launcher36));
			// Exceptions while building or showing the dialog are swallowed, so a failure leaves
			// no dialog on screen.
			dialog.show();
		} catch (Exception ex) {
		}

	}
}
