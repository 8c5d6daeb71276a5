package com.ixnedex.trueweatherwaterfallfree;

import android.content.Context;
import android.location.Location;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

//==============================================================================================
public class NearestCity
//==============================================================================================	
{
	//==============================================================================================
	class City
	//==============================================================================================	
	{
		/**
		 * Latitude and longitude are whole hundredths of a degree, so 48.85 degrees is held as
		 * 4885.
		 */
		int latitude;
		int longitude;
		byte[] City; 
		byte[] State;
	}

	public boolean isLoaded = false;
		
	City[] cities;
	Context context;
	String ActualCity;
	String ActualCityState;
	float actLatitude;
	float actLongitude;
	float ActualCityLat=0;
	float ActualCityLon=0;
		
    public void loadDB()
    {		
    	byte buffer[] = new byte[100];
    	
    	if (context==null) return;
    	
    	// Exactly 10000 records are read, so the asset must hold at least that many; a shorter
    	// file leaves later entries built from a stream at end.
    	cities = new City[10000];
    	
        try 
        {            
            InputStream im = context.getAssets().open("globej.dat");
            int num;            
            
            for (int i=0; i<cities.length; i++)
            {
            	cities[i] = new City();
            	
            	//-------------
            	num = im.read();
            	cities[i].City = new byte[num];            		
            	im.read(cities[i].City, 0, num);
            	         	               	
            	//-------------
            	num = im.read();
            	cities[i].State = new byte[num];
            	im.read(cities[i].State, 0, num);
            	
            	//-------------
            	// coordinates are stored as little-endian ints in hundredths of a degree
            	im.read(buffer, 0, 4);
            	// Masking each shifted byte keeps sign extension of negative bytes from spilling
            	// into higher bits, so bytes 0x10,0x13,0,0 give 4880.
            	cities[i].latitude =  (buffer[0] & 0xff) | ((buffer[1] << 8) & 0xff00)
            			              | ((buffer[2] << 16) & 0xff0000) | ((buffer[3] << 24) & 0xff000000);
            
            	//-------------
            	im.read(buffer, 0, 4);
            	cities[i].longitude =  (buffer[0] & 0xff) | ((buffer[1] << 8) & 0xff00)
        			              | ((buffer[2] << 16) & 0xff0000) | ((buffer[3] << 24) & 0xff000000);
            }
            
            // Set before close(), so a failure in close() still leaves the data marked as loaded.
            isLoaded = true;
            
            im.close();
        } 
        
        catch (IOException e)
        {
            e.printStackTrace();
        }		
    }
	
	float absf(float num) {return (num<0) ? -num : num;}
	
	boolean needUpdate(float Lat, float Lon)
	{
		// actLatitude and actLongitude are stored in hundredths while Lat and Lon arrive in
		// degrees, so these differences mix the two scales.
		float diff_lat = absf(Lat - actLatitude);
		float diff_lon = absf(Lon - actLongitude);
		
		if ((diff_lat<0.1) && (diff_lon<0.1))
			return false;
		
		return true;
	}
	
	NearestCity(Context con)
	{
		context = con;
	}
	
	public String getLastCity()
	{
		return ActualCity;
	}
	
	public long getDistanceKM(float lat, float lon)
	{
		Location aLoc = new Location("aloc");
		Location bLoc = new Location("bloc");
		
		aLoc.setLatitude(lat);
		aLoc.setLongitude(lon);
		
		bLoc.setLatitude(ActualCityLat);
		bLoc.setLongitude(ActualCityLon);
		
		return (long)bLoc.distanceTo(aLoc)/1000;
	}
	
	/**
	 * Returns "city,state" on a fresh lookup but only the city name when the position has not
	 * moved enough to recompute.
	 */
	public String getCity(float latitude, float longitude)
	{
		if (!needUpdate(latitude, longitude))
			return ActualCity;
		
		// If the context was null, loadDB returns without building cities and the loop below would
		// fail on a null array.
		if(!isLoaded) loadDB();

		int diff_lat;
		int diff_lon;
		int abs;
		int lat, lon;
		
		String StateName = null;		
		
		int min = Integer.MAX_VALUE;
		int i_str = 0;
		
		// Truncation toward zero, so 12.349 becomes 1234 and -12.349 becomes -1234.
		lat=(int)(latitude*100);
		lon=(int)(longitude*100);
		
		actLatitude = lat;
		actLongitude = lon;
		
		for (int i=0; i<cities.length; i++)
		{
			diff_lat=cities[i].latitude-lat;
			diff_lon=cities[i].longitude-lon;
			
			// Squared planar distance in hundredths; the largest possible value, about 36000
			// squared plus 18000 squared, still fits in an int.
			abs=(diff_lat*diff_lat)+(diff_lon*diff_lon);
			
			if (abs<min)
			{
				min=abs;
				i_str=i;
			}
		}
		
		ActualCity = null;
				
		try 
		{			
			ActualCityLat = (float)(cities[i_str].latitude)/100;
			ActualCityLon = (float)(cities[i_str].longitude)/100;
			ActualCity = new String(cities[i_str].City, "UTF-8");
			StateName = new String(cities[i_str].State, "UTF-8");			
		}

		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		
		// If decoding failed, the result reads "null,null".
		ActualCityState = new String(ActualCity + "," + StateName);
		
		return ActualCityState;
	}
}
