/*
 * Gives each test a freshly created activity, plus helpers that drain the main looper. Work posted
 * there from other threads only runs when a test idles it, so every check after a click or event
 * needs an idle first.
 */
package com.bellato.wifiboostereasyconnect;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app's activity as the launcher does and waits until InitTask has wired the buttons. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected WiFiBoosterEasyConnectActivity activity;

	@Before
	public void startActivity() throws InterruptedException {
		activity = Robolectric.buildActivity(WiFiBoosterEasyConnectActivity.class).setup().get();
		// A non-null exitButton is taken as the sign that every button is wired.
		idleUntil(() -> activity.exitButton != null);
	}

	/** Runs what InitTask's or the timer's own thread posts to the main looper, until done holds. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Gives up after at most 1000 rounds of 5 ms, about 5 seconds, without failing, so a
		// caller that needs the condition must assert it itself.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(5);
			idle();
		}
	}

	protected static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Idles first so a dialog posted by a click exists before it is fetched; gives null if no
	 * dialog was ever shown.
	 */
	static AlertDialog latestDialog() {
		idle();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}
}
