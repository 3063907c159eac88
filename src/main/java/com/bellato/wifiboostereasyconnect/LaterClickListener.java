package com.bellato.wifiboostereasyconnect;

import android.content.DialogInterface;

class LaterClickListener implements android.content.DialogInterface.OnClickListener {

	final WiFiBoosterEasyConnectActivity activity;

	LaterClickListener(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}
	
        /**
         * Does nothing. "Rated" stays unset, so the dialog reappears on the next connection.
         */
        public void onClick(DialogInterface dialog, int which) {
	}
	
}
