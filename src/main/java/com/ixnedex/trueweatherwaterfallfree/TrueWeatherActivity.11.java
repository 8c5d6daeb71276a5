package com.ixnedex.trueweatherwaterfallfree;
import android.content.SharedPreferences;

import java.util.Calendar;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.util.Debug;

public class TrueWeatherActivity extends BaseLiveWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {

	public static boolean DEBUG=false;
	public static boolean DEMO=true;

	ActualSceneSetting ActualScene;
	boolean IsPause;
	//= Scene References
	private Scene mScene;
	private volatile SceneUpdateThread mSceneUpdateThread;
	//===================
	boolean FastWeatherReaction;	// when true the weather is refreshed without waiting for the next cycle
	boolean	RunNorForecast;
	SettingsCLS Settings;
	//=====================================================
	// Actual conditions
	//=====================================
	public enum WeahterConditions{ 
		CLEAR,MOSTLY_SUNNY,PARTLY_SUNNY,CLOUDY,MOSTLY_CLOUDY,
		RAIN,LIGHT_RAIN,
		CHANCE_RAIN,CHANCE_STORM,CHANCE_SNOW,
		STORM,TSTORM,TSTORM_CHANCE ,
		FOG,SNOW,RAIN_SNOW,LIGHT_SNOW			
	}

	private class SceneUpdateThread extends Thread {
		boolean InPauseOLD;
		long time=0;
		int lstH=-1, lstD=-1,lstM=-1,lstMonth=-1,lstM10=-1;

