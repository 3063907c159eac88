/*
 * Static helper that holds one shared context and set of system services for the whole program.
 * init stores the context, looks up the connectivity, Wi-Fi, telephony and location services, and
 * registers SignalStateListener and LocationUpdateListener, which then write signal, call and GPS
 * readings into this class's package-level fields. Most other methods use the stored context or
 * wifiManager, so init must run before them. connectToOpenAps filters scan results down to open
 * networks, picks the strongest with findStrongestAp and hands it to addNetwork, which first drops
 * old configurations of that SSID through removeNetworkConfig. Connection details are cached as
 * strings by refreshConnectionInfo and read back through the getters.
 */
package com.solvalix;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

public class WifiHelper {
	private static Boolean flag = null;
	private static Integer counter = null;
	private static BroadcastReceiver receiver = null;
	private static ConnectivityManager connectivityManager = null;
	/**
	 * Shared by every method and by the listeners' toasts; it is set by init or setContext.
	 */
	public static Context context = null;
	private static Cursor cursor = null;
	private static double ratio = 0;
	/**
	 * Raw GSM ASU from the last signal callback; it stays 99 until the first callback arrives.
	 */
	static int gsmAsu= 99;
	static int evdoDbm = -1;
	private static LocationManager locationManager = null;
	private static MediaPlayer mediaPlayer = null;
	private static SignalStateListener phoneListener = null;
	private static LocationUpdateListener locationListener = null;
	private static NetworkInfo networkInfo = null;
	private static SQLiteDatabase database = null;
	/**
	 * These readings are written by SignalStateListener and keep their placeholder text until its
	 * first callback.
	 */
	static String callState = "N/A";
	static String gsmStrength = "NA";
	static String gsmBitErrorRate = "NA";
	static String cdmaStrength ="NA";
	static String cdmaEcio = "NA";
	static String evdoStrength = "NA";
	static String evdoEcio = "NA";
	private static String pendingValue ="";
	/**
	 * GPS values written by LocationUpdateListener; they stay empty until the first fix.
	 */
	static String latitude = "";
	static String longitude = "";
	static String accuracy = ""; 
	static String speed = "";
	static String altitude = "";
	static String bearing = "";
	static String fixTime = "";
    private static String pendingSsid ="";
    private static String pendingKey = "";
    private static String pendingMode ="";
    private static String pendingStatus = "";
    private static String pendingCapabilities ="";
    private static String pendingLevel = "";
    private static String pendingBssidCache = "";
    private static String pendingDetail ="";
    private static String pendingName ="";
    private static String pendingInfo =""; 
    private static String nullSentinel = "null;";
    private static String pendingCarrier ="";
	/**
	 * Snapshot filled by refreshConnectionInfo and returned by the getters; it stays empty before
	 * the first refresh.
	 */
	private static String linkSpeed = "";
	private static String ipAddress = "";
	private static String macAddress = "";
	private static String ssid = "";
	private static String bssid ="";
	private static String networkId = "";
	private static String supplicantState = "";
	private static String rssi = "";
	private static TelephonyManager telephonyManager = null;
	private static WifiManager wifiManager = null;
	private static SharedPreferences preferences = null;
	static Vibrator vibrator = null;
	private static WifiConfiguration wifiConfig = null;
	private static List scanResults = null;
	private static List configuredNetworks = null;
	private static BluetoothAdapter bluetoothAdapter = null;
	private static TextToSpeech textToSpeech = null;
	
    /**
     * Walks the list once and keeps the first of equally strong entries, because
     * compareSignalLevel must be negative before the current best is replaced. With an empty list
     * bestAp stays null, so the log line throws, the error is logged and null is returned; a null
     * list ends the same way.
     */
    public static ScanResult findStrongestAp(List scanResult)
    {
	 ScanResult bestAp = null;
	 try{
		  
		  for (ScanResult s:(List<ScanResult>) scanResult) {
				if (bestAp == null || WifiManager.compareSignalLevel(bestAp.level, s.level)<0) {
					bestAp =s;
				}   
		  }
   	      Log.d("netlog", String.format("%s networks found. %s is the strongest. %s is the bsid",scanResult.size(), bestAp.SSID, bestAp.BSSID));      
		 }
		 catch(Exception e)
		 {
			Log.d("netlog", "Wifi_calculateBestAP Error returned "+e.getLocalizedMessage());
		 }
       	return bestAp;
    }
    
