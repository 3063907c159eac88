/*
 * Checks the main screen after start and the rate, pro and donate dialogs. A test clicks a button,
 * fetches the dialog it posted with latestDialog, presses one of that dialog's buttons and reads
 * the next intent the activity started. It then checks the "Rated" preference through WifiHelper.
 * Each step relies on the previous one having drained the looper, so the order is click, then
 * answer, then check.
 */
package com.bellato.wifiboostereasyconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.WindowManager;
import com.google.android.gms.ads.AdView;
import com.solvalix.WifiHelper;
import org.junit.Test;

public class ScreenTest extends AppTestBase {

	/**
	 * Every button the start test expects to have a click listener; a new button is only checked
	 * once it is added here.
	 */
	static final int[] BUTTONS = {R.id.buttonScanConnect, R.id.buttonScanConnectHelp, R.id.buttonConnectToRemembered,
			R.id.buttonConnectToRememberedHelp, R.id.buttonReAssociate, R.id.buttonReAssociateHelp, R.id.buttonForget,
			R.id.buttonForgetHelp, R.id.buttonTurnOffWifi, R.id.buttonWifiSettings, R.id.buttonRate, R.id.buttonPro,
			R.id.buttonExit};

	@Test
	public void startOpensTheScreenWithEveryButtonWired() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
		assertSame(activity.findViewById(R.id.tvMessage), activity.statusText);
		for (int id : BUTTONS) {
			assertTrue(activity.findViewById(id).hasOnClickListeners());
		}
	}

	private AlertDialog click(int buttonId) {
		activity.findViewById(buttonId).performClick();
		return latestDialog();
	}

	/**
	 * Gives the next started intent, or null when the answer started none.
	 */
	private Intent answer(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void rateButtonDialogAnswers() {
		// The neutral answer of the button's dialog starts nothing, and only the positive answer
		// sets "Rated" to "true"; the negative one mails without rating.
		assertNull(answer(click(R.id.buttonRate), AlertDialog.BUTTON_NEUTRAL));
		assertEquals("false", WifiHelper.loadPref("Rated", "false"));

		Intent email = answer(click(R.id.buttonRate), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto:", email.getDataString());
		assertEquals("false", WifiHelper.loadPref("Rated", "false"));

		Intent store = answer(click(R.id.buttonRate), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.bellato.wifiboostereasyconnect", store.getDataString());
		assertEquals("true", WifiHelper.loadPref("Rated", "false"));
	}

	@Test
	public void answersWithNoStoreOrMailAppKeepTheAppRunning() {
		// With checkActivities(true), startActivity throws when no activity matches, as on a
		// device with neither store nor mail app. The test passes only if no exception escapes the
		// answers.
		shadowOf(activity.getApplication()).checkActivities(true);
		answer(click(R.id.buttonRate), AlertDialog.BUTTON_NEGATIVE);
		activity.showRateDialog();
		answer(latestDialog(), AlertDialog.BUTTON_NEUTRAL);
		answer(click(R.id.buttonRate), AlertDialog.BUTTON_POSITIVE);
		assertEquals("true", WifiHelper.loadPref("Rated", "false"));
	}

	@Test
	public void proButtonShowsTheProDialog() {
		AlertDialog dialog = click(R.id.buttonPro);
		assertTrue(dialog.isShowing());
		assertEquals("Wifi Booster Easy Connect Pro", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void connectRateDialogDonatesAndHidesOnceRated() {
		// Shown from code, the same rate dialog's neutral button runs DonateListener's store
		// search.
		activity.showRateDialog();
		AlertDialog dialog = latestDialog();
		Intent search = answer(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertEquals("market://search?q=com.bellato", search.getDataString());
		assertEquals("false", WifiHelper.loadPref("Rated", "false"));

		// Once "Rated" is "true", showRateDialog shows nothing new, so the latest dialog is still
		// the earlier one.
		WifiHelper.savePref("Rated", "true");
		activity.showRateDialog();
		assertSame(dialog, latestDialog());
	}
}
