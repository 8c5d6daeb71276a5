/*
 * Gets a single location fix from the network provider only, with a 20-second fallback to its last
 * known location. getLocation registers the listener and schedules GetLastLocation. Whichever
 * comes first, a listener fix or the timer, delivers one result to the LocationResultNet callback.
 * The other path is then cancelled or dropped.
 */
package com.ixnedex.trueweatherwaterfallfree;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

//==============================================================================================
public class RefreshNetworkLocation 
//==============================================================================================	
{
	LocationManager lm;
	LocationResultNet locationResult;
	Timer timer1;
	TimerTask fallback;
	boolean network_enabled=false;
	
	//==============================================================================================
	public boolean getLocation(Context context, LocationResultNet result)
	//==============================================================================================	
	{
		// Replaced on every call, so a pending earlier request reports to the newest callback.
		locationResult=result;
	
		if(lm==null)
			lm=(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    
		// If the check throws, the flag keeps its previous value.
		try{network_enabled=lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}catch(Exception ex){}

		// Returning false means nothing was requested and the callback will not be called.
		if(!network_enabled)
			return false;

    if(network_enabled)
      lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
    
    // fall back to the last known location if no update arrives in time
    if(timer1!=null) timer1.cancel();
    timer1 = new Timer();
    fallback = new GetLastLocation();
    // 20000 ms is 20 seconds; the task runs on the Timer's thread.
    timer1.schedule(fallback, 20000);
    
    return true;
	}

  LocationListener locationListenerNetwork = new LocationListener() 
  {
    public void onLocationChanged(Location location) 
    {
      // Cancelling the fallback first keeps it from delivering a second result after this one; a
      // fallback that has already started delivers instead of this fix.
      if(!fallback.cancel()) return;
      timer1.cancel();
      locationResult.gotLocation(location);      
      lm.removeUpdates(this);
    }
    public void onProviderDisabled(String provider) {}
    public void onProviderEnabled(String provider) {}
    public void onStatusChanged(String provider, int status, Bundle extras) {}
  };

  //==============================================================================================
  class GetLastLocation extends TimerTask 
  //==============================================================================================	
  {
    
    @Override
    public void run() 
    {
      // Unregistering stops late fixes from arriving while the fallback reports.
      lm.removeUpdates(locationListenerNetwork);
      
      Location net_loc=null;
      if(network_enabled) net_loc=lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      
      if(net_loc!=null)
      {
        locationResult.gotLocation(net_loc);
        return;
      }

      // Null means no last known network location exists; the callback must handle it.
      locationResult.gotLocation(null);
    }
  }

  //==============================================================================================
  public static abstract class LocationResultNet
  //==============================================================================================	
  {
	  /**
	   * Called once per successful getLocation, possibly with null and possibly off the main
	   * thread.
	   */
	  public abstract void gotLocation(Location location);
  }
}
