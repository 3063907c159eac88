/*
 * Drives the connect sequence and the wifi buttons against Robolectric's shadow WifiManager. The
 * real timer is allowed to run only step 0. After that, startSequence restarts the timer so that
 * each tick() runs one ConnectTimerTask step by hand through StatusUpdater, then drains the looper
 * so the status text and dialogs update. Tests on WifiHelper call its static methods directly and
 * read the shadow's saved configurations.
 */
package com.bellato.wifiboostereasyconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import com.solvalix.WifiHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

public class WifiJobsTest extends AppTestBase {

	WifiManager wifiManager;
	ShadowWifiManager wifi;

	@Before
	public void setUpWifi() {
		wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		wifi = shadowOf(wifiManager);
		// Gives every media source empty info, so the shadow player accepts whatever sound
		// WifiHelper plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/**
	 * level is the signal in dBm, so -40 is stronger than -70; the scan test shows that empty and
	 * null capabilities both count as open.
	 */
	static ScanResult ap(String ssid, String capabilities, int level) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		result.capabilities = capabilities;
		result.level = level;
		return result;
	}

	/**
	 * Takes the bare name; the forget test shows it is matched against quoted config SSIDs.
	 */
	void connectTo(String ssid) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		wifi.setConnectionInfo(info);
	}

	List<String> savedSsids() {
		List<String> ssids = new ArrayList<>();
		for (WifiConfiguration config : wifiManager.getConfiguredNetworks()) {
			ssids.add(config.SSID);
		}
		return ssids;
	}

	/** Clicks a connect button, lets the real timer run step 0, then holds the timer back. */
	void startSequence(int buttonId) throws InterruptedException {
		wifiManager.setWifiEnabled(true);
		activity.findViewById(buttonId).performClick();
		// Step 0 turns wifi off and moves to step 1; the asserts fail if the real timer ran
		// further first.
		idleUntil(() -> activity.step >= 1);
		assertEquals(1, activity.step);
		assertFalse(wifiManager.isWifiEnabled());
		// The timer is restarted so that tick(), not the timer, moves the sequence on in the test.
		activity.stopTimer();
		activity.startTimer(3600000, 5000);
	}

	void tick() {
		// A new ConnectTimerTask per tick runs one step on the test thread; idle then runs
		// whatever it posted to the main looper.
		new StatusUpdater(new ConnectTimerTask(activity)).run();
		idle();
	}

	@Test
	public void scanAndConnectAddsTheStrongestOpenNetworkUntilConnected() throws InterruptedException {
		// Home is strongest but secured. Cafe and Library are open, and Library at -60 beats Cafe
		// at -70, so only Library is saved, with quotes.
		wifi.setScanResults(new ArrayList<>(Arrays.asList(
				ap("Cafe", "", -70), ap("Home", "[WPA2-PSK-CCMP][ESS]", -40), ap("Library", null, -60))));
		startSequence(R.id.buttonScanConnect);
		// Step 1 turns wifi back on, the next tick adds and enables the network, and two more
		// ticks reach step 5, which waits for a connection.
		tick();
		assertTrue(wifiManager.isWifiEnabled());
		tick();
		assertEquals(Arrays.asList("\"Library\""), savedSsids());
		assertTrue(wifi.isNetworkEnabled(wifiManager.getConfiguredNetworks().get(0).networkId));
		tick();
		tick();
		assertEquals(5, activity.step);
		assertEquals("waiting for connection ...", activity.statusText.getText().toString());

		// Once the connection info names the network, the next tick toasts, shows the rate dialog
		// and cancels the timer task, so a second cancel returns false.
		connectTo("Library");
		tick();
		assertEquals("Connected.", ShadowToast.getTextOfLatestToast());
		assertEquals("Wifi Booster Rate", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertFalse(((TimerTask) ReflectionHelpers.getField(activity, "timerTask")).cancel());

		// The player left in WifiHelper's field is fetched first, so the following tick can be
		// shown to release it into END.
		MediaPlayer first = ReflectionHelpers.getStaticField(WifiHelper.class, "mediaPlayer");
		tick();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}

	@Test
	public void connectToRememberedAddsNoNetwork() throws InterruptedException {
		// Cafe is open, yet the remembered-networks sequence saves no configuration.
		wifi.setScanResults(new ArrayList<>(Arrays.asList(ap("Cafe", "", -70))));
		startSequence(R.id.buttonConnectToRemembered);
		tick();
		tick();
		assertTrue(wifiManager.isWifiEnabled());
		assertTrue(savedSsids().isEmpty());
	}

	@Test
	public void reassociateRestartsAtStepTwo() throws InterruptedException {
		// Starting from step 6 shows the button resets the step. The real timer runs until step 3
		// and is stopped at once so it goes no further.
		activity.step = 6;
		activity.findViewById(R.id.buttonReAssociate).performClick();
		idleUntil(() -> activity.step == 3);
		activity.stopTimer();
		assertEquals(3, activity.step);
		assertEquals("getting available networks ...", activity.statusText.getText().toString());
	}

	@Test
	public void forgetRemovesEveryConfigOfTheConnectedNetwork() {
		// Home is saved twice and both copies go, so removal covers every config with the
		// connected SSID, not just the first.
		for (String ssid : new String[] {"\"Home\"", "\"Cafe\"", "\"Home\""}) {
			WifiConfiguration config = new WifiConfiguration();
			config.SSID = ssid;
			wifiManager.addNetwork(config);
		}
		connectTo("Home");
		activity.findViewById(R.id.buttonForget).performClick();
		assertEquals(Arrays.asList("\"Cafe\""), savedSsids());
		assertEquals("Forgotten SSID: Home", activity.statusText.getText().toString());
	}

	@Test
	public void turnOffWifiAndWifiSettings() {
		wifiManager.setWifiEnabled(true);
		activity.findViewById(R.id.buttonTurnOffWifi).performClick();
		assertFalse(wifiManager.isWifiEnabled());

		activity.findViewById(R.id.buttonWifiSettings).performClick();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals("Settings launched.", activity.statusText.getText().toString());
	}

	@Test
	@SuppressWarnings("removal")
	public void exitEndsTheProcess() {
		final int[] status = {-1};
		SecurityManager previous = System.getSecurityManager();
		// checkPermission allows everything, so restoring the old manager in finally is not
		// refused. checkExit records the code and throws, so the test JVM stays up.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit caught");
			}
		});
		try {
			activity.findViewById(R.id.buttonExit).performClick();
		} finally {
			System.setSecurityManager(previous);
		}
		assertEquals(0, status[0]);
	}

	@Test
	public void helpButtonsShowTheirTips() {
		int[] helpButtons = {R.id.buttonScanConnectHelp, R.id.buttonConnectToRememberedHelp,
				R.id.buttonReAssociateHelp, R.id.buttonForgetHelp};
		List<String> tips = new ArrayList<>();
		for (int id : helpButtons) {
			activity.findViewById(id).performClick();
			AlertDialog dialog = latestDialog();
			assertTrue(dialog.isShowing());
			tips.add(shadowOf(dialog).getMessage().toString());
		}
		// All four tips must start with "TIP: " and differ, so a help button showing another
		// button's tip lowers the count.
		assertEquals(4, tips.stream().filter(tip -> tip.startsWith("TIP: ")).distinct().count());
	}

	@Test
	public void notConnectedPastStepEightGoesBackToStepTwo() {
		// One tick at step 9 with no connection leaves step at 3, the same value the reassociate
		// test reaches after step two runs.
		activity.useRemembered = true;
		activity.step = 9;
		tick();
		assertEquals(3, activity.step);
	}

	@Test
	public void findStrongestApKeepsTheFirstOfEquals() {
		ScanResult first = ap("First", "", -50);
		// Weak loses, First and Second tie at -50, and the earlier one in the list is kept; an
		// empty list gives null.
		assertSame(first, WifiHelper.findStrongestAp(Arrays.asList(ap("Weak", "", -80), first, ap("Second", "", -50))));
		assertNull(WifiHelper.findStrongestAp(new ArrayList<ScanResult>()));
	}

	@Test
	public void addNetworkSetsSecurityByLevel() {
		// With 2 the config allows WPA_PSK and RSN, and with 0 it allows no key management and
		// open auth, as asserted below.
		WifiHelper.addNetwork(ap("Secure", "[WPA2-PSK-CCMP]", -50), 2, false, true);
		WifiHelper.addNetwork(ap("Open", "", -50), 0, false, true);
		List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
		assertEquals(2, configs.size());
		// The order of getConfiguredNetworks is not relied on, so each config is found by its
		// SSID.
		WifiConfiguration secure = configs.get(0).SSID.equals("\"Secure\"") ? configs.get(0) : configs.get(1);
		WifiConfiguration open = configs.get(0) == secure ? configs.get(1) : configs.get(0);
		assertTrue(secure.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
		assertTrue(secure.allowedProtocols.get(WifiConfiguration.Protocol.RSN));
		assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
		assertTrue(open.allowedAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.OPEN));
	}

	@Test
	public void scanOfSecuredNetworksOnlyAddsNothing() {
		wifi.setScanResults(new ArrayList<>(Arrays.asList(ap("Home", "[WPA2-PSK-CCMP]", -40), ap("Work", "[WEP]", -60))));
		// Neither result is open, WPA2 nor WEP, so connectToOpenAps saves nothing.
		WifiHelper.connectToOpenAps(true);
		assertTrue(savedSsids().isEmpty());
	}
}
