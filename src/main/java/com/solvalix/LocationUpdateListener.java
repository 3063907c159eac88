/*
 * Copies each GPS fix into WifiHelper's shared static fields as strings and shows a short toast
 * when the provider is switched on or off; WifiHelper.init registers it for GPS updates.
 */
package com.solvalix;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.widget.Toast;

class LocationUpdateListener implements LocationListener {
	/**
	 * Every field is overwritten from the same fix, and fixTime holds milliseconds since the epoch
	 * as text.
	 */
	public void onLocationChanged(Location location) {
		WifiHelper.latitude = String.valueOf(location.getLatitude());
		WifiHelper.longitude = String.valueOf(location.getLongitude());
		WifiHelper.accuracy = String.valueOf(location.getAccuracy());
		WifiHelper.speed = String.valueOf(location.getSpeed());
		WifiHelper.altitude = String.valueOf(location.getAltitude());
		WifiHelper.bearing = String.valueOf(location.getBearing());
		WifiHelper.fixTime = String.valueOf(location.getTime());
	}
	
	public void onProviderDisabled(String provider) {
		Toast.makeText(WifiHelper.context, "Gps Disabled", Toast.LENGTH_SHORT).show();
	}
	
	public void onProviderEnabled(String provider) {
		Toast.makeText(WifiHelper.context, "Gps Enabled", Toast.LENGTH_SHORT).show();
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
    	
    }
}
