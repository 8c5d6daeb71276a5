package com.ixnedex.trueweatherwaterfallfree.weathernor;

import android.location.Location;
import android.os.SystemClock;

import com.ixnedex.trueweatherwaterfallfree.weather.WeatherCurrentCondition;
import com.ixnedex.trueweatherwaterfallfree.weather.WeatherForecastCondition;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Holds parsed forecast points and the last past condition per location; parser callbacks must
 * come in document order, with addTime before the value setters.
 */
public class NorWeatherSet {

	private WeatherCurrentCondition myCurrentCondition = null;

	private ArrayList<WeatherForecastCondition> myForecastConditions = new ArrayList<WeatherForecastCondition>(4);

	public Condition PastCondition = new Condition(); //When a request is send to the NOR server is holds the most recent, ie. ~now
	/**
	 * Two slots, filled when the position moves over 100 km; the slot with the smallest time is
	 * reused first.
	 */
	public ConditionLL[] PastConditionStr = new ConditionLL[2]; //Past conditions kept per location
	public Condition[] PointData = new Condition[300];	//Set of conditions from server, ~now and the predictions
	public Condition ActualCondition = new Condition();	//The pointdata condition selected to be used now
	/**
	 * -300 is outside valid latitude and longitude and marks that no position has been loaded yet.
	 */
	float lastLat=-300f; 
	float lastLon=-300f;
	float lastLatStr=-300f; 
	float lastLonStr=-300f;
	int ActualPoint = -1; //No points to help out
	boolean StoreValue = false;

    DateFormat formatter ;

	//Get distance between two points in km
	public long getDistanceKM(float lat,float lon,float lat1,float lon1){

	    Location aLoc = new Location("aloc");
	    Location bLoc = new Location("bloc");
		aLoc.setLatitude(lat);
		aLoc.setLongitude(lon);
	    bLoc.setLatitude(lat1);
	    bLoc.setLongitude(lon1); 
	    // distanceTo gives metres; the cast happens before the division, so 1999 m gives 1 km.
	    return (long)bLoc.distanceTo(aLoc)/1000;
	}

		public NorWeatherSet(){
			  formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		}
		/**
		 * Keeps the newest point already in the past as PastCondition, then marks every point
		 * invalid so a new parse can refill them.
		 */
		public void StartLoad(float lat, float lon){//Restart and parse
				ActualPoint=-1;//
			Calendar cal = Calendar.getInstance();
			Date ActualDate=cal.getTime();
			// A point at most about 11.6 days old (1e9 ms) can be chosen; future or exactly
			// current points are skipped.
			long min_time=1000000000;
			int i_act=-1;
			//Find the most recent past point
			for(int i=0;i<PointData.length;i++){
				if(PointData[i]==null) continue;
				if(!PointData[i].valid) continue;
    			long near = ActualDate.getTime()-PointData[i].date.getTime();
    			if(near<=0) continue;
    			if(near<min_time){
    				min_time=near;
    				i_act=i;
    			}
			}
			if(i_act!=-1){
				PastCondition.Copy(PointData[i_act]);
			}

			//Clear it
			for(int i=0;i<PointData.length;i++){
				if(PointData[i]!=null) PointData[i].valid=false;
			}
			// Only after a move of over 100 km is the old condition stored and one for the new
			// place loaded; smaller moves keep PastCondition.
			if(lastLat!=-300){
				if(getDistanceKM( lat,lon, lastLat, lastLon)>100){//OK, we have moved a 100km, now look for the Condition for this place
					storeLastPastCondition(lastLat,lastLon,PastCondition);
					getLastPastCondition(lat,lon);
				}
			}
			lastLat=lat;
			lastLon=lon;
			if(PastCondition.valid){	//Is there a valid condition? If its long time ago...
				// A past condition older than 6 hours (21,600,000 ms) is marked invalid.
				if(ActualDate.getTime()-PastCondition.date.getTime()>(1000*60*60*6)){//6 hours
					PastCondition.valid=false;
				}

			}

		
			
		}

		//Find the last stored pastcondition
		void getLastPastCondition(float lat, float lon){
			long max_time=0;	//Newest value, ie.larges time
			int act_i=-1;
			for(int i=0;i<PastConditionStr.length;i++){
				if(PastConditionStr[i]==null) continue;
				if(getDistanceKM(lat,lon,PastConditionStr[i].lat,PastConditionStr[i].lon)<=100){
					if(PastConditionStr[i].time>max_time){
						//Does this fit first or better?
						act_i=i;
						max_time=PastConditionStr[i].time;
					}
				}
			}
			if(act_i!=-1){//OK, in range
				PastConditionStr[act_i].copyToSuper(PastCondition);
			}else{
	            PastCondition.valid=false;
			}
		}
		//If NULL then overwriote the oldes
		void storeLastPastCondition(float lat, float lon, Condition C){
		    	// Starting at the current elapsed time means any stored entry can be older; a null
		    	// slot is taken at once.
		    	long oldest_time=SystemClock.elapsedRealtime();//Or = new Date()?
		    	int oldest_i=-1;
			for(int i=0;i<PastConditionStr.length;i++){
				if(PastConditionStr[i]==null){
					PastConditionStr[i]=new ConditionLL();
					oldest_i=i;
					break;
				}else if(PastConditionStr[i].time<oldest_time) {
					oldest_i=i;
					oldest_time=PastConditionStr[i].time;
				}
			}
			if(oldest_i!=-1){
				PastConditionStr[oldest_i].Copy(C);
				// Stamped with elapsedRealtime, so it compares only with other entries of this
				// boot.
				PastConditionStr[oldest_i].time = SystemClock.elapsedRealtime();
				PastConditionStr[oldest_i].lat = lat;
				PastConditionStr[oldest_i].lon = lon;
			}				
		}


