/*
 * Runs one tick of the connect sequence on the UI thread. It shows the current connection details,
 * checks for a connection once past step 2, performs the action for the current step and then
 * advances the activity's step counter. That counter is the only state carried between ticks.
 */
package com.bellato.wifiboostereasyconnect;

import android.widget.Toast;
import com.solvalix.WifiHelper;

class StatusUpdater implements Runnable {
	final ConnectTimerTask timerTask;

	StatusUpdater(ConnectTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	public void run() {

		try {
			
			WifiHelper.refreshConnectionInfo();
			timerTask.activity.statusText.setText(
				"Chosen SSID: " + WifiHelper.getSsid() + "\r\n" + 
				"IP Address: " + WifiHelper.getIpAddress() + "\r\n" +
				"MAC Address: " + WifiHelper.getMacAddress() + "\r\n" +
				"Signal Strength (dBm): " + WifiHelper.getRssi()
				);
			// The connection is checked only from step 3 on, and an SSID equal to the text "null"
			// counts as not connected. At step 9 the counter is reset to 2, step 2 runs again and
			// finally makes it 3, so steps 2 to 8 repeat every 7 ticks, about 35 s at 5000 ms.
			if (timerTask.activity.step > 2) {
				if (WifiHelper.getSsid().contentEquals("null")) {
					if (timerTask.activity.step > 8) {
						timerTask.activity.step = 2;
					}
				}
				else {
					WifiHelper.playAsset("handover.mp3",false);
					Toast.makeText(timerTask.activity, "Connected.", Toast.LENGTH_SHORT).show();
					timerTask.activity.showRateDialog();					
					
					// Step 20 makes the switch below stop the timer on this same tick.
					timerTask.activity.step = 20;
				}
			}
			// one connection step per timer tick
			switch (timerTask.activity.step) {
			case 0:
				timerTask.activity.statusText.setText("enabling wifi ...");
				// Step 0 turns wifi off, and step 1 turns it on again on the next tick.
				WifiHelper.setWifiEnabled(false);
				break;
			case 1:
				timerTask.activity.statusText.setText("preparing wifi ...");
				WifiHelper.setWifiEnabled(true);
				break;
			case 2:
				timerTask.activity.statusText.setText("getting available networks ...");
				WifiHelper.setWifiEnabled(true);
				if(!timerTask.activity.useRemembered) {
					WifiHelper.connectToOpenAps(true);
				}
				break;
			case 3:
				timerTask.activity.statusText.setText("connecting ...");
				WifiHelper.setWifiEnabled(true);
				break;
			case 4:
				timerTask.activity.statusText.setText("waiting for connection ...");
				break;
			case 5:
				timerTask.activity.statusText.setText("waiting for authentication ...\r\nthis may take awhile depending on the router ... :)\r\n\r\nPlease wait \r\n");
				break;
			case 6:
				timerTask.activity.statusText.setText("waiting for authentication ...\r\nthis may take awhile depending on the router ... :)\r\n\r\nPlease wait .\r\n");
				break;
			case 7:
				timerTask.activity.statusText.setText("waiting for authentication ...\r\nthis may take awhile depending on the router ... :)\r\n\r\nPlease wait ..\r\n");
				break;
			case 8:
				timerTask.activity.statusText.setText("waiting for authentication ...\r\nthis may take awhile depending on the router ... :)\r\n\r\nPlease wait ...\r\n");
				break;
			case 20:
				// Falls into the empty default; finally then sets step to 21, and the cancelled
				// task sends no more ticks.
				timerTask.activity.stopTimer();
			default:
			}
			
		} catch (Exception e) {
		} finally {
			// In finally, so the sequence still advances when a step throws.
			timerTask.activity.step ++;
		}

	}
}
