package com.ixnedex.trueweatherwaterfallfree;

import android.content.Context;
import android.content.SharedPreferences;
import com.ixnedex.trueweatherwaterfallfree.sunriseset.Location;
import com.ixnedex.trueweatherwaterfallfree.sunriseset.SunriseSunsetCalculator;

import java.util.Calendar;
import java.util.TimeZone;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.util.Debug;

public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {
	public static boolean DEBUG = false; 
	ActualSceneSetting ActualScene;
	private WeahterConditions ActualWeather;
	private MyParticlesStruct[] MyParticles;
	SettingsCLS Settings;
	boolean IsPause;
	public enum WeahterConditions {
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
	}
	
	public enum Seasons {
		SPRING,
		SUMMER,
		AUTUMN,
		WINTER,
		BONUS1,
	}
	
	public class SettingsCLS {
		public boolean use_actual_location =true;
		public int SIunits = 0;
		public int info_pos = 1;
		public int TapMode = 1;
		public int TapMode2 = 2;
		public boolean only_deg = false;
		public boolean MoonPhaseEnable = true;
		public int Themes = 0;
		public int FPS = 40;
		public boolean ShowFeelsLike = true;
		public boolean ShowWind = true;
		public boolean ShowHumid = true;
		public boolean ShowCityTime = true;
		public boolean LowGraphics = false;
		public int ForceUpdateLocation = 0;
		public int NightDarknees = 3;
		public boolean NightDarkneesBlue = true;
		public int WeatherProvider = 1;
		public float Zoom  = 1;
		public float MoonSize = 1;
		public float TextSize = 1;
		public boolean ShowDemo = true;
		
		public SettingsCLS() {
			
		}
		
	
	}
	
	public class SunRiseSunSet {
		int sunrise = -1,sunset=-1,sunrise_dark=-1,sunset_dark=-1,SetDay=-1,SetMonth=-1;
		
		/**
		 * Fills the four times as minutes after local midnight, so 06:45 becomes 405. A time the
		 * calculator cannot produce becomes -1. Without a location nothing changes and the
		 * previous values remain.
		 */
		void Compute(ActualLocation Loc) {
			if (Loc != null && Loc.IsLocation()) {		
				// The device's default time zone and today's date are used for the location, not
				// the zone of the coordinates themselves.
				Calendar cal = Calendar.getInstance();
				TimeZone Zone  = cal.getTimeZone();
				Location location = new Location(Loc.actualLatitude, Loc.actualLongitude);
				SunriseSunsetCalculator calc = new SunriseSunsetCalculator(location, Zone);

				Calendar ret_time;
				
				ret_time = calc.getOfficialSunriseCalendarForDate(cal);
				if (ret_time != null)
					sunrise = ret_time.getTime().getHours()*60 + ret_time.getTime().getMinutes();
				else
					sunrise = -1;
				
				if (DEBUG) {
					if (ret_time != null) {
						Debug.d("SUN RISE: "+ret_time.getTime().getHours()+":"+ret_time.getTime().getMinutes());
					} else {
						Debug.d("SUN RISE: N/A");
					}
				}
				
				ret_time = calc.getOfficialSunsetCalendarForDate(cal);
				if (ret_time != null)
					sunset = ret_time.getTime().getHours()*60 + ret_time.getTime().getMinutes();
				else
					sunset = -1;
				if (DEBUG) {
					if (ret_time != null) 
						Debug.d("SUN SET: "+ret_time.getTime().getHours()+":"+ret_time.getTime().getMinutes());
					else 
						Debug.d("SUN SET: N/A");
				}
				
				// The dark times use the nautical twilight calls, even though the debug label says
				// ASTRO.
				ret_time = calc.getNauticalSunriseCalendarForDate(cal);
				if (ret_time != null)
					sunrise_dark = ret_time.getTime().getHours()*60 + ret_time.getTime().getMinutes();
				else 
					sunrise_dark = -1;
				if (DEBUG) {
					if (ret_time != null) 
						Debug.d("SUN RISE ASTRO: "+ret_time.getTime().getHours()+":"+ret_time.getTime().getMinutes());
					else 
						Debug.d("SUN RISE ASTRO: N/A");
				}
				
				ret_time = calc.getNauticalSunsetCalendarForDate(cal);
				if (ret_time != null) 
					sunset_dark = ret_time.getTime().getHours()*60 + ret_time.getTime().getMinutes();
				else 
					sunset_dark = -1;
				if (DEBUG) {
					if (ret_time != null) 
						Debug.d("SUN SET ASTRO: "+ret_time.getTime().getHours()+":"+ret_time.getTime().getMinutes());
					else 
						Debug.d("SUN SET ASTRO: N/A");
				}
			}
		}
		
		/**
		 * Only sunrise and sunset count here. The nautical times may still be -1.
		 */
		boolean IsComputed() {
			return (sunrise != -1 && sunset != -1);
		}
	};
	
	public class ActualLocation {
		String ActualPlaceName;
		/**
		 * -1000 lies outside any valid latitude or longitude and marks "no fix yet". IsLocation
		 * tests only the latitude.
		 */
		double actualLatitude=-1000d,actualLongitude=-1000d;
		private String bestProvider;
		String LocCity;
		Context context;
		
		public ActualLocation(Context con) {
			this.context = con;
		}

		public boolean UpdateLocation() {
			return false;
		}
		public void ForceUpdateLocation() {
		}
		
		 boolean IsLocation() {
			return (actualLatitude != -1000d);
		}
	}
	
	 public class SkyColor {
		float r,g,b,light;
	}
	
	 public class SkyColorSet {
		SkyColor[] Colors;
	}
	
	 public class SceneLight {
		Seasons season; 
		/**
		 * One Light per weather condition, indexed by ordinal. Reordering or adding enum values
		 * shifts the mapping.
		 */
		Light[] light = new Light[WeahterConditions.values().length];
		public SceneLight() {
			for (int i=0;i<light.length;i++) {
				light[i] = new Light();
			}
		}
	}
	
	 public class SeasonSceneLight {
		SceneLight[] SceneLights = new SceneLight[Seasons.values().length];
		float r,g,b;
		public SeasonSceneLight() {
			for (int i=0;i<SceneLights.length;i++) {
				SceneLights[i] = new SceneLight();
			}
		}
		
		
		public void SetSceneLight(float color) {
			SetSceneLight(color,0);
		}
		public void SetSceneLight(float color,float add) {
			if (ActualScene == null || ActualScene.ActualPicture == null) 
				return;
			// Channels come from the light entry for the current season and weather, scaled by
			// color and then offset by add. For example, an entry r of 0.8 with color 0.5 and add
			// 0 gives r = 0.4. Both enums are used by ordinal, so SceneLights and light must be
			// sized by values().length, which the constructors guarantee.
			r = SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r*color+add;
			g = SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g*color+add;
			b = SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b*color+add;
			// The night tint is applied only when add is exactly 0, so any nonzero add bypasses
			// the blue night blending entirely.
			if (Settings.NightDarkneesBlue && add == 0) {

				 // Overcast and precipitation weather use weaker blue targets than the three sunny
				 // conditions below. At NightDarknees 4, b heads for 0.28 here against 1.0 in the
				 // clear branch.
				 if (ActualWeather != WeahterConditions.CLEAR && 
					ActualWeather != WeahterConditions.MOSTLY_SUNNY && 
					ActualWeather != WeahterConditions.PARTLY_SUNNY) {
						if (Settings.NightDarknees == 1) {
							// Blending starts only once color drops to 0.2 or below. Above that
							// the plain scaled values from the top of the method stand. Values of
							// NightDarknees outside 1 to 4 also leave them untouched.
							if (color+add <= 0.2f) {
								// Every InterpolCol call here uses the same range, 0.13 to 0.2, on
								// color. At 0.2 it targets 20 percent of the light entry, which
								// matches the plain scaling at that point. Toward 0.13 it moves to
								// the fixed night value given first.
								r = InterpolCol(0.00f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
								g = InterpolCol(0.05f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
								b = InterpolCol(0.10f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
								
							}
							
						} else if (Settings.NightDarknees == 2) {
							if (color+add <= 0.2f) {
								r = InterpolCol(0.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
								g = InterpolCol(0.1f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
								b = InterpolCol(0.2f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
							}
						} else if (Settings.NightDarknees == 3) {
							if (color+add <= 0.2f) {
								r = InterpolCol(0.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
								g = InterpolCol(0.12f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
								b = InterpolCol(0.25f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
							}
							
						} else if (Settings.NightDarknees == 4) {
							if (color+add <= 0.2f) {
								r = InterpolCol(0.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
								g = InterpolCol(0.15f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
								b = InterpolCol(0.28f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
							}
						}
				} else {
					if (Settings.NightDarknees == 1) {
						if (color+add <= 0.2f) {
							r = InterpolCol(0.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
							g = InterpolCol(0.05f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
							b = InterpolCol(0.20f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
						}
						
					} else if (Settings.NightDarknees == 2) {
						if (color+add <= 0.2f) {
							r = InterpolCol(0.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
							g = InterpolCol(0.05f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
							b = InterpolCol(0.40f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
						}
					} else if (Settings.NightDarknees == 3) {
						if (color+add <= 0.2f) {
							r = InterpolCol(0.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
							g = InterpolCol(0.05f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
							b = InterpolCol(0.75f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
						}
						
					} else if (Settings.NightDarknees == 4) {
						if (color+add <= 0.2f) {
							r = InterpolCol(0.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].r, 0.13f,0.2f, color);
							g = InterpolCol(0.05f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].g, 0.13f,0.2f,color);
							b = InterpolCol(1.0f,0.20f*SceneLights[ActualScene.ActualSeason.ordinal()].light[ActualWeather.ordinal()].b, 0.13f,0.2f,color);
						}
					}
				}
				

			}
			// The tint is pushed to the background picture first, then mirrored onto the season's
			// particle emitters so leaves, petals or flakes match the sky.
			ActualScene.ActualPicture.setColor(r, g, b);
			
			if (ActualScene.ActualSeason == Seasons.AUTUMN) {
				ColorInitializer ColIni;
				 // Each season owns a fixed slot in MyParticles: AUTUMN 21, SUMMER 22, SPRING 23,
				 // BONUS1 24, WINTER 25. Initializer 0 must be a ColorInitializer or this cast
				 // throws. Recoloring the initializer affects newly spawned particles, while
				 // executeColorAll recolors live ones.
				 ColIni = (ColorInitializer)MyParticles[21].pParticleInitializer[0];
				ColIni.SetInitializer(r,g,b);
				// AUTUMN and BONUS1 drive four particle systems. The other seasons drive two, so
				// their arrays need at least that many entries.
				MyParticles[21].particleSystem[0].executeColorAll(r,g,b);
				MyParticles[21].particleSystem[1].executeColorAll(r,g,b);
				MyParticles[21].particleSystem[2].executeColorAll(r,g,b);
				MyParticles[21].particleSystem[3].executeColorAll(r,g,b);
				
			}
			
			if (ActualScene.ActualSeason == Seasons.SUMMER) {
				ColorInitializer ColIni;
				 ColIni = (ColorInitializer)MyParticles[22].pParticleInitializer[0];
				ColIni.SetInitializer(r,g,b);
				MyParticles[22].particleSystem[0].executeColorAll(r,g,b);
				MyParticles[22].particleSystem[1].executeColorAll(r,g,b);
				
			}
			if (ActualScene.ActualSeason == Seasons.SPRING) {
				ColorInitializer ColIni;
				 ColIni = (ColorInitializer)MyParticles[23].pParticleInitializer[0];
				ColIni.SetInitializer(r,g,b);
				MyParticles[23].particleSystem[0].executeColorAll(r,g,b);
				MyParticles[23].particleSystem[1].executeColorAll(r,g,b);
				
			}
			if (ActualScene.ActualSeason == Seasons.WINTER) {
				ColorInitializer ColIni;
				 ColIni = (ColorInitializer)MyParticles[25].pParticleInitializer[0];
				ColIni.SetInitializer(r,g,b);
				MyParticles[25].particleSystem[0].executeColorAll(r,g,b);
				MyParticles[25].particleSystem[1].executeColorAll(r,g,b);
				
			}
			if (ActualScene.ActualSeason == Seasons.BONUS1) {
				ColorInitializer ColIni;
				ColIni = (ColorInitializer)MyParticles[24].pParticleInitializer[0];
				ColIni.SetInitializer(r,g,b);
				MyParticles[24].particleSystem[0].executeColorAll(r,g,b);
				MyParticles[24].particleSystem[1].executeColorAll(r,g,b);
				MyParticles[24].particleSystem[2].executeColorAll(r,g,b);
				MyParticles[24].particleSystem[3].executeColorAll(r,g,b);
				
			}
			
			
		}
	}
	
	private volatile WeatherCheckThread mWeatherThread	;
	
	private class WeatherCheckThread extends Thread {

		int loadOK;
		boolean IsSleep=false;
		int lastHour =0;
		int lastDay =0;
		int lastMonth=0;
		int CheckCount =0;

		/**
		 * Runs until mWeatherThread is pointed at a different thread or set to null. That field is
		 * volatile so this check sees the change.
		 */
		public void run() {
			if (DEBUG) Debug.d("BEGIN WeatherThread"+this);
			Thread thisThread = Thread.currentThread();
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			// wait until all textures are loaded
			if (mEngine != null) {
				// Waits until the texture manager reports nothing left to load. An interrupt here
				// only ends this wait, and the main loop still runs.
				while (mEngine.getTextureManager().GetLoadedNeedSize() != 0) {
					try {
						sleep(50L);
					} catch (InterruptedException e) {

						e.printStackTrace();
						break;
					}
				}
			}

			
			Calendar cal = Calendar.getInstance();
			while (mWeatherThread == thisThread) {

				try {
					// Polls every 200 ms while active and every 2 s while paused to save work. An
					// interrupt during either sleep ends the thread.
					if (!IsPause) {
						sleep(200L, 0);
						
					} else {
						sleep(2000L, 0);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
				cal.setTimeInMillis(System.currentTimeMillis());
				
				// The condition requires the same day and hour but a different month. The body is
				// empty, so nothing happens either way.
				if (lastDay == cal.get(Calendar.DATE) && lastHour == cal.get(Calendar.HOUR_OF_DAY) && lastMonth != cal.get(Calendar.MONTH)) {
					
				}

			}
		}
		
		
	};

}
