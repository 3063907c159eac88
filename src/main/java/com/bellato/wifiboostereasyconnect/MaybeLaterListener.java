/*
 * Handles the "Maybe later..." button of the pro dialog; the click does nothing beyond the dialog
 * closing itself.
 */
package com.bellato.wifiboostereasyconnect;

import android.content.DialogInterface;

class MaybeLaterListener implements
		android.content.DialogInterface.OnClickListener {

	final ProClickListener proListener;

	MaybeLaterListener(ProClickListener proListener) {
		this.proListener = proListener;
	}
	
        public void onClick(DialogInterface dialog, int which) {
	}

}
