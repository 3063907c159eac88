/*
 * Runs the main screen. onCreate sets the layout, loads a banner ad and starts InitTask, which
 * wires the buttons once WifiHelper is ready. The connect buttons set step and useRemembered, then
 * call startTimer. Each ConnectTimerTask tick posts a StatusUpdater to handler, which reads and
 * advances step on the UI thread. stopTimer ends a sequence, and StatusUpdater calls
 * showRateDialog when a connection appears.
 */
package com.bellato.wifiboostereasyconnect;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solvalix.WifiHelper;

import java.util.Timer;
import java.util.TimerTask;

public class WiFiBoosterEasyConnectActivity extends Activity {

	/**
	 * Holds the most recently scheduled task; stopTimer can cancel only this one.
	 */
	private TimerTask timerTask;

	/**
	 * Set in onCreate before InitTask starts, so every button listener can write to it.
	 */
	TextView statusText = null;
	Boolean useRemembered = false;
	/**
	 * The connect sequence position, read and advanced by StatusUpdater on each tick; 20 marks a
	 * found connection and ends the sequence.
	 */
	int step = 0;
	/**
	 * One Timer is shared by all sequences; once onDestroy cancels it, schedule throws and
	 * startTimer's catch swallows the exception.
	 */
	Timer timer = new Timer();
	/**
	 * Created together with the activity, so posted runnables run on the UI thread.
	 */
	Handler handler = new Handler();
	Button scanConnectButton = null;
	Button turnOffWifiButton = null;
	Button exitButton = null;
	Button reAssociateButton = null;
	Button connectRememberedButton = null;
	Button forgetButton = null;
	Button wifiSettingsButton = null;
	Button connectRememberedHelpButton = null;
	Button scanConnectHelpButton = null;
	Button reAssociateHelpButton = null;
	Button forgetHelpButton = null;
	Button proButton = null;
	Button rateButton = null;

	// Admob ads
	AdView adView = null;
	AdRequest adRequest = null;
	LinearLayout bannerContainer = null;
	
	// initialize and setup the ad view
	private void initAds() {
		// Needs the layout to be set already, which onCreate does first.
		adView = findViewById(R.id.adView);
		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	/** stop the timer task */
	public void stopTimer() {
		// Null before the first startTimer. Cancelling stops future ticks but not a StatusUpdater
		// already posted to the handler.
		if (timerTask!=null) {
			timerTask.cancel();
			Log.d("TIMER","timer canceled");
		}
	}

	/** start the timer task */
	public void startTimer(long delay, long interval) {
		try {
			timerTask = new ConnectTimerTask(this);
			// Delay and interval are in milliseconds; callers pass 1 and 5000, giving a first tick
			// almost at once and one step every 5 seconds.
			timer.schedule(timerTask, delay, interval);
		} catch (Exception e) {
		}
	}

	/** setup buttons */
	public void setupButtons() {
		
		// Called from InitTask.onPostExecute after the layout exists; the pro and rate buttons
		// both open the same rating dialog.
		proButton = findViewById(R.id.buttonPro);
		proButton.setOnClickListener(new ProClickListener(this));
		
		rateButton = findViewById(R.id.buttonRate);
		rateButton.setOnClickListener(new ProClickListener(this));
		
		connectRememberedButton = findViewById(R.id.buttonConnectToRemembered);
		connectRememberedButton.setOnClickListener(new ConnectRememberedListener(this));
		
		connectRememberedHelpButton = findViewById(R.id.buttonConnectToRememberedHelp);
		connectRememberedHelpButton.setOnClickListener(new ConnectRememberedHelpListener(this));
		
		scanConnectButton = findViewById(R.id.buttonScanConnect);
		scanConnectButton.setOnClickListener(new ScanConnectListener(this));
		
		scanConnectHelpButton = findViewById(R.id.buttonScanConnectHelp);
		scanConnectHelpButton.setOnClickListener(new ScanConnectHelpListener(this));
		
		turnOffWifiButton = findViewById(R.id.buttonTurnOffWifi);
		turnOffWifiButton.setOnClickListener(new TurnOffWifiListener(this));

		exitButton = findViewById(R.id.buttonExit);
		exitButton.setOnClickListener(new ExitListener(this));

		reAssociateButton = findViewById(R.id.buttonReAssociate);
		reAssociateButton.setOnClickListener(new ReAssociateListener(this));
		
		reAssociateHelpButton = findViewById(R.id.buttonReAssociateHelp);
		reAssociateHelpButton.setOnClickListener(new ReAssociateHelpListener(this));
		
		forgetButton = findViewById(R.id.buttonForget);
		forgetButton.setOnClickListener(new ForgetListener(this));
		
		forgetHelpButton = findViewById(R.id.buttonForgetHelp);
		forgetHelpButton.setOnClickListener(new ForgetHelpListener(this));

		wifiSettingsButton = findViewById(R.id.buttonWifiSettings);
		wifiSettingsButton.setOnClickListener(new WifiSettingsListener(this));

	}
	
	/** show inline rating dialog */
	public void showRateDialog() {
		// Boolean.valueOf returns true only for "true", ignoring case, so this dialog keeps
		// showing on each connection until RateClickListener saves "true" under "Rated".
		if( !(Boolean.valueOf(WifiHelper.loadPref("Rated", "false")) ) ) {
	        AlertDialog.Builder alert = new AlertDialog.Builder(this);
	        try {
		        alert.setTitle("Wifi Booster Rate")
				.setMessage("Congratulations! You have just connected to a wifi network! Once you rate, this will not show again. Being a sole developer 5 stars is very much appreciated!\n")
				.setCancelable(false)
				.setPositiveButton("Rate 5 stars! :)", new RateClickListener(this))
				.setNeutralButton("Donate here!", new DonateListener(this))
				.setNegativeButton("I will later...", new LaterClickListener(this)); 
				
				// The builder was made non-cancelable, so the user must pick one of the three
				// buttons to close this dialog.
				AlertDialog d = alert.create();
				d.setIcon(WifiHelper.loadDrawable(R.drawable.ic_launcher36));
				d.show();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WifiHelper.setKeepScreenOn(getWindow(), true); // -- keep screen on
		setContentView(R.layout.main);

		// initiate ads
		initAds();
		
		statusText = findViewById(R.id.tvMessage);
		// Runs last, so the layout and statusText exist before the buttons are wired in
		// onPostExecute.
		new InitTask(this).execute("");
		
	}

	@Override
	protected void onDestroy() {
		// Ends a running connect sequence, so its timer no longer holds this activity.
		stopTimer();
		// Also ends the Timer's thread; no task can be scheduled on it afterwards.
		timer.cancel();
		super.onDestroy();
	}

}
