/*
 * Initializes WifiHelper with the activity on the UI thread, refreshes connection info on a worker
 * thread, then wires up the buttons back on the UI thread. The buttons have no listeners until
 * this task finishes.
 */
package com.bellato.wifiboostereasyconnect;

import android.os.AsyncTask;
import com.solvalix.WifiHelper;

class InitTask extends AsyncTask<String, Void, Void> {

	final WiFiBoosterEasyConnectActivity activity;

	InitTask(WiFiBoosterEasyConnectActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// init wifi helper
		WifiHelper.setContext(this.activity);
		// onPreExecute runs before doInBackground, so the helper has its context before
		// refreshConnectionInfo is called on the worker thread.
		WifiHelper.init(this.activity);
	}

	protected Void backgroundWork(String... urls) {
		WifiHelper.refreshConnectionInfo();
		return null;
	}

	protected void finishSetup(Void result) {
		// Setting click listeners touches views, which is why this runs from onPostExecute on the
		// UI thread.
		this.activity.setupButtons();
	}
	
	@Override
	protected Void doInBackground(String... urls) {
		return backgroundWork(urls);
	}

	@Override
	// can use UI thread here
	protected void onPostExecute(final Void result) {
		this.finishSetup(result);
	}
}
