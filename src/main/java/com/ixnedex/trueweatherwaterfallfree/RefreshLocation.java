/*
 * Requests a single location fix from the GPS and network providers, whichever are enabled, and
 * hands one result to a LocationResult callback. getLocation registers a listener for each enabled
 * provider and schedules a GetLastLocation task for two minutes later. The first listener fix
 * cancels that task and unregisters both listeners. If the task runs first, it unregisters both
 * listeners and reports the newer last known fix, or null. The listeners and the task share lm,
 * timer1, fallback and the provider flags, so getLocation must have run before a listener fires.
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
public class RefreshLocation 
//==============================================================================================	
{

	LocationManager lm;
	LocationResult locationResult;
	Timer timer1;
	TimerTask fallback;
	boolean gps_enabled=false;
	boolean network_enabled=false;
	
	//==============================================================================================
	public boolean getLocation(Context context, LocationResult result)
	//==============================================================================================	
	{
		// Replaced on every call, so a request still pending from an earlier call reports to the
		// newest callback.
		locationResult=result;
	
		if(lm==null)
			lm=(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    
    
		// If a provider check throws, the flag keeps its previous value, which is false on the
		// first call.
		try{gps_enabled=lm.isProviderEnabled(LocationManager.GPS_PROVIDER);}catch(Exception ex){}
		try{network_enabled=lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}catch(Exception ex){}

		// Returning false means no request was made and the callback will not be called.
		if(!gps_enabled && !network_enabled)
			return false;

    // A minimum time and distance of 0 ask for every update, but only the first one is used.
    if(gps_enabled)
      lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
    
    if(network_enabled)
      lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
    
    // fall back to the last known location if no update arrives in time; a request still
    // waiting from an earlier call is dropped
    if(timer1!=null) timer1.cancel();
    timer1 = new Timer();
    fallback = new GetLastLocation();
    // 120000 ms is two minutes; the fallback runs on the Timer's own thread, so gotLocation may be
    // called from that thread.
    timer1.schedule(fallback, 120000);
    
    return true;
	}

  /**
   * The first fix from either provider wins: it cancels the fallback timer and unregisters both
   * listeners so only one result is delivered. A fix that comes when the fallback has already
   * started is dropped, since the fallback delivers.
   */
  LocationListener locationListenerGps = new LocationListener() 
  {
    public void onLocationChanged(Location location) 
    {
      if(!fallback.cancel()) return;
      timer1.cancel();
      locationResult.gotLocation(location);      
      lm.removeUpdates(this);
      lm.removeUpdates(locationListenerNetwork);
    }
    public void onProviderDisabled(String provider) {}
    public void onProviderEnabled(String provider) {}
    public void onStatusChanged(String provider, int status, Bundle extras) {}
  };

  LocationListener locationListenerNetwork = new LocationListener() 
  {
    public void onLocationChanged(Location location) 
    {
      if(!fallback.cancel()) return;
      timer1.cancel();
      locationResult.gotLocation(location);      
      lm.removeUpdates(this);
      lm.removeUpdates(locationListenerGps);
    }
    public void onProviderDisabled(String provider) {}
    public void onProviderEnabled(String provider) {}
    public void onStatusChanged(String provider, int status, Bundle extras) {}
  };

  //==============================================================================================
  class GetLastLocation extends TimerTask 
  //==============================================================================================	
  {
    
    /**
     * Unregistering first stops further fixes from arriving while the fallback reports.
     */
    @Override
    public void run() 
    {
      lm.removeUpdates(locationListenerGps);
      lm.removeUpdates(locationListenerNetwork);
      
      Location net_loc=null, gps_loc=null;
      // Only providers found enabled when the request was made are queried.
      if(gps_enabled)	gps_loc=lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
      if(network_enabled) net_loc=lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
      
      if(gps_loc!=null && net_loc!=null)
      {
        // The fix with the later timestamp wins, and a tie goes to the network fix.
        if(gps_loc.getTime()>net_loc.getTime())
          locationResult.gotLocation(gps_loc);
        else
          locationResult.gotLocation(net_loc);
        
        return;
      }

      if(gps_loc!=null)
      {
        locationResult.gotLocation(gps_loc);
        return;
      }

      if(net_loc!=null)
      {
        locationResult.gotLocation(net_loc);
        return;
      }

      // Null tells the callback that no location is available, so implementations must accept
      // null.
      locationResult.gotLocation(null);
    }
  }

  //==============================================================================================
  public static abstract class LocationResult
  //==============================================================================================	
  {
	  public abstract void gotLocation(Location location);
  }
}
