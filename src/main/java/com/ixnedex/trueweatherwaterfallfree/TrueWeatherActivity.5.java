package com.ixnedex.trueweatherwaterfallfree;

import android.content.Context;
import android.content.SharedPreferences;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.util.Debug;

/**
 * Live wallpaper service that builds the initial scene state, the sky colour tables and the
 * per-season, per-weather light tables; it also registers as a shared-preference listener.
 */
public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener  {
	
	public static boolean DEBUG = false;

	ActualLocation MyLocation;
	ActualSceneSetting ActualScene;
	SkyColorSet [] SkySet;
	float cameraWidth, cameraHeight;
	BackgroundSetManager BackgroundSetManager;
	SeasonSceneLight SeasonLighting;

	public class ActualLocation {

		Context context;
		double actualLatitude;
		double actualLongitude;
		private String bestProvider;
		String ActualPlaceName;
		String LocCity;

		public ActualLocation(Context con)
		{
			// -1000.0 lies outside any valid latitude or longitude, so it marks "no fix yet";
			// IsLocation compares against this exact value, so both must change together.
			actualLatitude = -1000.0;
			actualLongitude = -1000.0;
			context = con;
		}
		
		/**
		 * Always returns false and leaves the coordinates untouched, so after construction
		 * IsLocation stays false.
		 */
		public boolean UpdateLocation()
		{
			return false;
		}
		
		public void ForceUpdateLocation()
		{

		}
		
		/**
		 * Only latitude is tested; a longitude left at -1000.0 with a real latitude would still
		 * count as a location.
		 */
		boolean IsLocation()
		{
			return (actualLatitude != -1000.0 );
		}
	}

	/**
	 * One stop of a sky gradient: the colour used at a given light level, with r, g and b in the
	 * 0..1 range.
	 */
	public class SkyColor
	{
		float light;
		float r;
		float g;
		float b;	
	}

	/**
	 * Stops are stored from light 1 down to light 0, so code reading them can rely on descending
	 * light order.
	 */
	public class SkyColorSet
	{
		SkyColor [] Colors;
	}

	/**
	 * The ordinal of each season indexes SeasonLighting.SceneLights, so reordering or inserting
	 * constants shifts every table entry.
	 */
	public enum Seasons
	{
		SPRING,
		SUMMER,
		AUTUMN,
		WINTER,
		BONUS1
	};
	/**
	 * Ordinals index each season's light array; that array needs at least 17 slots, and a new
	 * constant needs a light entry in every season or its slot keeps whatever the array held
	 * before.
	 */
	public enum WeahterConditions
	{
	    CLEAR,
	    MOSTLY_SUNNY,
	    PARTLY_SUNNY,
	    CLOUDY, 
	    MOSTLY_CLOUDY,
	    RAIN,
	    LIGHT_RAIN, 
	    CHANCE_RAIN, 
	    CHANCE_STORM,
	    CHANCE_SNOW,
	    STORM,
	    TSTORM,
	    TSTORM_CHANCE,
	    FOG,
	    SNOW,
	    RAIN_SNOW,
	    LIGHT_SNOW,
	};


	/**
	 * Builds the starting scene; cameraWidth and cameraHeight are only logged here, so they may
	 * still be unset when this runs.
	 */
	public void InitBaseScenes()
	{
		if(DEBUG) Debug.d("OnLoad: cameraWidth: "+cameraWidth+ " cameraHeight: "+cameraHeight);
		
	    // The scene object must exist before SetActualSeason and the field writes below, which all
	    // go through ActualScene.
	    ActualScene = new ActualSceneSetting();
	    // Passing this works because the wallpaper service is itself an Android Context.
	    MyLocation = new ActualLocation( this);
	    
		if(DEBUG) Debug.d("Request location refresh");
	    
	    // The return value is ignored; the scene starts the same whether or not a location was
	    // found.
	    MyLocation.UpdateLocation();	    

	    // Runs before the background is set, so the background setup can see the current season.
	    SetActualSeason(true);
	    // Scene starts with no birds, full light, moon phase 0 and day counter 0.
	    ActualScene.BirdCount = 0;
	    //Background Settings
	    BackgroundSetManager.SetBackground();
	    ActualScene.Light = 1;
		ActualScene.MoonPhase = 0;
		ActualScene.Down = true;
		// DayTime starts at 4; Down is set to true just before it.
		ActualScene.DayTime = 4;
		ActualScene.Day = 0;
	    //sky colour sets
	    SkySet = new SkyColorSet [5];
		// Set 0 has six stops, from bright cyan at light 1 through an orange stop at 0.3 to a dark
		// grey-teal at light 0.
		SkySet[0] = new SkyColorSet();
		SkySet[0].Colors = new SkyColor [6];
		SkySet[0].Colors[0] = new SkyColor();
		// Light 1 is the brightest stop; here red is 0.7 while green and blue are full.
		SkySet[0].Colors[0].light = 1;
		SkySet[0].Colors[0].r = 0.7f;
		SkySet[0].Colors[0].g = 1;
		SkySet[0].Colors[0].b = 1;
		SkySet[0].Colors[1] = new SkyColor();
		SkySet[0].Colors[1].light = 0.5f;
		SkySet[0].Colors[1].r = 0.65f;
		SkySet[0].Colors[1].g = 0.85f;
		SkySet[0].Colors[1].b = 0.85f;
		SkySet[0].Colors[2] = new SkyColor();
		SkySet[0].Colors[2].light = 0.4f;
		SkySet[0].Colors[2].r = 0.469f;
		SkySet[0].Colors[2].g = 0.67f;
		SkySet[0].Colors[2].b = 0.67f;
		SkySet[0].Colors[3] = new SkyColor();
		SkySet[0].Colors[3].light = 0.3f;
		SkySet[0].Colors[3].r = 0.922f;
		SkySet[0].Colors[3].g = 0.58f;
		SkySet[0].Colors[3].b = 0.24f;
		SkySet[0].Colors[4] = new SkyColor();
		SkySet[0].Colors[4].light = 0.2f;
		SkySet[0].Colors[4].r = 0.38f;
		SkySet[0].Colors[4].g = 0.4f;
		SkySet[0].Colors[4].b = 0.45f;
		SkySet[0].Colors[5] = new SkyColor();
		SkySet[0].Colors[5].light = 0;
		SkySet[0].Colors[5].r = 0.22f;
		SkySet[0].Colors[5].g = 0.37f;
		SkySet[0].Colors[5].b = 0.37f;
		// Set 1 has three stops, warm white at light 1 fading to a dim green-grey at light 0.
		SkySet[1] = new SkyColorSet();
		SkySet[1].Colors = new SkyColor [3];
		SkySet[1].Colors[0] = new SkyColor();
		SkySet[1].Colors[0].light = 1;
		SkySet[1].Colors[0].r = 1;
		SkySet[1].Colors[0].g = 1;
		SkySet[1].Colors[0].b = 0.8f;
		SkySet[1].Colors[1] = new SkyColor();
		SkySet[1].Colors[1].light = 0.4f;
		SkySet[1].Colors[1].r = 0.7f;
		SkySet[1].Colors[1].g = 0.7f;
		SkySet[1].Colors[1].b = 0.56f;
		SkySet[1].Colors[2] = new SkyColor();
		SkySet[1].Colors[2].light = 0;
		SkySet[1].Colors[2].r = 0.36f;
		SkySet[1].Colors[2].g = 0.5f;
		SkySet[1].Colors[2].b = 0.4f;
		// Set 2 matches set 1 at light 0.4 but differs at the ends: b 0.9 at light 1 and a browner
		// tone at light 0.
		SkySet[2] = new SkyColorSet();
		SkySet[2].Colors = new SkyColor [3];
		SkySet[2].Colors[0] = new SkyColor();
		SkySet[2].Colors[0].light = 1;
		SkySet[2].Colors[0].r = 1;
		SkySet[2].Colors[0].g = 1;
		SkySet[2].Colors[0].b = 0.9f;
		SkySet[2].Colors[1] = new SkyColor();
		SkySet[2].Colors[1].light = 0.4f;
		SkySet[2].Colors[1].r = 0.7f;
		SkySet[2].Colors[1].g = 0.7f;
		SkySet[2].Colors[1].b = 0.56f;
		SkySet[2].Colors[2] = new SkyColor();
		SkySet[2].Colors[2].light = 0;
		SkySet[2].Colors[2].r = 0.5f;
		SkySet[2].Colors[2].g = 0.45f;
		SkySet[2].Colors[2].b = 0.4f;
	    
		//season lighting
		{
			// SeasonLighting and each SceneLights slot must already be built before this method
			// runs; this block only fills values and would throw NullPointerException otherwise.
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.CLEAR.ordinal()].Set(1,1,1);
			// Several assignments share a line here, so each row may set up to three weather
			// conditions; the first Set argument varies most, stepping down from 1 for clear skies
			// to 0.55 for snow and storms.
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.PARTLY_SUNNY.ordinal()].Set(1,1,1);	SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.MOSTLY_SUNNY.ordinal()].Set(1,1,1);	SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.CLOUDY.ordinal()].Set(0.7f,1,1);		
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.MOSTLY_CLOUDY.ordinal()].Set(0.7f,1,1);	

			// In summer every rain condition keeps the same light as cloudy, (0.7, 1, 1).
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.RAIN.ordinal()].Set(0.7f,1,1);			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.LIGHT_RAIN.ordinal()].Set(0.7f,1,1);
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.CHANCE_RAIN.ordinal()].Set(0.7f,1,1);	SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.RAIN_SNOW.ordinal()].Set(0.6f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.CHANCE_SNOW.ordinal()].Set(0.6f,0.9f,1);SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.SNOW.ordinal()].Set(0.55f,0.9f,1);	

			// Storm values (0.55, 0.8, 0.8) are the darkest summer entries.
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.LIGHT_SNOW.ordinal()].Set(0.55f,0.9f,1);SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.STORM.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.CHANCE_STORM.ordinal()].Set(0.55f,0.8f,0.8f);	SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.TSTORM.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.TSTORM_CHANCE.ordinal()].Set(0.55f,0.8f,0.8f);		SeasonLighting.SceneLights[ Seasons.SUMMER.ordinal() ].light[WeahterConditions.FOG.ordinal()].Set(0.7f,0.8f,1);

			// Winter uses lower second and third values than summer for clouds and rain, for
			// example cloudy (0.7, 0.85, 0.9) against (0.7, 1, 1).
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.CLEAR.ordinal()].Set(1,1,1);
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.PARTLY_SUNNY.ordinal()].Set(1,1,1);SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.MOSTLY_SUNNY.ordinal()].Set(1,1,1);	SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.CLOUDY.ordinal()].Set(0.7f,0.85f,0.9f);	

			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.MOSTLY_CLOUDY.ordinal()].Set(0.7f,0.85f,0.9f);	SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.RAIN.ordinal()].Set(0.5f,0.65f,0.8f);
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.LIGHT_RAIN.ordinal()].Set(0.5f,0.65f,0.8f);	SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.CHANCE_RAIN.ordinal()].Set(0.5f,0.65f,0.8f);
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.RAIN_SNOW.ordinal()].Set(0.6f,0.9f,1);		SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.CHANCE_SNOW.ordinal()].Set(0.6f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.SNOW.ordinal()].Set(0.55f,0.9f,1);		SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.LIGHT_SNOW.ordinal()].Set(0.55f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.STORM.ordinal()].Set(0.55f,0.8f,0.8f);		SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.CHANCE_STORM.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.TSTORM.ordinal()].Set(0.55f,0.8f,0.8f);		SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.TSTORM_CHANCE.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.WINTER.ordinal() ].light[WeahterConditions.FOG.ordinal()].Set(0.7f,0.8f,1);

			// Autumn departs from the other seasons: cloudy and mostly cloudy differ, and rain
			// uses (0.5, 0.9, 1).
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.CLEAR.ordinal()].Set(1,1,1);
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.PARTLY_SUNNY.ordinal()].Set(1,1,1);SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.MOSTLY_SUNNY.ordinal()].Set(1,1,1);	SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.CLOUDY.ordinal()].Set(0.7f,0.9f,1);	

			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.MOSTLY_CLOUDY.ordinal()].Set(0.7f,1,1);	SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.RAIN.ordinal()].Set(0.5f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.LIGHT_RAIN.ordinal()].Set(0.5f,0.9f,1);	SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.CHANCE_RAIN.ordinal()].Set(0.5f,0.9f,1);
			// In autumn RAIN_SNOW takes the rain value (0.5, 0.9, 1), while in the other seasons
			// it takes the snow-like (0.6, 0.9, 1).
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.RAIN_SNOW.ordinal()].Set(0.5f,0.9f,1);		SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.CHANCE_SNOW.ordinal()].Set(0.65f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.SNOW.ordinal()].Set(0.65f,0.9f,1);		SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.LIGHT_SNOW.ordinal()].Set(0.65f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.STORM.ordinal()].Set(0.7f,0.9f,1);		SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.CHANCE_STORM.ordinal()].Set(0.7f,0.9f,1);
			// Only autumn splits storms: STORM and CHANCE_STORM get (0.7, 0.9, 1), while the
			// thunderstorms get (0.6, 0.8, 0.9).
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.TSTORM.ordinal()].Set(0.6f,0.8f,0.9f);		SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.TSTORM_CHANCE.ordinal()].Set(0.6f,0.8f,0.9f);
			SeasonLighting.SceneLights[ Seasons.AUTUMN.ordinal() ].light[WeahterConditions.FOG.ordinal()].Set(0.7f,0.8f,1);

			// Spring repeats the summer table value for value.
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.CLEAR.ordinal()].Set(1,1,1);
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.PARTLY_SUNNY.ordinal()].Set(1,1,1);	SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.MOSTLY_SUNNY.ordinal()].Set(1,1,1);		SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.CLOUDY.ordinal()].Set(0.7f,1,1);		

			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.MOSTLY_CLOUDY.ordinal()].Set(0.7f,1,1);		SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.RAIN.ordinal()].Set(0.7f,1,1);
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.LIGHT_RAIN.ordinal()].Set(0.7f,1,1);		SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.CHANCE_RAIN.ordinal()].Set(0.7f,1,1);
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.RAIN_SNOW.ordinal()].Set(0.6f,0.9f,1);	SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.CHANCE_SNOW.ordinal()].Set(0.6f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.SNOW.ordinal()].Set(0.55f,0.9f,1);		SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.LIGHT_SNOW.ordinal()].Set(0.55f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.STORM.ordinal()].Set(0.55f,0.8f,0.8f);	SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.CHANCE_STORM.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.TSTORM.ordinal()].Set(0.55f,0.8f,0.8f);	SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.TSTORM_CHANCE.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.SPRING.ordinal() ].light[WeahterConditions.FOG.ordinal()].Set(0.7f,0.8f,1);

			//BONUS
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.CLEAR.ordinal()].Set(1,1,1);
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.PARTLY_SUNNY.ordinal()].Set(1,1,1);	SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.MOSTLY_SUNNY.ordinal()].Set(1,1,1);	SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.CLOUDY.ordinal()].Set(0.7f,0.85f,0.9f);	
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.MOSTLY_CLOUDY.ordinal()].Set(0.7f,0.85f,0.9f);	SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.RAIN.ordinal()].Set(0.5f,0.65f,0.8f);
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.LIGHT_RAIN.ordinal()].Set(0.5f,0.65f,0.8f);	SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.CHANCE_RAIN.ordinal()].Set(0.5f,0.65f,0.8f);
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.RAIN_SNOW.ordinal()].Set(0.6f,0.9f,1);			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.CHANCE_SNOW.ordinal()].Set(0.6f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.SNOW.ordinal()].Set(0.55f,0.9f,1);			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.LIGHT_SNOW.ordinal()].Set(0.55f,0.9f,1);
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.STORM.ordinal()].Set(0.55f,0.8f,0.8f);		SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.CHANCE_STORM.ordinal()].Set(0.55f,0.8f,0.8f);
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.TSTORM.ordinal()].Set(0.55f,0.8f,0.8f);		SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.TSTORM_CHANCE.ordinal()].Set(0.55f,0.8f,0.8f);
			// FOG is (0.7, 0.8, 1) in all five seasons.
			SeasonLighting.SceneLights[ Seasons.BONUS1.ordinal() ].light[WeahterConditions.FOG.ordinal()].Set(0.7f,0.8f,1);
			
		}
	    
	}
	
}
