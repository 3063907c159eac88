/*
 * Dialog button handler that opens an empty mail draft through the activity held by the given
 * ProClickListener, so the user can write about a problem.
 */
package com.bellato.wifiboostereasyconnect;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DislikeListener implements
		android.content.DialogInterface.OnClickListener {

	final ProClickListener proListener;

	DislikeListener(ProClickListener proListener) {
		this.proListener = proListener;
	}
	
        /**
         * Opens an e-mail draft, so the user can tell what the problem is.
         */
        public void onClick(DialogInterface dialog, int which) {
			Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
			// An ActivityNotFoundException is swallowed so a device with no mail app keeps
			// running; ScreenTest checks this.
			try {
				proListener.activity.startActivity(email);
			} catch (ActivityNotFoundException e) {
			}
	}

}
