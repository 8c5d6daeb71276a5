package com.ixnedex.trueweatherwaterfallfree;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.anddev.andengine.util.Debug;

public class TrueWeatherActivity extends BaseLiveWallpaperService implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    public static boolean DEBUG = false;
    public static boolean DEMO = true;    // indication of DEMO mode

    public boolean no_data;

    public enum Seasons {
        SPRING, SUMMER, AUTUMN, WINTER, BONUS1
    }

    public enum WeahterConditions {
        CLEAR, MOSTLY_SUNNY, PARTLY_SUNNY, CLOUDY, MOSTLY_CLOUDY, RAIN, LIGHT_RAIN, CHANCE_RAIN, CHANCE_STORM, CHANCE_SNOW, STORM, TSTORM, TSTORM_CHANCE, FOG, SNOW, RAIN_SNOW, LIGHT_SNOW
    }

    float cameraWidth;

    float cameraHeight;

    private float oversize;

    private WeahterConditions ActualWeather;

    private Scene mScene;

    private MyParticlesStruct[] MyParticles;
    
    SettingsCLS Settings;

    public class SkyColorSet {
        SkyColor[] Colors;
    }

    boolean ForecastRunning;

    SunRiseSunSet SunRiseSet;

    boolean FastWeatherReaction;

    SpriteBackground[] WeatherBackground;

    ActualSceneSetting ActualScene;

    CameraProperties CameraData;

    FontSize ActualFont;

    WeatherAPI WeatherData;

    // places the weather info texts according to the selected info position
    public void SetInfoPos() { 
        float ActX,ActY,Y;
        // Nothing is positioned until settings, particles and fonts all exist. ActualScene,
        // CameraData and WeatherData are used below without a check.
        if(Settings!=null) if(MyParticles!=null) if(ActualFont!=null)
        {
        float text_width;
        // text_width estimates the width of the block so right-aligned positions keep it on
        // screen; showing degrees only needs a narrower block.
        if(Settings.only_deg) text_width=cameraHeight/3;
        else text_width=cameraHeight/1.4f;
        
        if(Settings.info_pos==0)
        {
            ActX=100;
            ActY=cameraHeight/2-cameraHeight/14f;
        }
        else if(Settings.info_pos==1)
        {
            ActX=100;
            ActY=cameraHeight/15f;
        }
        else if(Settings.info_pos==2)
        {
            ActX=100;
            ActY=cameraHeight/2-cameraHeight/14f;
        }
        else if(Settings.info_pos==3)
        {
            ActX=100;
            ActY=cameraHeight-cameraHeight/3.75f;
        }
        else if(Settings.info_pos==4)
        {
            // The visible part of the wallpaper is assumed to be the central oversize fraction of
            // cameraWidth. Positions 4–12 place the text left, centre or right within it, with a
            // 10-pixel margin on the left.
            ActX=cameraWidth*(0.5f-oversize/2)+10;
            ActY=cameraHeight/15f;
        }
        else if(Settings.info_pos==5)
        {
            ActX=(cameraWidth*(0.5f+oversize/2)-text_width+cameraWidth*(0.5f-oversize/2)+10)/2;
            ActY=cameraHeight/15f;
        }
        else if(Settings.info_pos==6)
        {
            ActX=cameraWidth*(0.5f+oversize/2)-text_width;
            ActY=cameraHeight/15f;
        }
        else if(Settings.info_pos==7)
        {
            ActX=cameraWidth*(0.5f-oversize/2)+10;
            ActY=cameraHeight/2-cameraHeight/14f;
        }
        else if(Settings.info_pos==8)
        {
            ActX=(cameraWidth*(0.5f+oversize/2)-text_width+cameraWidth*(0.5f-oversize/2)+10)/2;
            ActY=cameraHeight/2-cameraHeight/14f;
        }
        else if(Settings.info_pos==9)
        {
            ActX=cameraWidth*(0.5f+oversize/2)-text_width;
            ActY=cameraHeight/2-cameraHeight/14f;
        }
        else if(Settings.info_pos==10)
        {
            ActX=cameraWidth*(0.5f-oversize/2)+10;
            ActY=cameraHeight-cameraHeight/3.75f;
        }
        else if(Settings.info_pos==11)
        {
            ActX=(cameraWidth*(0.5f+oversize/2)-text_width+cameraWidth*(0.5f-oversize/2)+10)/2;
            ActY=cameraHeight-cameraHeight/3.75f;
        }
        else if(Settings.info_pos==12)
        {
            ActX=cameraWidth*(0.5f+oversize/2)-text_width;
            ActY=cameraHeight-cameraHeight/3.75f;
        }
        else if(Settings.info_pos==13)
        {
            // Positions 13–15 follow the camera offset, so the text moves as the wallpaper
            // scrolls.
            ActX=(ActualScene.ActualPicture.getWidth()*ActualScene.ActualPicture.getScaleX()-cameraWidth)*CameraData.GetCameraOffset()-cameraWidth;
            ActY=cameraHeight/15f;
        }
        else if(Settings.info_pos==14)
        {
            ActX=cameraWidth/2+(CameraData.GetCameraOffset()-0.5f)*cameraWidth*(oversize)-cameraWidth;
            ActY=cameraHeight/2-cameraHeight/14f;
        }
        else if(Settings.info_pos==15)
        {
            ActX=cameraWidth/2+(CameraData.GetCameraOffset()-0.5f)*cameraWidth*(oversize)-cameraWidth;
            ActY=cameraHeight-cameraHeight/3.75f;
        }
        else
        {
            ActX=cameraWidth*(0.5f-oversize/2)+10;
            ActY=cameraHeight/15f;
        }
        
        // Text is repositioned when a forecast is not running and the position is not 1–3 or
        // 13–15, or whenever the degrees text is not yet at ActY. This avoids redundant
        // setPosition calls.
        if ((!ForecastRunning&&!((Settings.info_pos>0)&&(Settings.info_pos<4)||(Settings.info_pos>12)&&(Settings.info_pos<16)))||
        (ActualFont.Degrees.getY()!=ActY)) {
            if (ActualFont != null)
                if (WeatherData.getLanguage(Settings.WeatherProvider) != 9) {
                    Y = ActY;
                    ActualFont.Degrees.setPosition(ActX, Y);
                    Y = Y + ActualFont.Height / 41f;
                    ActualFont.ConditionText.setPosition(ActX + ActualFont.Height
                            / 3f, Y);
                    Y = ActY + ActualFont.Height / 22f + ActualFont.Height / 35f;
                    if (Settings.ShowFeelsLike && !ForecastRunning) {
                        ActualFont.FeelsLike.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                        Y += ActualFont.Height / 30f;
                    }
                    // The wind line is also shown during a forecast or when there is no data, so
                    // that text has somewhere to go.
                    if (Settings.ShowWind || ForecastRunning || no_data) {
                        ActualFont.OtherText.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                        Y += ActualFont.Height / 30f;
                    }
                    if (Settings.ShowHumid || ForecastRunning) {
                        ActualFont.HumidText.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                        Y += ActualFont.Height / 30f;
                    }
                    if (Settings.ShowCityTime && !ForecastRunning) {
                        ActualFont.CityText.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                    }
    
                } else {
                    Y = ActY;
                    ActualFont.Degrees.setPosition(ActX, Y);
                    Y = Y + ActualFont.Height / 41f;
                    ActualFont.ConditionText.setPosition(ActX + ActualFont.Height
                            / 3f, Y);
                    Y = ActY + ActualFont.Height / 22f + ActualFont.Height / 25f;
                    if (Settings.ShowFeelsLike && !ForecastRunning) {
                        ActualFont.FeelsLike.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                        Y += ActualFont.Height / 25f;
                    }
                    if (Settings.ShowWind || ForecastRunning || no_data) {
                        ActualFont.OtherText.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                        Y += ActualFont.Height / 25f;
                    }
                    if (Settings.ShowHumid || ForecastRunning) {
                        ActualFont.HumidText.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                        Y += ActualFont.Height / 25f;
                    }
                    if (Settings.ShowCityTime && !ForecastRunning) {
                        ActualFont.CityText.setPosition(ActX + ActualFont.Height
                                / 3f, Y);
                    }
                }
            
        } else {
            if(DEBUG) Debug.d("SAME y no need to set");
        }
        }
    }

    // sets actual weather background depending on weather condition
    public void SetWeather(WeahterConditions Conditions) {
        if (ActualScene != null) {
            ActualWeather = Conditions;
            if (ActualWeather == WeahterConditions.CLEAR) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[0];
            } else if (ActualWeather == WeahterConditions.MOSTLY_SUNNY) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[0];
            } else if (ActualWeather == WeahterConditions.PARTLY_SUNNY) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[0];
            } else if (ActualWeather == WeahterConditions.MOSTLY_CLOUDY) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.CLOUDY) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.RAIN) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.STORM) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[2];
            } else if (ActualWeather == WeahterConditions.CHANCE_STORM) {
                FastWeatherReaction = true;
                ActualScene.ActualBackground = WeatherBackground[2];
            } else if (ActualWeather == WeahterConditions.TSTORM) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[2];
            } else if (ActualWeather == WeahterConditions.TSTORM_CHANCE) {
                FastWeatherReaction = true;
                ActualScene.ActualBackground = WeatherBackground[2];
            } else if (ActualWeather == WeahterConditions.LIGHT_RAIN) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.CHANCE_RAIN) {
                FastWeatherReaction = true;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.FOG) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[0];
            } else if (ActualWeather == WeahterConditions.RAIN_SNOW) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.SNOW) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.CHANCE_SNOW) {
                FastWeatherReaction = true;
                ActualScene.ActualBackground = WeatherBackground[1];
            } else if (ActualWeather == WeahterConditions.LIGHT_SNOW) {
                FastWeatherReaction = false;
                ActualScene.ActualBackground = WeatherBackground[1];
            }
            // Changing the background also recomputes the light from the current clock, because a
            // null time means "now", and then applies it.
            if (mScene != null) {
                mScene.setBackground(ActualScene.ActualBackground);
                ComputeConditions(null);
                ApplyConditions();
            }
        }
    }

    // computes the scene day time and light level from the clock and sunrise/sunset data
    public void ComputeConditions(Date ActualUpdateTime) {
        float dark_start = 16, dark_stop = 21;
        if (ActualScene != null) {
            // Live clock time is used only outside demo mode and while no forecast is running;
            // otherwise DayTime keeps its value, or becomes 6 during a forecast.
            if (!DEMO && !ForecastRunning) {

                int h, m;
                if (ActualUpdateTime == null) {
                    Calendar cal = Calendar.getInstance();
                    h = cal.get(Calendar.HOUR_OF_DAY);
                    m = cal.get(Calendar.MINUTE);
                } else {
                    h = ActualUpdateTime.getHours();
                    m = ActualUpdateTime.getMinutes();
                }

                if (SunRiseSet == null) {
                    // Without computed sun data the clock is moved back 6 hours so that 06:00 maps
                    // to 0 and noon maps to 6. For example, 03:30 gives 3.5 - 6 + 24 = 21.5.
                    ActualScene.DayTime = (float) h
                            + (float) ((float) m / (float) 60);
                    ActualScene.DayTime = ActualScene.DayTime - 6;
                    if (ActualScene.DayTime < 0)
                        ActualScene.DayTime = ActualScene.DayTime + 24;
                } else if (!SunRiseSet.IsComputed()) {
                    ActualScene.DayTime = (float) h
                            + (float) ((float) m / (float) 60);
                    ActualScene.DayTime = ActualScene.DayTime - 6;
                    if (ActualScene.DayTime < 0)
                        ActualScene.DayTime = ActualScene.DayTime + 24;
                } else {
                    float hr = h * 60 + m, hr2;
                    float a1, a2, b1, b2;
                    // Sunrise and sunset are minutes since midnight, the same unit as hr; this
                    // branch is a day that does not cross midnight, such as sunrise 360 and sunset
                    // 1080.
                    if (SunRiseSet.sunrise <= SunRiseSet.sunset) {
                        if ((hr >= SunRiseSet.sunrise)
                                && (hr < SunRiseSet.sunset)) {
                            a1 = SunRiseSet.sunrise;
                            a2 = SunRiseSet.sunset;
                            b1 = 0f;
                            b2 = 12f;
                            // The daylight span is mapped linearly onto scene time 0..12. With
                            // sunrise 360, sunset 1080 and hr 720, hr2 = (12/720)*360 = 6, which
                            // is noon and the brightest point.
                            hr2 = ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                        } else {
                            // The night runs from sunset to the next sunrise, so sunrise is pushed
                            // one day (1440 minutes) ahead to keep a2 greater than a1.
                            float sr = SunRiseSet.sunrise + 1440;
                            a1 = SunRiseSet.sunset;
                            a2 = sr;
                            b1 = 12f;
                            b2 = 24f;
                            // Times after midnight but before sunset belong to the night that
                            // began the previous evening, so they are moved into the next day to
                            // stay above a1.
                            if (hr < a1)
                                hr += 1440;
                            hr2 = ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                            // At exactly the next sunrise the mapping gives 24, which wraps to 0,
                            // the start of the day.
                            if (hr2 >= 24f)
                                hr2 = 0;
                            // If dark twilight times are known, dark_start and dark_stop are moved
                            // from the defaults 16 and 21 onto the same 12..24 night scale as hr2.
                            if(SunRiseSet.sunset_dark!=-1)
                            {
                               hr=SunRiseSet.sunset_dark;
                               if (hr < a1)
                                   hr += 1440;
                               dark_start= ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                               
                               hr=SunRiseSet.sunrise_dark;
                               if (hr < a1)
                                   hr += 1440;
                               dark_stop= ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                            }
                            
                        }
                    } else {
                        // Sunrise is later than sunset on the clock, so daylight wraps past
                        // midnight and the night span is the plain interval from sunset to
                        // sunrise.
                        if ((hr >= SunRiseSet.sunrise)
                                || (hr < SunRiseSet.sunset)) {
                            // Here sunset, not sunrise, is moved a day ahead, because it is the
                            // end of a daylight span that crosses midnight.
                            float sr = SunRiseSet.sunset + 1440;
                            a1 = SunRiseSet.sunrise;
                            a2 = sr;
                            b1 = 0f;
                            b2 = 12f;
                            if (hr < a1)
                                hr += 1440;
                            hr2 = ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                            if (hr2 >= 24f)
                                hr2 = 0;

                        } else {
                            a1 = SunRiseSet.sunset;
                            a2 = SunRiseSet.sunrise;
                            b1 = 12f;
                            b2 = 24f;
                            hr2 = ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                            
                            // This branch tests sunrise_dark against -1, not sunset_dark, and
                            // neither dark time is moved past midnight before it is mapped.
                            if(SunRiseSet.sunrise_dark!=-1)
                            {
                               hr=SunRiseSet.sunset_dark;
                               
                               dark_start= ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                               
                               hr=SunRiseSet.sunrise_dark;
                               
                               dark_stop= ((b2 - b1) / (a2 - a1)) * (hr - a1) + b1;
                            }
                        }
                    }
                    // This logs the previous DayTime, because the new value hr2 is only stored
                    // below.
                    if (DEBUG) Debug.d("DAY TIME: " + ActualScene.DayTime
                            + " DARK START time:"+dark_start+" DARK STOP time:"+dark_stop);
                    ActualScene.DayTime = hr2;
                }
            } else {
                if (ForecastRunning)
                    ActualScene.DayTime = (float) 6;
            }

            // Light rises from 0.3 at DayTime 0 to about 1.0 at 6 (0.3 + 6*0.11666 ≈ 1.0), then
            // falls back to 0.3 at 12.
            if (ActualScene.DayTime <= 6) {
                ActualScene.Light = (float) 0.3f + (float) ActualScene.DayTime
                        * (float) 0.11666f;
            } else if (ActualScene.DayTime > 6 && ActualScene.DayTime <= 12) {
                ActualScene.Light = (float) 0.3f + (float) (12f - ActualScene.DayTime)
                        * (float) 0.11666f;
            } else if (ActualScene.DayTime > 12 && ActualScene.DayTime <= dark_start) {
                ActualScene.Light = (float) (0.3f * (dark_start
                        - ActualScene.DayTime))
                        / (float) (dark_start - 12);
            } else if (ActualScene.DayTime > dark_start && ActualScene.DayTime <= dark_stop) {
                ActualScene.Light = (float) 0f;
            } else if (ActualScene.DayTime > dark_stop && ActualScene.DayTime <= 24) {
                ActualScene.Light = (float) (0.3f * (ActualScene.DayTime - dark_stop))
                        / (float) (24 - dark_stop);
            }
            // Each darkness setting sets a lower limit on the light. With setting 0, the limit of
            // 0.1 applies only in winter.
            if (Settings.NightDarknees == 0) // normal darkness
            {
                if (ActualScene.ActualSeason == Seasons.WINTER)
                    if (ActualScene.Light < 0.1f)
                        ActualScene.Light = 0.1f;
            } else if (Settings.NightDarknees == 1) // darkness-1
            {
                if (ActualScene.Light < 0.06f)
                    ActualScene.Light = 0.06f;
            } else if (Settings.NightDarknees == 2) // darkness-2
            {
                if (ActualScene.Light < 0.09f)
                    ActualScene.Light = 0.09f;
            } else if (Settings.NightDarknees == 3) // darkness-3
            {
                if (ActualScene.Light < 0.13f)
                    ActualScene.Light = 0.13f;
            } else if (Settings.NightDarknees == 4) // darkness-4
            {
                if (ActualScene.Light < 0.15f)
                    ActualScene.Light = 0.15f;
            }
        }
    }
    
    /**
     * This sets the background colour for a light level from one sky colour set, and does nothing
     * for a null array or an index out of range. Colors must be sorted by light from high to low.
     */
    private void ApplyBackgroundLight(float light, SkyColorSet[] skyColorSet, int set) {
        float r,g,b;
        
        if(skyColorSet==null) return;
        if(set<0) return;
        if(set>=skyColorSet.length) return;
        int i=0;
        // The search finds the first pair where Colors[i].light >= light >= Colors[i+1].light. If
        // no pair matches, i stops at the last entry and that colour is used as it is.
        while(i<skyColorSet[set].Colors.length-1)
        {
            if((skyColorSet[set].Colors[i].light>=light)&&(skyColorSet[set].Colors[i+1].light<=light)) break;
            i++;
        }
        if(i==skyColorSet[set].Colors.length-1)
        {
            r = skyColorSet[set].Colors[i].r; 
            g = skyColorSet[set].Colors[i].g; 
            b = skyColorSet[set].Colors[i].b; 
          
        }
        else{
          // linear interpolation between the two neighbouring sky colors
          float a1,a0,c1,c0;
          a1 = skyColorSet[set].Colors[i].light;
          a0 = skyColorSet[set].Colors[i+1].light;
          
          c1 = skyColorSet[set].Colors[i].r; 
          c0 = skyColorSet[set].Colors[i+1].r; 
          // With a1 = 0.8, a0 = 0.4 and light = 0.6, the colour lands halfway between the two
          // entries. Two entries with equal light would make this a division by zero.
          r = ((c1 - c0) / (a1 - a0)) * (light - a0) + c0;
          
          c1 = skyColorSet[set].Colors[i].g; 
          c0 = skyColorSet[set].Colors[i+1].g; 
          g = ((c1 - c0) / (a1 - a0)) * (light - a0) + c0;
          
          c1 = skyColorSet[set].Colors[i].b; 
          c0 = skyColorSet[set].Colors[i+1].b; 
          b = ((c1 - c0) / (a1 - a0)) * (light - a0) + c0;
          
          
        }
        
        // ActualScene and its ActualBackground must be set before this call, because they are not
        // null-checked here.
        ActualScene.ActualBackground.setColor(r,g,b);
        
    }
    
    private void ApplySceneLight(float light, int set) {
    }
}