		@Override
		public void run() {
			if (DEBUG) Debug.d("BEGIN AnimeThread"+this); 
			final Thread thisThread = currentThread();
			// The thread runs one step below default priority.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT+android.os.Process.THREAD_PRIORITY_LESS_FAVORABLE);

			// wait for load texture ended before run
			if (mEngine!=null) {
				// Animation waits until the texture manager reports nothing left to load. An
				// interrupt stops the wait but the thread still goes on.
				while (mEngine.getTextureManager().GetLoadedNeedSize() !=0) {
					try {
						Thread.sleep(50);	
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}

			final Calendar cal = Calendar.getInstance();
			// The loop runs only while this object is the current update thread, so replacing or
			// clearing mSceneUpdateThread ends it; the field is volatile so the change is seen
			// here.
			while (mSceneUpdateThread == thisThread) {
				try {
					//======================
					if (!IsPause) {
						Thread.sleep(30, 0);
					}else{
						InPauseOLD=true;
						Thread.sleep(400, 0);
					}
					//======================
				} catch (final InterruptedException e) {
					// An interrupt during the sleep ends the thread.
					e.printStackTrace();
					return;
				}
				if ((mScene != null)&&(!IsPause)) {

					if (InPauseOLD) {
						// reload from pause
						InPauseOLD=false;
						// Coming back from pause sets time above 100, so the first active tick
						// refreshes at once instead of waiting a full cycle.
						time=1000;
					}
					time++;

					// time is reset to 0 after each demo step and incremented before this test, so
					// the demo advances only every second active tick.
					if ((time>1)&&(DEMO)) {
						// simu
						if	((ActualScene.DayTime!=0)||(ActualScene.Day!=0)) {
							if ((ActualScene.DayTime >=2)&&(ActualScene.DayTime<02.03) &&(ActualScene.Day==0)) {
								SetWeather(WeahterConditions.MOSTLY_SUNNY);	
							}else if ((ActualScene.DayTime >=05)&&(ActualScene.DayTime<05.03)&&(ActualScene.Day==0)) {
								SetWeather(WeahterConditions.PARTLY_SUNNY);	
							}else if ((ActualScene.DayTime >=12.5)&&(ActualScene.DayTime<12.53f)&&(ActualScene.Day==0)) {
								SetWeather(WeahterConditions.CLOUDY);	
							}else if	((ActualScene.DayTime >=19)&&(ActualScene.DayTime<19.05)&&(ActualScene.Day==0)) {
								SetWeather(WeahterConditions.LIGHT_RAIN);
							}else if	((ActualScene.DayTime >=23)&&(ActualScene.DayTime<23.05)&&(ActualScene.Day==0)) {
								SetWeather(WeahterConditions.RAIN);
							}else if ((ActualScene.DayTime >=04)&&	(ActualScene.DayTime<04.03)&&(ActualScene.Day==1)) {
								SetWeather(WeahterConditions.STORM);								
							}else if ((ActualScene.DayTime >=9)&&(ActualScene.DayTime<09.03)&&(ActualScene.Day==1)) {
								SetWeather(WeahterConditions.TSTORM);								
							}else if ((ActualScene.DayTime >=18)&&(ActualScene.DayTime<18.05)&&(ActualScene.Day==1)) {
								SetWeather(WeahterConditions.LIGHT_RAIN);								
							}else if ((ActualScene.DayTime >=22)&&(ActualScene.DayTime<22.05)&&(ActualScene.Day==1)) {
								SetWeather(WeahterConditions.RAIN_SNOW);								
							}else if ((ActualScene.DayTime >=03)&&(ActualScene.DayTime<03.03)&&(ActualScene.Day==2)) {
								SetWeather(WeahterConditions.LIGHT_RAIN);								
							}else if ((ActualScene.DayTime >=9)&&(ActualScene.DayTime<09.03)&&(ActualScene.Day==2)) {
								SetWeather(WeahterConditions.FOG);								
							}else if ((ActualScene.DayTime >=12.5)&&(ActualScene.DayTime<12.53)&&(ActualScene.Day==2)) {
								SetWeather(WeahterConditions.CLEAR);								
							}else if ((ActualScene.DayTime >=15.5)&&(ActualScene.DayTime<15.55)&&(ActualScene.Day==2)) {
								SetWeather(WeahterConditions.MOSTLY_SUNNY);								
							}else if ((ActualScene.DayTime >=22.5)&&(ActualScene.DayTime<22.55)&&(ActualScene.Day==2)) {
								SetWeather(WeahterConditions.CLEAR);								
							}	
						}

						// The clock runs twice as fast between 13 and 23. Each trigger window is
						// wider than the step in force there (0.03 against 0.02, 0.05 against
						// 0.04), so every window is hit by at least one step.
						if ((ActualScene.DayTime >13)&&(ActualScene.DayTime <23))
							ActualScene.DayTime=ActualScene.DayTime +0.04f;
						else
							ActualScene.DayTime=ActualScene.DayTime +0.02f;
						// After 24 the clock wraps to 0 and the demo day cycles through 0, 1 and 2
						// only.
						if (ActualScene.DayTime >24) {
							ActualScene.DayTime=0;
							ActualScene.Day=ActualScene.Day +1;
							if (ActualScene.Day >2){
								// reset full clear simu
								ActualScene.Day=0;
							}
						}
						ComputeConditions(null);    						
						time=0;
						ApplyConditions();
					}else if ((time>100)||(ActualScene.IsLighting)||(FastWeatherReaction)){
						if (!DEMO) {
							time=0;
							cal.setTimeInMillis(System.currentTimeMillis());
							// Conditions are recomputed only when the date, hour or minute has
							// changed since the last pass, unless lightning or a fast reaction
							// forces it.
							if ((lstD!=cal.get(Calendar.DATE))||(lstH!=cal.get(Calendar.HOUR_OF_DAY))||(lstM!=cal.get(Calendar.MINUTE))||(ActualScene.IsLighting)||(FastWeatherReaction)) {
								if (!RunNorForecast) {
									// low refresh rate of the forecast
									if ((lstD!=cal.get(Calendar.DATE))||(lstH!=cal.get(Calendar.HOUR_OF_DAY))||(lstM10!=cal.get(Calendar.MINUTE)/10))
									{
										int back=Settings.WeatherProvider;
									}

									// lstM10 holds the ten-minute block; for example minute 37
									// gives 3.
									lstM10 = cal.get(Calendar.MINUTE)/10;
									lstD =cal.get(Calendar.DATE);
									lstH =cal.get(Calendar.HOUR_OF_DAY);
									lstM =cal.get(Calendar.MINUTE);
									lstMonth =cal.get(Calendar.MONTH);
									ComputeConditions(null);
									ApplyConditions();
								}else {
									if (!ActualScene.IsLighting) {
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