	    /**
	     * Equal from and to starts a new instant point; a range instead narrows the current
	     * point's period if shorter.
	     */
	    public void addTime(String timeFrom,String timeTo){ //From or To, they are equal for the Actualtime
	        try {
		        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
	            Date dateFrom = formatter.parse(timeFrom);
	            Date dateTo = formatter.parse(timeTo);
				if(dateFrom.getTime()==dateTo.getTime()){
			    	ActualPoint++;//A new point
			    	// When 300 points are filled, further instants overwrite the last slot.
			    	if(ActualPoint>=PointData.length) 
			    		ActualPoint--;
			    	if(PointData[ActualPoint]==null) PointData[ActualPoint]=new Condition();
			    	PointData[ActualPoint].date=dateTo;
			    	StoreValue=true;//A new point, just store
			    	// The large period lets the first range given for this point always be
			    	// accepted as shorter.
			    	PointData[ActualPoint].period=1000000000;//Very long
			    	PointData[ActualPoint].valid = true;
				}else{
					long per = dateTo.getTime() - dateFrom.getTime();
					// A range before any instant leaves ActualPoint at -1, so this index throws.
					if(PointData[ActualPoint].period>per){
						StoreValue=true;
						PointData[ActualPoint].period=per;
					}else{
						StoreValue=false;
					}
				}					
			} catch (ParseException e) {
				e.printStackTrace();
			}
	    }
	    public void addTemperature(String temperature){ //new point?
	    	// Value setters write to the current point and require addTime to have made one.
	    	PointData[ActualPoint].TempC = Float.parseFloat(temperature);
	    }

	    public void addWindDir(String directin, String Deg){
	    	PointData[ActualPoint].WindDir = directin;
	    	PointData[ActualPoint].WindDeg = Float.parseFloat(Deg);
	    }
	    public void addWindSpeed(String speed){
	    	PointData[ActualPoint].WindSpeed = Float.parseFloat(speed);
	    }
	    public void addHumidity(String humidity){
	    	PointData[ActualPoint].Humidity = Float.parseFloat(humidity);
	    }
	    
	    public void addPreasure(String preasure){
	    	PointData[ActualPoint].Preasure = Float.parseFloat(preasure);
	    }
	    public void addCloudiness(String cloudiness){
	    	PointData[ActualPoint].Cloudiness = Float.parseFloat(cloudiness);
	    }
	    
	    public void addSymbol(String symbol){
	    	if(StoreValue){
	    		PointData[ActualPoint].Symbol = Short.parseShort(symbol);
	    	}
	    }
	    public void addPreciptations(String precip){
	    	if(StoreValue){
	    		PointData[ActualPoint].PrecitpationSumm = Float.parseFloat(precip);
	    	}
	    }
	    


	public WeatherCurrentCondition getWeatherCurrentCondition() {
		return myCurrentCondition;
	}
	public void setWeatherCurrentCondition(WeatherCurrentCondition myCurrentWeather) {
		this.myCurrentCondition = myCurrentWeather;
	}
	public ArrayList<WeatherForecastCondition> getWeatherForecastConditions() {
		return myForecastConditions;
	}
	
	public WeatherForecastCondition getLastWeatherForecastCondition() {
		return myForecastConditions.get(myForecastConditions.size()-1);
	}

	public class Condition{
        public Date date;
        public float TempC;//Temperature, °C
        public String WindDir;
        public float WindDeg;
        public float WindSpeed;
        public float Humidity;//Atmoshperic humidity
        public float Preasure;
        public float Cloudiness;//Cloudiness, %
        public float PrecitpationSumm;//Accumulated prcipiation, [mm]
        public short Symbol;//Weather symbol
        public long period;//Length of the forecast interval, ms
        public boolean valid;

	    /**
	     * Copies every field except the date object itself, which is shared; a null WindDir leaves
	     * the old value.
	     */
	    void Copy(Condition  C){    //Copy data from a tempoary
	        this.date = C.date;
	        this.TempC = C.TempC;
	        if(C.WindDir!=null) this.WindDir = new String(C.WindDir);
	        this.WindDeg = C.WindDeg;
	        this.WindSpeed = C.WindSpeed;
	        this.Humidity = C.Humidity;
	        this.Preasure = C.Preasure;

	        this.PrecitpationSumm = C.PrecitpationSumm;
	        this.Cloudiness = C.Cloudiness;
	        this.Symbol = C.Symbol;
	        this.period = C.period;
	        this.valid = C.valid;
	    }
	}
	/**
	 * Condition plus the position and elapsed time at which it was stored.
	 */
	public class ConditionLL extends Condition{
		public ConditionLL(){ super();}
		long time; 
	    float lat;
	    float lon;
	    public void copyToSuper(Condition C){    //Copy this data into C
	        C.date = this.date;
	        C.TempC = this.TempC;
	        if(this.WindDir!=null) C.WindDir = new String(this.WindDir);
	        C.WindDeg = this.WindDeg;
	        C.WindSpeed = this.WindSpeed;
	        C.Humidity = this.Humidity;
	        C.Preasure = this.Preasure;

	        C.PrecitpationSumm = this.PrecitpationSumm;
	        C.Cloudiness = this.Cloudiness;
	        C.Symbol = this.Symbol;
	        C.period = this.period;
	        C.valid = this.valid;
	    }
	}
}
