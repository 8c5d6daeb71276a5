/*
 * Looks up the nearest of 10000 city records, read from the app asset "globej.dat", to a latitude
 * and longitude, and returns it as "city,state". getCity loads the table on first use and scans
 * every record by squared planar distance in hundredths of a degree. It then caches the answer
 * with the query point, so that later queries within 0.1 degree reuse it. getDistanceKM and
 * getLastCity report on the city that getCity last picked, so they are meaningful only after a
 * successful getCity call.
 */
package com.ixnedex.trueweatherwaterfallfree;

import android.content.Context;
import android.location.Location;

import java.io.DataInputStream;
import java.io.IOException;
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
		 * Hundredths of a degree, so 4851 stands for 48.51 degrees.
		 */
		int latitude;
		int longitude;
		/**
		 * Raw UTF-8 bytes, decoded into a String only for the record that wins the search.
		 */
		byte[] City; 
		byte[] State;
	}

	/**
	 * Set only after every record has been read, so a failed load leaves it false and the next
	 * getCity tries loadDB again.
	 */
	public boolean isLoaded = false;
		
	City[] cities;
	Context context;
	String ActualCity;
	String ActualCityState;
	/**
	 * Query point of the last full search; needUpdate compares new positions against it.
	 */
	float actLatitude;
	float actLongitude;
	/**
	 * Coordinates in degrees of the last chosen city, used by getDistanceKM; they stay 0 until the
	 * first search.
	 */
	float ActualCityLat=0;
	float ActualCityLon=0;
		
    public void loadDB()
    {		
    	// Scratch space reused for each 4-byte coordinate.
    	byte buffer[] = new byte[100];
    	
    	// Without a context there is no asset to open, so isLoaded stays false and getCity returns
    	// null.
    	if (context==null) return;
    	
    	// Exactly 10000 records are read, so the asset must hold at least that many; a shorter
    	// file fails the load.
    	cities = new City[10000];
    	
        // try-with-resources closes the asset stream whether the loop finishes or throws.
        try (DataInputStream im = new DataInputStream(context.getAssets().open("globej.dat")))
        {
            int num;            
            
            for (int i=0; i<cities.length; i++)
            {
            	cities[i] = new City();
            	
            	//-------------
            	num = im.readUnsignedByte();
            	// The name length is one unsigned byte, so a name holds 0 to 255 bytes; a zero
            	// length gives an empty array.
            	cities[i].City = new byte[num];            		
            	im.readFully(cities[i].City, 0, num);
            	         	               	
            	//-------------
            	num = im.readUnsignedByte();
            	cities[i].State = new byte[num];
            	im.readFully(cities[i].State, 0, num);
            	
            	//-------------
            	// coordinates are stored as little-endian ints in hundredths of a degree
            	im.readFully(buffer, 0, 4);
            	// Each shifted byte is masked to undo Java's sign extension of byte; for example
            	// bytes 0x0F,0x13,0,0 give 0x130F = 4879, that is 48.79 degrees, and four 0xFF
            	// bytes give -1.
            	cities[i].latitude =  (buffer[0] & 0xff) | ((buffer[1] << 8) & 0xff00)
            			              | ((buffer[2] << 16) & 0xff0000) | ((buffer[3] << 24) & 0xff000000);
            
            	//-------------
            	im.readFully(buffer, 0, 4);
            	cities[i].longitude =  (buffer[0] & 0xff) | ((buffer[1] << 8) & 0xff00)
        			              | ((buffer[2] << 16) & 0xff0000) | ((buffer[3] << 24) & 0xff000000);
            }
            
            isLoaded = true;
        } 
        
        catch (IOException e)
        {
            // On failure the array may be partly filled, but isLoaded stays false, so getCity
            // never searches it.
            e.printStackTrace();
        }		
    }
	
	float absf(float num) {return (num<0) ? -num : num;}
	
	/**
	 * Returns true when either axis has moved 0.1 degree or more; for example 48.00 to 48.05 with
	 * an unchanged longitude returns false.
	 */
	boolean needUpdate(float Lat, float Lon)
	{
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
	
	/**
	 * distanceTo gives metres; the cast happens before the division, so the kilometres are
	 * truncated, and 1999 m gives 1.
	 */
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
	 * Returns "city,state", the last one again while the position has moved less than 0.1 degree,
	 * or null when the table cannot be loaded.
	 */
	public String getCity(float latitude, float longitude)
	{
		// The cache is consulted only once a first result exists.
		if (ActualCityState != null && !needUpdate(latitude, longitude))
			return ActualCityState;
		
		if(!isLoaded) loadDB();
		if(!isLoaded) return null;

		int diff_lat;
		int diff_lon;
		int abs;
		int lat, lon;
		
		String StateName = null;		
		
		int min = Integer.MAX_VALUE;
		int nearest = 0;
		
		// The cast truncates toward zero, so 48.519 becomes 4851 and -12.347 becomes -1234.
		lat=(int)(latitude*100);
		lon=(int)(longitude*100);
		
		// Recorded before the scan so that the next needUpdate measures from this query.
		actLatitude = latitude;
		actLongitude = longitude;
		
		for (int i=0; i<cities.length; i++)
		{
			// For a city at 17900 and a query at -17900, the raw longitude difference of 35800
			// becomes -200.
			diff_lat=cities[i].latitude-lat;
			diff_lon=cities[i].longitude-lon;
			// the shorter way round, across the 180 degree meridian where that is nearer
			if (diff_lon > 18000) diff_lon -= 36000;
			else if (diff_lon < -18000) diff_lon += 36000;
			
			// Squared planar distance in hundredths; the largest possible value, 18000 squared
			// plus 18000 squared, fits in an int.
			abs=(diff_lat*diff_lat)+(diff_lon*diff_lon);
			
			// Strict less-than keeps the earliest record on a tie; nearest starts at 0.
			if (abs<min)
			{
				min=abs;
				nearest=i;
			}
		}
		
		ActualCity = null;
				
		try 
		{			
			ActualCityLat = (float)(cities[nearest].latitude)/100;
			ActualCityLon = (float)(cities[nearest].longitude)/100;
			// Every Java platform must support UTF-8, so the catch below is not expected to run.
			ActualCity = new String(cities[nearest].City, "UTF-8");
			StateName = new String(cities[nearest].State, "UTF-8");			
		}

		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
		
		// Stored so that repeated calls near the same point return without another scan.
		ActualCityState = ActualCity + "," + StateName;
		
		return ActualCityState;
	}
}