	/**
	 * Nothing here catches, so an unset context or an unknown id throws to the caller.
	 */
	public static Drawable loadDrawable (int id){
		return context.getResources().getDrawable(id);
	}
 
	/**
	 * Opens the system Wi-Fi settings screen through the stored context.
	 */
	public static void openWifiSettings(){
		Intent wifiSettings = new android.content.Intent( android.provider.Settings.ACTION_WIFI_SETTINGS);
		context.startActivity(wifiSettings);
	}
	
	/**
	 * Builds a dialog that cannot be cancelled and whose only button is Ok. Any exception from
	 * building or showing it, such as one from an unknown icon id, is swallowed, so the caller
	 * sees nothing.
	 */
	public static void showDialog(int icon, String title, String message)
	{
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 try
		 {
			 builder
			 .setTitle(title)
			 .setIcon(context.getResources().getDrawable(icon))
			 .setMessage(message)
			 .setCancelable(false)
			 .setNeutralButton("Ok", new DoNothingClickListener());
			 AlertDialog alertDialog = builder.create();
	         alertDialog.show();
		 }
		 catch(Exception e)
		 {}
	}
   
    /**
     * Order matters: the context is stored first because every service is fetched from it and the
     * listeners' toasts read it. Call state, cell location and signal strengths all go to one
     * SignalStateListener. GPS updates are requested with zero minimum time and distance, so every
     * fix is delivered, and the calling thread needs a Looper. networkInfo is read once here and
     * not refreshed. Calling init again registers new listeners without unregistering the earlier
     * ones.
     */
    public static void init(Context cx)
    {
    	context = cx;
    	connectivityManager =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	networkInfo = connectivityManager.getActiveNetworkInfo();
    	wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    	telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	phoneListener = new SignalStateListener();
    	telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    	locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    	locationListener = new LocationUpdateListener();
    	locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
   	}
    
