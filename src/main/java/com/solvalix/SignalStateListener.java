/*
 * Receives the call-state, cell-location and signal-strength callbacks that WifiHelper.init
 * registers and writes each reading into WifiHelper's package-level static fields, where the rest
 * of the program reads them. The class keeps no state of its own.
 */
package com.solvalix;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

class SignalStateListener extends PhoneStateListener
{
    public void onCallStateChanged(int state, String incomingNumber)
    {
         // Other values keep the previous text.
         switch (state) 
         {
            case TelephonyManager.CALL_STATE_IDLE:  
            	WifiHelper.callState = "Idle";
             break;
            case TelephonyManager.CALL_STATE_OFFHOOK: 
            	WifiHelper.callState = "Off Hook";
         	    break;
            case TelephonyManager.CALL_STATE_RINGING:
        		// The ringing text carries the incoming number after a space.
        		WifiHelper.callState = "Ringing " + incomingNumber;
             break;
             default: break;
         }
     }
    
    public void onCellLocationChanged(CellLocation location)
    {
    	try
    	{
    		 // Only the base call runs, and any exception it throws is swallowed.
    		 super.onCellLocationChanged(location);
    	}
    	catch(Exception e)
    	{
    		
    	}
    }
        
    public void onSignalStrengthsChanged(SignalStrength signalStrength)
    {
    	// Fields are assigned in order, so an exception part way through leaves the earlier ones
    	// updated and the later ones unchanged.
    	try
    	{
    		  super.onSignalStrengthsChanged(signalStrength);
    		  // GSM strength arrives as ASU (0 to 31, 99 when unknown) and is stored as dBm, while
    		  // gsmAsu keeps the raw ASU.
    		  WifiHelper.gsmStrength = String.valueOf(WifiHelper.asuToDbm(signalStrength.getGsmSignalStrength()));
    		  WifiHelper.gsmAsu = signalStrength.getGsmSignalStrength();
    		  WifiHelper.gsmBitErrorRate = String.valueOf(signalStrength.getGsmBitErrorRate());
    		  // CDMA dBm is turned into an ASU first: -90 dBm gives round(23 / 2.0) = 12, and
    		  // asuToDbm(12) returns -89. A reading of 0 or above becomes ASU 0, which gives -113.
    		  WifiHelper.cdmaStrength = String.valueOf(WifiHelper.asuToDbm(signalStrength.getCdmaDbm()<0?Math.round((signalStrength.getCdmaDbm() + 113.0f) / 2.0f):0));
    		  WifiHelper.cdmaEcio = String.valueOf(signalStrength.getCdmaEcio());
    		  // EVDO dBm is stored as reported, without the ASU step.
    		  WifiHelper.evdoStrength = String.valueOf(signalStrength.getEvdoDbm());
    		  WifiHelper.evdoDbm = signalStrength.getEvdoDbm();
    		  WifiHelper.evdoEcio = String.valueOf(signalStrength.getEvdoEcio());
    	}
    	catch(Exception e)
    	{      		
    	}
    }
}
