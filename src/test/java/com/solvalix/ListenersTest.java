/*
 * Checks that WifiHelper's phone and location listeners, active once the activity has started,
 * turn shadow telephony and location events into its static text fields and into toasts. Each
 * event is delivered through the looper, so every test idles before reading a field.
 */
package com.solvalix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import com.bellato.wifiboostereasyconnect.AppTestBase;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

public class ListenersTest extends AppTestBase {

	ShadowTelephonyManager telephony;
	ShadowLocationManager location;

	@Before
	public void setUpShadows() {
		telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		location = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
	}

	/**
	 * Only these two getters are overridden; the asserts read nothing else from the reading.
	 */
	static SignalStrength reading(final int gsmAsu, final int cdmaDbm) {
		return new SignalStrength() {
			@Override
			public int getGsmSignalStrength() {
				return gsmAsu;
			}

			@Override
			public int getCdmaDbm() {
				return cdmaDbm;
			}
		};
	}

	@Test
	public void callStateIsKeptAsText() {
		telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		idle();
		assertEquals("Off Hook", WifiHelper.callState);
		// While ringing, the number is appended after a space.
		telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
		idle();
		assertEquals("Ringing 5551234", WifiHelper.callState);
		telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle();
		assertEquals("Idle", WifiHelper.callState);
	}

	@Test
	public void signalStrengthsAreKeptAsDbm() {
		telephony.setSignalStrength(reading(10, -89));
		idle();
		// GSM 10 asu becomes -113 + 2 * 10 = -93 dBm, asu is kept as given, and CDMA dBm is stored
		// unchanged.
		assertEquals("-93", WifiHelper.gsmStrength);
		assertEquals(10, WifiHelper.gsmAsu);
		assertEquals("-89", WifiHelper.cdmaStrength);

		telephony.setSignalStrength(reading(99, 0));
		idle();
		// A CDMA reading of 0, paired with 99 asu, is stored as -113 rather than 0.
		assertEquals("-113", WifiHelper.cdmaStrength);
	}

	@Test
	public void asuToDbmUsesItsTableBelowFive() {
		// Below 5 asu the values come from a table; from 5 up they are -113 + 2 * asu, so 5 gives
		// -103 and 31 gives -51.
		int[] table = {-113, -109, -107, -105, -103};
		for (int asu = 0; asu < table.length; asu++) {
			assertEquals(table[asu], WifiHelper.asuToDbm(asu));
		}
		assertEquals(-113 + 2 * 5, WifiHelper.asuToDbm(5));
		assertEquals(-51, WifiHelper.asuToDbm(31));
	}

	@Test
	public void locationFixAndGpsSwitchAreReported() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(45.5);
		fix.setLongitude(-73.25);
		fix.setTime(1700000000000L);
		location.simulateLocation(fix);
		idle();
		assertEquals("45.5", WifiHelper.latitude);
		assertEquals("-73.25", WifiHelper.longitude);
		// The fix time is kept as plain millisecond text, unformatted.
		assertEquals("1700000000000", WifiHelper.fixTime);

		location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		idle();
		// Switching the GPS provider off and on gives a toast each time.
		assertEquals("Gps Disabled", ShadowToast.getTextOfLatestToast());
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		idle();
		assertEquals("Gps Enabled", ShadowToast.getTextOfLatestToast());
	}
}
