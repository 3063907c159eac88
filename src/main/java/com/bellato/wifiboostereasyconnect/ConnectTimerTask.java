/*
 * On each tick, hands one StatusUpdater to the activity's handler, which moves the connect step
 * from the Timer's background thread onto the handler's thread.
 */
package com.bellato.wifiboostereasyconnect;

import java.util.Timer;
import java.util.TimerTask;

class ConnectTimerTask extends TimerTask {

	final WiFiBoosterEasyConnectActivity activity;

	ConnectTimerTask(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.timer = new Timer();
		// The handler is created together with the activity, so the step and its text updates run
		// on the UI thread.
		activity.handler.post(new StatusUpdater(this));
	}
}
