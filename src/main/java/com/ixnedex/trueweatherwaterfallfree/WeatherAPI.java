/*
 * Fetches weather XML over HTTP from two services, parses it with SAX handlers, and exposes the
 * result as one WeatherSet for the rest of the program. The Google-style queries, by city name or
 * by coordinates, replace WeatherSet with whatever their handler built. The met.no query fills the
 * long-lived WeatherSetNor. CreateCurrentConditionsNor then turns one forecast point, or a
 * time-interpolated "now" point, into the reused NorWeatherConditions object and plugs it into
 * WeatherSet. The city slots, language index, source, timestamps and the Loading flag are shared
 * state, so SetCity, SetActualCity and setLanguage must run before a reload, and forecast stepping
 * needs a completed met.no reload.
 */
package com.ixnedex.trueweatherwaterfallfree;

import android.os.SystemClock;

import com.ixnedex.trueweatherwaterfallfree.weather.GoogleWeatherHandler;
import com.ixnedex.trueweatherwaterfallfree.weather.WeatherCurrentCondition;
import com.ixnedex.trueweatherwaterfallfree.weather.WeatherSet;
import com.ixnedex.trueweatherwaterfallfree.weather.WeatherUtils;
import com.ixnedex.trueweatherwaterfallfree.weathernor.NorWeatherHandler;
import com.ixnedex.trueweatherwaterfallfree.weathernor.NorWeatherSet;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.util.Debug;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class WeatherAPI {

	/**
	 * Holds the exception message from the last failed Google reload; the met.no path never sets
	 * it.
	 */
	public String LastError = null;
    /**
     * Two city slots; SetCity and GetCity do no bounds check, so pos outside 0..1 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] City = new String[2];
   	/**
   	 * Index into City for the current location; SetActualCity keeps it pointing at a non-null slot
   	 * or 0.
   	 */
   	int ActualCity = 0;
   	
   	/**
   	 * Set to 0 by ReloadGoogleWeather and by provider 1 in ReloadWeather, and to 1 by the
   	 * coordinate and explicit-city reloads.
   	 */
   	int source = 0; 
   	boolean update_now = false;
   	boolean show_no_connection = false;
   	/**
   	 * Index into Lang, used as the hl query parameter; valid values are 0..16.
   	 */
   	int ActualLanguage = 0;
   	/**
   	 * True only while ReloadWeather or ReloadWeatherFromLocation runs; their finally blocks clear
   	 * it on every exit path.
   	 */
   	public boolean Loading = false;
   	
   	/**
   	 * Next PointData index that setNorForecast will show.
   	 */
   	int ForecastPoint = 0;
   	/**
   	 * Values 1 and 2 switch the precipitation text to inches; any other value keeps millimetres.
   	 */
   	public int units = 0;
   	/**
   	 * Monotonic time of the last finished met.no parse, so wall-clock changes do not affect it.
   	 */
   	long weatherDoneTime = 0;
   	
    /**
     * Language codes; their array position is the value stored in ActualLanguage.
     */
    String[] Lang = new String[17];
    
    /**
     * Reused across calls and changed in place, so anyone holding it through WeatherSet sees each
     * update.
     */
    WeatherCurrentCondition NorWeatherConditions;
    
    /**
     * Google reloads set this to the fetch time, while CreateCurrentConditionsNor sets it to the
     * shown data point's timestamp.
     */
    Date RefreshTime;			//Last Refresh Time
    /**
     * Written only after a met.no fetch has been parsed.
     */
    Date ReloadTime;			//Last Refresh Time
    
    /**
     * Returned by GetWeather; null means no data, and a Google reload replaces it wholesale.
     */
    private com.ixnedex.trueweatherwaterfallfree.weather.WeatherSet WeatherSet;
    /**
     * Created once here and handed to every NorWeatherHandler, so each met.no parse fills the same
     * object.
     */
    private com.ixnedex.trueweatherwaterfallfree.weathernor.NorWeatherSet WeatherSetNor;
    
    /**
     * A new handler is made for each Google fetch; CreateCurrentConditionsNor creates one if none
     * exists yet.
     */
    public com.ixnedex.trueweatherwaterfallfree.weather.GoogleWeatherHandler gwh;
    public NorWeatherHandler nwh;
    
    WeatherAPI()
    {
    	//Language set
    	Lang[0] = new String("en");
    	Lang[1] = new String("it");
    	Lang[2] = new String("ru");
    	Lang[3] = new String("es");
    	Lang[4] = new String("fr");
    	Lang[5] = new String("de");
    	Lang[6] = new String("nl");
    	Lang[7] = new String("nb");
    	Lang[8] = new String("cs");
    	Lang[9] = new String("ar");
    	Lang[10] = new String("th");
    	Lang[11] = new String("tr");
    	Lang[12] = new String("pl");
    	Lang[13] = new String("hu");
    	Lang[14] = new String("fi");
    	Lang[15] = new String("sk");
    	Lang[16] = new String("hi");
    	
    	WeatherSetNor = new com.ixnedex.trueweatherwaterfallfree.weathernor.NorWeatherSet();
    }
    
    public void SetCity(String CitySet,int pos)
    {
    	City[pos] = CitySet;
    }
    public String GetCity(int pos)
    {
    	return City[pos];
    }
    public String GetCity()
    {
    	return City[ActualCity];
    }
    
    public WeatherSet GetWeather()
    {
    	return WeatherSet;
    }
    
    /**
     * Falls back to slot 0 when the requested slot is empty, e.g. SetActualCity(1) with City[1]
     * null selects 0.
     */
    public void SetActualCity(int pos)
    {
    	if (City[pos] == null)
    		ActualCity = 0;
    	else
    		ActualCity = pos;
	}
    
    /**
     * -1 means detect from the device locale, and any other value is taken as an index with no
     * check. For example, locale "de" gives 5, and a code not in Lang gives 0 (English).
     */
    public void setLanguage(int ln)
    {
    	if (ln != -1) 
    	{
    		ActualLanguage = ln;
    	} else
    	{
    		//Determine System Language  
    		String lang = Locale.getDefault().getLanguage();
    		int i = 0;
    		// Leaves i equal to Lang.length when nothing matches, which the next test uses as "not
    		// found".
    		for (i = 0; i < Lang.length; i++)
    			if (Lang[i].equals(lang))
    				break;
    	
    		if (i == Lang.length)
    			ActualLanguage = 0;
    		else
    			ActualLanguage = i;
    		Debug.d("LOCALE:   " + Locale.getDefault().getLanguage() + " select i:" + ActualLanguage);
    	}
    }
    
    /**
     * Source 1 always gets language 0; otherwise the chosen language applies.
     */
    public int getLanguage(int source)
    {
    	if (source == 1) return 0;
    	else return ActualLanguage;
    }
    
    public int GetActualCityNum()
    {
    	return ActualCity;
    }
    
    /**
     * Valid only when a set exists and it carries a current condition; reloads clear that
     * condition to mark failure.
     */
    public boolean IsValid()
	{
		if (GetWeather() == null) return false;
		if (GetWeather().getWeatherCurrentCondition() == null) return false;
		return true;
	}
    void SetNoData()
	{
		WeatherSet = null;
	}
    /**
     * Provider 0 ignores the coordinates and reloads by the selected city; provider 1 queries
     * met.no. Any other provider returns 0 without fetching. Exceptions that escape the reload
     * methods are turned into 1 here.
     */
    public int ReloadWeather(int provider, float Latitude, float Longitude)
    {
    	
    	int Result = 0;
    	try {
	    	Loading = true;
	    	if (provider == 0)	{
			 	Result = ReloadGoogleWeather();	
		 	} else
		 	if (provider == 1) {
		 		// -1000 marks an unknown location
		 		if (Latitude == -1000.0f)
		 		{
		 			// Clearing the condition makes IsValid report false for an unknown position
		 			// instead of keeping the earlier data.
		 			if (WeatherSet != null) WeatherSet.setWeatherCurrentCondition(null);
		 			return 0;
		 		}
		 		Result = ReloadNorwWeatherFromLocation(Latitude,Longitude);
		 		// Result 1 means the met.no fetch threw; dropping the condition keeps the earlier
		 		// conditions from still reading as valid.
		 		if (Result == 1 && WeatherSet != null)
				{
					WeatherSet.setWeatherCurrentCondition(null);
				}
		 		source = 0;
		 	}
    	} catch (Exception e)
    	{
    		return 1;
    	} finally
    	{
    		Loading = false;
    	}
		
		return Result;
    }
    
    /**
     * Unlike ReloadWeather, provider 0 uses the coordinates here and returns its result at once,
     * including 2 for an empty parse. Provider 1 narrows the doubles to float.
     */
    public int ReloadWeatherFromLocation(int provider, double Latitude, double Longitude)
    {   
    	int Result = 0;
    	try {
    	Loading = true;
    	if (provider == 0)
		{
			Result = ReloadGoogleWeatherFromLocation(Latitude, Longitude);
			return Result;
		}else
		if (provider == 1)
		{
			Result = ReloadNorwWeatherFromLocation((float)Latitude,(float)Longitude);
			if (Result == 1 && WeatherSet != null)
			{
				WeatherSet.setWeatherCurrentCondition(null);
			}
			source = 1;
		}
    	} catch (Exception e)
    	{
    		return 1;
    	} finally
    	{
    		Loading = false;
    	}
		return Result;
    }
    
    public int ReloadWeatherCity(String city)
    {
    	return ReloadGoogleWeatherCity(city);
    }
    
    /**
     * A null or empty selected city clears WeatherSet and returns 0 without any network access.
     */
    public int ReloadGoogleWeather()
    {
    	int ret = 0;
    	try {
			URL url;
			if (City[ActualCity] == null) {
				WeatherSet = null;
				return 0;
			} else if (City[ActualCity].equals("")) {
				WeatherSet = null;
				return 0;
			}
			else
			{
				// The city name is URL-encoded, so reserved and non-ASCII characters reach the query intact.
				String c = "http://www.google.com/ig/api?weather=" +  URLEncoder.encode(City[ActualCity], "UTF-8") + "&hl=" + Lang[ActualLanguage] + "&oe=utf-8";
			    url = new URL(c.replace(" ", "%20"));
			}
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			
			spf.setNamespaceAware(true); // the handlers match on localName, which SAX fills only with namespaces on
			SAXParser sp = spf.newSAXParser();
   
			XMLReader xr = sp.getXMLReader();
		
			// A fresh handler per fetch keeps parsed state from one response out of the next.
			gwh = new GoogleWeatherHandler();
			xr.setContentHandler(gwh);
			
			URLConnection con = url.openConnection();
			if(con != null)
			{
		    // Connect and read each time out after 60 seconds; a timeout throws, and the catch
		    // records it and returns 1.
		    con.setConnectTimeout(60000);
		    con.setReadTimeout(60000);
			try (InputStream in = con.getInputStream()) { xr.parse(new InputSource(in)); }
			// Replaced even when the response lacks a current condition; IsValid is what detects
			// that case.
			WeatherSet = gwh.getWeatherSet();
			source = 0 ;
			RefreshTime = new Date();
			}
			source = 0 ;
			
		} catch (Exception e) { LastError = e.getMessage(); ret = 1;}
    	
    	return(ret);
    }
    
    /**
     * Coordinates are sent as integer micro-degrees, truncated toward zero: 59.9139 becomes
     * 59913900 and -10.75 becomes -10750000. Returns 2 when the parse yields no set or no current
     * condition.
     */
    public int ReloadGoogleWeatherFromLocation(double Latitude, double Longitude)
	{
		int ret = 0;
		
		int lat = (int) (Latitude * 1E6);
		int lon = (int) (Longitude * 1E6);
		try {
			URL url;
			String c = "http://www.google.com/ig/api?weather=,,," + Integer.toString(lat) + "," + Integer.toString(lon) + "&hl=" + Lang[ActualLanguage] + "&oe=utf-8";
			url = new URL(c.replace(" ", "%20"));

			
			SAXParserFactory spf = SAXParserFactory.newInstance();

			
			spf.setNamespaceAware(true); // the handlers match on localName, which SAX fills only with namespaces on
			SAXParser sp = spf.newSAXParser();
   
			XMLReader xr = sp.getXMLReader();
		
			gwh = new GoogleWeatherHandler();
			xr.setContentHandler(gwh);
			
			
			URLConnection con = url.openConnection();
			if(con != null)
			{
				con.setConnectTimeout(60000);
				con.setReadTimeout(60000);
				try (InputStream in = con.getInputStream()) {
				InputSource is = new InputSource(in);
				// Tells the parser to decode the byte stream as UTF-8.
				is.setEncoding("utf-8");
				xr.parse(is);
				}
			
				WeatherSet = gwh.getWeatherSet();
				RefreshTime = new Date();
				
				// These early returns skip the source assignment below.
				if (WeatherSet == null)	return 2;
				if (WeatherSet.getWeatherCurrentCondition() == null) return 2;
			}
			source = 1 ;
			
		} catch (Exception e) { LastError = e.getMessage(); ret = 1;}
		
		return(ret);
	}
    
    /**
     * Uses the given name rather than the City slots and leaves them untouched. Only null
     * short-circuits, so an empty string is still sent to the service.
     */
    public int ReloadGoogleWeatherCity(String city)
    {
    	int ret = 0;
    	try {
			URL url;
			if (city == null) {
				WeatherSet = null;
				return 0;
			}
			else
			{
				String c = "http://www.google.com/ig/api?weather=" + URLEncoder.encode(city, "UTF-8") + "&hl=" + Lang[ActualLanguage] + "&oe=utf-8";
			    url = new URL(c.replace(" ", "%20"));
			}
			
			SAXParserFactory spf = SAXParserFactory.newInstance();
			
			spf.setNamespaceAware(true); // the handlers match on localName, which SAX fills only with namespaces on
			SAXParser sp = spf.newSAXParser();
   
			XMLReader xr = sp.getXMLReader();
		
			gwh = new GoogleWeatherHandler();
			xr.setContentHandler(gwh);
			
			URLConnection con = url.openConnection();
			if(con != null)
			{
		    con.setConnectTimeout(60000);
		    con.setReadTimeout(60000);
			try (InputStream in = con.getInputStream()) { xr.parse(new InputSource(in)); }
			WeatherSet = gwh.getWeatherSet();
			source = 1 ;
			RefreshTime = new Date();
			}
			source = 1 ;
			
		} catch (Exception e) { LastError = e.getMessage(); ret = 1;}
    	
    	return(ret);
    }
    
    /**
     * Starts at failure and reaches 0 only when the whole try block completes; errors are not
     * copied into LastError. Float.toString renders 59.91f as "59.91" in the query.
     */
    public int ReloadNorwWeatherFromLocation(float Latitude, float longitude)
    {
		int ret = 1;
			
		try {
				URL url;
				String c = "http://api.met.no/weatherapi/locationforecastlts/1.1/?lat=" + Float.toString(Latitude) + ";lon=" + Float.toString(longitude);
				url = new URL(c.replace(" ", "%20"));
	
				SAXParserFactory spf = SAXParserFactory.newInstance();
	
				spf.setNamespaceAware(true); // the handlers match on localName, which SAX fills only with namespaces on
				SAXParser sp = spf.newSAXParser();
	
				XMLReader xr = sp.getXMLReader();
				
				nwh = new NorWeatherHandler(WeatherSetNor,Latitude,longitude);
				xr.setContentHandler(nwh);
				URLConnection con = url.openConnection();
				if(con != null)
				{
					con.setConnectTimeout(60000);
					con.setReadTimeout(60000);
					try (InputStream in = con.getInputStream()) {
					InputSource is = new InputSource(in);
					is.setEncoding("utf-8");
					xr.parse(is);
					}
					
					// Rebuilds WeatherSet's current condition for the present moment from the
					// freshly filled WeatherSetNor; the boolean result is not checked.
					CreateCurrentConditionsNor(-1);
					ReloadTime = new Date();
					weatherDoneTime = SystemClock.elapsedRealtime();
					
				}
				ret = 0;
		} catch (Exception e) { ret = 1;}
		
		return(ret);
	}
    /**
     * Returns stepping to the first point and restores the interpolated current conditions.
     */
    void resetNorForecast()
    {
    	ForecastPoint = 0;
    	CreateCurrentConditionsNor(-1);
    	
    }
    /**
     * Shows PointData[ForecastPoint] and advances. The first missing, invalid or out-of-range
     * point resets to the current conditions and returns false. With points 0..2 valid, calls show
     * 0, 1 and 2, the fourth returns false, and the fifth shows 0 again.
     */
    boolean setNorForecast()
    {
    	boolean ret = CreateCurrentConditionsNor(ForecastPoint);
    	if (!ret)resetNorForecast();
    	else ForecastPoint++;
    	return ret;
    }
    /**
     * Synchronized because it mutates the shared NorWeatherConditions and WeatherSet. It needs
     * PointData[0] to be non-null before anything else runs.
     */
    synchronized boolean CreateCurrentConditionsNor(int point) //point: forecast index, -1 for current conditions
	{
		if (WeatherSetNor == null) return false;
		if (WeatherSetNor.PointData[0] == null) return false;
		
		if (gwh == null) gwh = new GoogleWeatherHandler();
		
		if (NorWeatherConditions == null) 
			NorWeatherConditions = new WeatherCurrentCondition();
		if (WeatherSet == null)
			WeatherSet = new WeatherSet();
		// This replaces whatever current condition a Google reload had left in the set.
		WeatherSet.setWeatherCurrentCondition(NorWeatherConditions);
		
		gwh.setSI(false);
				NorWeatherSet.Condition Actual;
				
				if (point == -1)
				{
					Actual = getActualData();
				}
				else
				{
					if (point >= WeatherSetNor.PointData.length)
						return false;
					if (WeatherSetNor.PointData[point] == null) return false;
					if (!WeatherSetNor.PointData[point].valid) return false;
					Actual = WeatherSetNor.PointData[point];
				}
				
				// Only the -1 path can reach here, when getActualData finds no usable point.
				if (Actual == null)
				{
					WeatherSet.setWeatherCurrentCondition(null);
					return false;
				}
										
				// Fahrenheit is derived from the already rounded Celsius value, so both figures
				// agree.
				NorWeatherConditions.setTempCelcius(intF(Actual.TempC));
				NorWeatherConditions.setTempFahrenheit(WeatherUtils.celsiusToFahrenheit(intF(Actual.TempC)));
				// A speed of 5 m/s gives 11.18, which rounds to "at 11 mph".
				NorWeatherConditions.setWindCondition("Wind: " + Actual.WindDir + " at " + Integer.toString(ms2mph(Actual.WindSpeed)) + " mph");
				// Rain is shown only when nonzero and the period covers at least one hour;
				// 21600000 ms prints as "6h".
				if (Actual.PrecitpationSumm != 0.0f )
				{
					if ((int) (Actual.period / 3600000) != 0)
					{
						
						// Converts millimetres to inches, e.g. 2.5 mm becomes "0.10";
						// String.format uses the default locale, so the decimal separator may be a
						// comma.
						if (units == 1 || units == 2)
							NorWeatherConditions.setHumidity("H: " +	Integer.toString(intF(Actual.Humidity)) + "%, P: " + String.format("%.1f", Actual.Preasure) + " hPa, R: " + String.format("%.2f", Actual.PrecitpationSumm * 0.03937008f) + " in/" + Actual.period/3600000 + "h");
						else	
						NorWeatherConditions.setHumidity("H: " +	Integer.toString(intF(Actual.Humidity)) + "%, P: " + String.format("%.1f", Actual.Preasure) + " hPa, R: " + Actual.PrecitpationSumm + " mm/" + Actual.period/3600000 + "h");
					}
					else
					{
						NorWeatherConditions.setHumidity("H: " +	Integer.toString(intF(Actual.Humidity)) + "%, P: " + String.format("%.1f", Actual.Preasure) + " hPa");
					}
				}
					else
					NorWeatherConditions.setHumidity("H: " +	Integer.toString(intF(Actual.Humidity)) + "%, P: " + String.format("%.1f", Actual.Preasure) + " hPa");
										
				//Condition
				int Symbol = Actual.Symbol;
				NorWeatherConditions.setPressure(Actual.Preasure);
				
				// For point -1 this is the moment getActualData ran, since it stamps the
				// interpolated point with the current time.
				RefreshTime = Actual.date;
				
				Debug.d("Cloudness: " + Actual.Cloudiness);
				
				// Maps the numeric symbol to condition text; 0 and any unlisted value fall to
				// "Clear".
				switch (Symbol) {
				
					case 1:  NorWeatherConditions.setCondition("Clear");		//Clear
					break;
					case 2:  NorWeatherConditions.setCondition("Mostly Clear");	//Partly Clear
					break;							
					case 3:	 NorWeatherConditions.setCondition("Partly Cloudy");//Partly Cloudy
					break;							
					case 4:  {													//Cloudy
							// Cloudiness is a float, so 98.5 counts as "Cloudy" and 98.0 as
							// "Mostly Cloudy".
							if (Actual.Cloudiness <= 98)
									NorWeatherConditions.setCondition("Mostly Cloudy");
								else
									NorWeatherConditions.setCondition("Cloudy");
					}	
					break;							
							
					case 5:  NorWeatherConditions.setCondition("Chance of Rain");		//Rain Showers
					break;
					case 6:  NorWeatherConditions.setCondition("Chance of TStorm");		//Thunderstorms
					break;
					case 7:  NorWeatherConditions.setCondition("Sleet");				//Sleet Showers
					break;							
					case 8:  NorWeatherConditions.setCondition("Chance of Snow");		//Snow Showers
					break;							
					case 9:	 NorWeatherConditions.setCondition("Light Rain");				//Light Rain
					break;							
					case 10: NorWeatherConditions.setCondition("Rain");					//Rain
					break;							
					case 11: NorWeatherConditions.setCondition("Thunderstorm");			//Rain and thunder
					break;
					case 12: NorWeatherConditions.setCondition("Sleet");				//Sleet (mix rain and snow)
					break;
					case 13: NorWeatherConditions.setCondition("Snow");				//Light Snow
					break;
					case 14: NorWeatherConditions.setCondition("Snow");				//Heavy Snow
					break;
					case 15: NorWeatherConditions.setCondition("Fog");					//Fog
					break;		
					case 16: NorWeatherConditions.setCondition("Clear");
					break;		
					case 17: NorWeatherConditions.setCondition("Mostly Clear");	//Partly Clear (night time)
					break;
					case 18: NorWeatherConditions.setCondition("Chance of Rain");	//Showers (night time)
					break;
					case 19: NorWeatherConditions.setCondition("Chance of Snow");				//Snow showers (night time)
					break;
					case 20: NorWeatherConditions.setCondition("Thunderstorm");		//Rain and thunder (night time)
					break;
					case 21: NorWeatherConditions.setCondition("Snow");				//Light Snow (settled - night time)
					break;
					case 22: NorWeatherConditions.setCondition("Thunderstorm");		//Rain and thunder (settled - night time)
					break;
					case 23: NorWeatherConditions.setCondition("Thunderstorm");		//Snow and thunder (night time)
					break;
				default: NorWeatherConditions.setCondition("Clear");
					
				}
				return true;
	}
    
    /**
     * Finds the nearest valid point before now (lo) and the nearest at or after now (hi) among
     * PointData and PastCondition. With both, it writes a linear blend into ActualCondition and
     * returns that object. With one, it returns that point itself, not a copy, and with none it
     * returns null.
     */
    NorWeatherSet.Condition getActualData()
	{
		Calendar cal = Calendar.getInstance();
		
		
		if (WeatherSetNor == null) return null;
		
		if (WeatherSetNor.ActualCondition != null)
		{
			
			// A point counts only if it is less than 1e9 ms, about 11.6 days, from now.
			long min_timeLo = 1000000000;
			long min_timeHi = -1000000000;
			long near;
			int i;
			
			Date ActualDate = cal.getTime();
			
			int i_actLo=-2;
			int i_actHi=-2;
			
			NorWeatherSet.Condition lo = null, hi = null,x;
		
			x = WeatherSetNor.ActualCondition;
			
			for (i = 0; i < WeatherSetNor.PointData.length; i++)
			{
				if (WeatherSetNor.PointData[i] != null)
				{
					if (WeatherSetNor.PointData[i].valid)
					{
						// Positive means the point lies in the past, zero or negative means now or
						// later.
						near = ActualDate.getTime() - WeatherSetNor.PointData[i].date.getTime();
						if (near > 0)
						{
							if (near < min_timeLo)	{min_timeLo = near; i_actLo = i;}
						}
						else
						if (near <= 0)
						{
							if (near > min_timeHi)	{min_timeHi = near; i_actHi = i;}
						}
					}
				}
			}

			if (WeatherSetNor.PastCondition != null)
			{
				if (WeatherSetNor.PastCondition.valid)
				{
					near = ActualDate.getTime() - WeatherSetNor.PastCondition.date.getTime();
					if (near > 0)
					{
						if (near < min_timeLo)	{min_timeLo = near; i_actLo = -1;}
					}
					else
					if (near <= 0)
					{
						if (near > min_timeHi)	{min_timeHi = near; i_actHi = -1;}
					}
				}
			}
			// PastCondition is used only when it beat every PointData entry on its side.
			if (i_actLo == -1) lo = WeatherSetNor.PastCondition;
			else if (i_actHi == -1) hi = WeatherSetNor.PastCondition;
			
			if (i_actLo >= 0)
			{
				lo = WeatherSetNor.PointData[i_actLo];
				
			}
			if (i_actHi >= 0)
			{
				hi = WeatherSetNor.PointData[i_actHi];
				
			}
			
			 if (hi == null || lo == null)
			 {
				 if (hi != null)
				 {
					return hi;
				 }
				 if (lo != null)
				 {
					 return lo;
				 }
				 return null;
			 }
			 
			 // lo lies strictly before now and hi at or after it, so t2 - t1 is positive. With lo
			 // at 12:00 at 10 °C, hi at 13:00 at 14 °C and now 12:15, the temperature is 10 +
			 // 4*900/3600 = 11.
			 double t1 = (lo.date.getTime()/1000);
			 double t2 = (hi.date.getTime()/1000);
			 double tx = (ActualDate.getTime()/1000);
			 
			 double a1 = lo.TempC;
			 double a2 = hi.TempC;
			 x.TempC = (float) (a1 + (a2 - a1) * (tx - t1)/(t2 - t1));
			 
			 a1 = lo.WindSpeed;
			 a2 = hi.WindSpeed;
			 x.WindSpeed = (float) (a1 + (a2 - a1) * (tx - t1)/(t2 - t1));
			 
			 a1 = lo.Humidity;
			 a2 = hi.Humidity;
			 x.Humidity = (float) (a1 + (a2 - a1) * (tx - t1)/(t2 - t1));

			 a1 = lo.Cloudiness;
			 a2 = hi.Cloudiness;
			 x.Cloudiness = (float) (a1 + (a2 - a1) * (tx - t1)/(t2 - t1));
			 
			 a1 = lo.Preasure;
			 a2 = hi.Preasure;
			 x.Preasure = (float) (a1 + (a2 - a1) * (tx - t1)/(t2 - t1));
			 
			 // Fields that cannot be blended are taken from hi, the upcoming point.
			 x.WindDir = hi.WindDir;
			 x.WindDeg = hi.WindDeg;
			 
			 x.period = hi.period;
			 x.PrecitpationSumm = hi.PrecitpationSumm;
			 x.date = ActualDate;
			 x.Symbol = hi.Symbol;
			
			 return x;	
							
		}
		
		return null;
	}
    
    /**
     * Rounds half away from zero: 2.5 gives 3, -2.5 gives -3, -2.4 gives -2.
     */
    int intF(float f)
	{
		if (f >= 0) return (int)(f + 0.5);
		else return (int)(f - 0.5);
	}
	/**
	 * Converts m/s to mph and rounds the same way: -1 m/s gives -2.24, so -2.
	 */
	int ms2mph(float f)
	{
		f = f * 2.23693629f;
		if (f >= 0) return (int)(f + 0.5);
		else return (int)(f - 0.5);
	}
    
}