    /**
     * Replaces any saved configuration of the same SSID with a new one built in the shared
     * wifiConfig field. securityLevel 0 sets up an open network, and 2 sets WPA-PSK with TKIP and
     * CCMP over RSN. Any other value adds the configuration with none of these bits set. Errors,
     * including a null ap, are only logged.
     */
    public static void addNetwork(ScanResult ap, int securityLevel, boolean hiddenSSID, boolean forceEnable ) {
    	 try
    	 {
    		 int netId = -1;
    		 String apSsid =ap.SSID;
    		 removeNetworkConfig(apSsid);
    		 wifiConfig = new WifiConfiguration();
    		 // WifiConfiguration expects the SSID in double quotes, which is also the form
    		 // removeNetworkConfig compares.
    		 wifiConfig.SSID = "\"" +apSsid+ "\"";
    		 wifiConfig.hiddenSSID = hiddenSSID;
    		 switch (securityLevel) 
    		 {
      		    case 0: 
      		    	wifiConfig.status = WifiConfiguration.Status.ENABLED;
      		    	wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
      		    	wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            		wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.NONE);                		
      		    	break;
      		    case 2:
      		    	wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
      		    	wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
      		    	wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            		wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);                		
            		wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            		wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            		break;
    		 }  
    		 // The system returns -1 when it rejects the configuration.
    		 netId =  wifiManager.addNetwork(wifiConfig);
    		  Log.d("netlog", "add Network returned " + netId);	 
    		  // With forceEnable, the new network is enabled and the others are disabled.
    		  // Otherwise it is enabled only when getSSID() gives null or the text null.
    		  if(forceEnable)
    		    Log.d("netlog", "enableNetwork forced true returned " + wifiManager.enableNetwork(netId, true));
    		  else if(String.valueOf(wifiManager.getConnectionInfo().getSSID()).toLowerCase().contentEquals("null"))
    		    Log.d("netlog", "enableNetwork null ssid returned " + wifiManager.enableNetwork(netId, true));		 
    		 // Logged whether or not either enable call ran.
    		 Log.d("netlog", "enableNetwork completed successfully");		 
    	 }
    	 catch(Exception e)
    	 {
    		Log.d("netlog", "Wifi_addNewAccessPoint returned " + e.getLocalizedMessage());
    	 }
    }
    
	/**
	 * FLAG_KEEP_SCREEN_ON holds only while this window is visible; clearing it restores the normal
	 * screen timeout.
	 */
	public static void setKeepScreenOn(Window window, boolean enable) {
    	if (enable) {
    		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	} else {
    		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	}
    }
    
    /**
     * The SSID is compared in its quoted form. Every matching entry is removed, and errors are only
     * logged.
     */
    public static void removeNetworkConfig(String networkSsid)
    {
    	try
    	{
            Log.d("netlog", "Wifi_RemoveWifiAccesspointConfiguration Config networkID: "+networkSsid+ " to be removed.");
            // A null list here makes the loop throw straight into the catch, so nothing is
            // removed.
            List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
            for(WifiConfiguration wifiConfiguration : wifiConfigurations)
            {
            	Log.d("netlog", "Wifi_RemoveWifiAccesspointConfiguration Entered to be removed.");
                 if(wifiConfiguration.SSID.equals("\"" + networkSsid + "\""))
                 {
                	   wifiManager.removeNetwork(wifiConfiguration.networkId);
                	   Log.d("netlog", "Wifi_RemoveWifiAccesspointConfiguration Config networkID: "+String.valueOf(wifiConfiguration.networkId)+ "removed.");
                 }
            }
    	}
    	catch(Exception e)
    	{
    		Log.d("netlog", "Wifi_RemoveWifiAccesspointConfiguration Error : "+e.getLocalizedMessage());
    	}
        
    }
    public static void savePref(String key, String value)
    {
    	// commit() writes synchronously, so avoid calling this on a busy UI thread.
    	preferences = context.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
    	preferences.edit().putString(key,value).commit();
    }
    
    public static void playAsset(String asset, boolean loop) throws IOException
    {
		// openFd throws for a missing asset before the previous player is touched.
		AssetFileDescriptor afd = context.getAssets().openFd(asset);
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();
		mediaPlayer.reset();
		mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(), afd.getLength());
		// The descriptor can be closed once setDataSource has returned.
		afd.close();
		mediaPlayer.setLooping(loop);
		// prepare() blocks until the source is ready. Each call releases the earlier mediaPlayer
		// and replaces it with a new instance.
		mediaPlayer.prepare();
		mediaPlayer.start();
    }
    
    public static void setWifiEnabled(boolean enabled)
    {
    	wifiManager.setWifiEnabled(enabled);
    }
    
    /**
     * ASU 0 to 4 map to fixed values. Every other input, negative ones included, goes through -113
     * + 2 * asu, so ASU 10 gives -93 and ASU 31 gives -51.
     */
    public static int asuToDbm(int asu)
    {
    	int dbm = 0;
    	switch(asu)
    	{
    	  case 0:
    		  dbm = -113;
   		      break;
    	  case 1:
    		  dbm = -109;
   		      break;
    	  case 2:
    		  dbm = -107;
    		  break;
    	  case 3:
    		  dbm = -105;
   		      break;
    	  case 4:
    		  dbm = -103;
    		  break;
    	  default:
    		  dbm = -113 + asu * 2;
    		  break;
    	}
    	return dbm;
    }
    
    /**
     * Reads the same private file that savePref writes; defVal is returned when the key is absent.
     */
    public static String loadPref(String key, String defVal)
    {
    	preferences = context.getSharedPreferences("PREF_NAME", Context.MODE_PRIVATE);
    	return preferences.getString(key,defVal);
    }
    
    public static void reassociateWifi()
    {
    	// Reassociation is attempted only while Wi-Fi is on.
    	if(wifiManager.isWifiEnabled()){
    		wifiManager.reassociate();
    	}
    }
   
    /**
     * Swaps only the context; the services and listeners set up by init stay bound to the old one.
     */
    public static void setContext(Context cx)
    {
    	context = cx;
    }

    /**
     * Keeps only scan results whose capabilities string is null or empty, then passes the
     * strongest to addNetwork as an open, visible network. The configured-network log loop runs
     * before that, so a null list there ends in the catch and nothing is added.
     */
    public static void connectToOpenAps(boolean forceBestApConnection)
    {
    	 try{
	    	 scanResults = wifiManager.getScanResults();
	   	     if(scanResults != null){    
	   	     Log.d("WifiPreference", "sResults count" + scanResults.size());    
	   	      }	
	   	     // A null scan list reaches size() here and ends in the catch.
	   	     for(int i = 0; i<scanResults.size(); i++) {
                boolean notSecured = false;
                if (((ScanResult) scanResults.get(i)).capabilities == null) {
                       notSecured = true;
                } else if (((ScanResult) scanResults.get(i)).capabilities.length() < 1) {
                       notSecured = true;
                }
                if (notSecured)		{
                        Log.d("WifiPreference", ((ScanResult) scanResults.get(i)).SSID+" "+"open");
                } else {
                        Log.d("WifiPreference", ((ScanResult) scanResults.get(i)).SSID+" "+((ScanResult) scanResults.get(i)).capabilities);
                        scanResults.remove(i);
                        // Setting the index to -1 makes the next increment restart the walk at 0,
                        // so three secured entries at the front cause three restarts.
                        i = -1; //start over		
                }
	   	     }   	     
	   	     configuredNetworks = wifiManager.getConfiguredNetworks();
	   	     for(Object configuredNetwork:configuredNetworks)
	   	     {
	   	    	  WifiConfiguration cNw = (WifiConfiguration)configuredNetwork;
	   	    	  Log.d("WifiPreference", cNw.toString());
	   	     }   	     
	   	     // An empty filtered list skips the connection attempt.
	   	     if (scanResults.size()>0){
	   	    	 addNetwork(WifiHelper.findStrongestAp(scanResults),0, false, forceBestApConnection);
	   	     }
    	 }
    	 catch(Exception e)
    	 {
    	     Log.d("netlog", "Wifi_GetOpenAccessPoints_ConnectToIt_AndSaveConfig Error returned "+e.getLocalizedMessage());
    	 }
    }
    
    /**
     * Each field is a string snapshot, and a null value becomes "null". The SSID loses its
     * surrounding quotes, and the unknown SSID of a phone that is not connected becomes "null".
     * getConnectionInfo() is re-read for every field, so values may come from different moments.
     */
    public static void refreshConnectionInfo(){
    	rssi = String.valueOf(wifiManager.getConnectionInfo().getRssi());
		linkSpeed = String.valueOf(wifiManager.getConnectionInfo().getLinkSpeed());
		// getIpAddress packs the first octet into the low byte, so 0x0101A8C0 prints as
		// 192.168.1.1. The & 0xff after each shift drops sign bits, so octets above 127 still
		// print correctly.
		ipAddress = String.format("%d.%d.%d.%d", (wifiManager.getConnectionInfo().getIpAddress() & 0xff),(wifiManager.getConnectionInfo().getIpAddress() >> 8 & 0xff),(wifiManager.getConnectionInfo().getIpAddress() >> 16 & 0xff),(wifiManager.getConnectionInfo().getIpAddress() >> 24 & 0xff));
		macAddress = String.valueOf(wifiManager.getConnectionInfo().getMacAddress());
	  	// replaceAll strips one pair of outer quotes, and only when the text both starts and ends
	  	// with a quote.
	  	ssid = String.valueOf(wifiManager.getConnectionInfo().getSSID()).replace(WifiManager.UNKNOWN_SSID, "null").replaceAll("^\"(.*)\"$", "$1");
	  	bssid = String.valueOf(wifiManager.getConnectionInfo().getBSSID());
	  	networkId = String.valueOf(wifiManager.getConnectionInfo().getNetworkId());
	  	supplicantState = String.valueOf(wifiManager.getConnectionInfo().getSupplicantState());
    }
   
    // Return the values cached by refreshConnectionInfo()
    public static String getRssi(){
 	   // Empty until refreshConnectionInfo has run once; getIpAddress, getMacAddress and getSsid
 	   // behave the same way.
 	   return rssi;
    }
    
    public static String getIpAddress(){
    	   return ipAddress;
    }
    
    public static String getMacAddress(){
 	   return macAddress;
    }
    
    public static String getSsid(){
 	   return ssid;
    }
      
}
